/*
 * Exercises MainActivity's drawer, its account header and the Mensagens, Sobre and Sair screens
 * against the test backend. start builds the activity and idles the main looper so the first
 * fragment is attached. tapDrawerItem clicks through the drawer's list. The tests then read views,
 * AppSettings and the started intents.
 */
package dallarex.com.galsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galsafen.galsafen.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dallarex.com.galsafen.Fragments.SelectGenderFragment;
import dallarex.com.galsafen.Fragments.WebViewFragment;
import dallarex.com.galsafen.Login.LoginActivity;
import dallarex.com.galsafen.Services.Categories;
import dallarex.com.galsafen.SubCategories.SubCategoriesActivity;
import dallarex.com.galsafen.Utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.startBackend();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Fragment transactions and the drawer setup are posted, so they are in place only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void saveUser(MainActivity context) throws Exception {
        // Stores a users reply in the shape ServicesUsers parses, as a signed-in user would have
        // it.
        AppSettings.setUser(context, new JSONObject("{\"Code\":0,\"Users\":[{\"name\":\"Ana\",\"email\":\"ana@example.com\"}]}"));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a drawer item; the drawer's list holds the account header before the items. */
    private static void tapDrawerItem(MainActivity activity, int index) {
        // The drawer library's container; its ListView child is found by type, not by id.
        ViewGroup slider = activity.findViewById(com.mikepenz.materialdrawer.R.id.slider_layout);
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i) instanceof ListView) {
                ListView drawer = (ListView) slider.getChildAt(i);
                // Items sit after the header views; for example, with one header, index 2 is
                // position 3.
                int position = drawer.getHeaderViewsCount() + index;
                // The adapter builds the row view, so the drawer's listener receives a real item
                // view.
                drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView categories(MainActivity activity) {
        return activity.findViewById(R.id.listViewCategories);
    }

    @Test
    public void headerShowsTheSavedUserOrNothingForAGuest() throws Exception {
        // With no saved user, the title shows and both header lines are empty.
        MainActivity guest = start();
        assertEquals("Mensagem Digital", ((Toolbar) guest.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("", text(guest, com.mikepenz.materialdrawer.R.id.account_header_drawer_name));
        assertEquals("", text(guest, com.mikepenz.materialdrawer.R.id.account_header_drawer_email));

        saveUser(guest);
        // A second activity picks up the user that was saved after the first activity was built.
        MainActivity user = start();
        assertEquals("Ana", text(user, com.mikepenz.materialdrawer.R.id.account_header_drawer_name));
        assertEquals("ana@example.com", text(user, com.mikepenz.materialdrawer.R.id.account_header_drawer_email));
    }

    @Test
    public void mensagensSavesTheVoiceListsCategoriesAndOpensOne() throws Exception {
        MainActivity activity = start();
        // Mensagens is the screen shown at start.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof SelectGenderFragment);

        activity.findViewById(R.id.bt_feminino).performClick();
        Harness.waitFor(() -> categories(activity).getAdapter() != null);

        assertEquals("F", AppSettings.getVoz(activity));
        // The backend serves two categories, and the fragment saves them before listing them.
        assertEquals(2, AppSettings.getJsonCategories(activity).getCategories().size());
        ListView list = categories(activity);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second category; its description travels in the "currentCategorie"
        // extra.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCategoriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Aniversário", ((Categories) next.getSerializableExtra("currentCategorie")).getCategoriesDescription());
    }

    @Test
    public void mensagensWithoutTheServerUsesTheSavedCategories() throws Exception {
        MainActivity activity = start();
        // With the server down every fetch fails, so only saved categories can be listed.
        Harness.stopBackend();
        try {
            activity.findViewById(R.id.bt_masculino).performClick();
            Harness.waitFor(() -> ShadowToast.getLatestToast() != null);
            // Nothing was saved yet, so the fragment shows a toast and sets no adapter.
            assertNull(categories(activity).getAdapter());

            // A single object under "Categories" is saved, and the next failed fetch lists it.
            AppSettings.setJsonCategories(activity, new JSONObject("{\"Categories\":{\"id\":9,\"categories_description\":\"Salva\"}}"));
            activity.findViewById(R.id.bt_masculino).performClick();
            Harness.waitFor(() -> categories(activity).getAdapter() != null);
            assertEquals("Salva", ((Categories) categories(activity).getAdapter().getItem(0)).getCategoriesDescription());
            assertEquals("M", AppSettings.getVoz(activity));
        } finally {
            // Restarted so the following tests find the server again.
            Harness.startBackend();
        }
    }

    @Test
    public void sobreShowsTheAboutPage() {
        MainActivity activity = start();

        // Index 1 is Sobre.
        tapDrawerItem(activity, 1);

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof WebViewFragment);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(activity.getString(R.string.URL_SOBRE), shadowOf(webView).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.viewLoading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Robolectric's WebView loads nothing, so the finish callback is called by hand to check
        // that the overlay hides.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void sairSignsOutAndReturnsToLogin() throws Exception {
        MainActivity activity = start();
        saveUser(activity);

        // Index 2 is Sair: the saved user is cleared, LoginActivity opens and this activity
        // finishes.
        tapDrawerItem(activity, 2);

        assertNull(AppSettings.getUser(activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
