/*
 * Covers SubCategoriesActivity, ListMessagesActivity with its AdapterListMessages rows, and
 * WebBrowseActivity, all using the backend's own data. setUp fetches the categories directly and
 * keeps the first one. messages saves a voice and starts ListMessagesActivity on one of that
 * category's subcategories, so each test sees only that voice's messages. Ratings arrive through
 * later HTTP replies, which Harness.waitFor pumps.
 */
package dallarex.com.galsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.galsafen.galsafen.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import dallarex.com.galsafen.Adapters.AdapterListMessages;
import dallarex.com.galsafen.ListMessages.ListMessagesActivity;
import dallarex.com.galsafen.Services.Categories;
import dallarex.com.galsafen.Services.ServicesCategories;
import dallarex.com.galsafen.Services.Subcategories;
import dallarex.com.galsafen.SubCategories.SubCategoriesActivity;
import dallarex.com.galsafen.Utils.AppSettings;
import dallarex.com.galsafen.webbrowse.WebBrowseActivity;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * First category of the backend's reply; its subcategories feed every test.
     */
    private Categories bomDia;

    @Before
    public void setUp() throws Exception {
        Harness.startBackend();
        // Read synchronously with URL.openStream instead of the app's client, so the data is ready
        // before any activity starts.
        try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.URL_GET_CATEGORIES)).openStream()) {
            bomDia = new ServicesCategories(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))).getCategories().get(0);
        }
    }

    private ListMessagesActivity messages(String voz) {
        return messages(voz, 0);
    }

    /**
     * The voice is saved before the activity is built because onCreate filters by it.
     */
    private ListMessagesActivity messages(String voz, int subcategorie) {
        AppSettings.setVoz(RuntimeEnvironment.getApplication(), voz);
        Intent start = new Intent().putExtra("currentSubCategorie", bomDia.getSubcategories().get(subcategorie));
        return Robolectric.buildActivity(ListMessagesActivity.class, start).setup().get();
    }

    @Test
    public void subcategoriesListAndOpenTheTappedOne() {
        // The category goes in under the same extra key that SelectGenderFragment uses.
        SubCategoriesActivity activity = Robolectric.buildActivity(SubCategoriesActivity.class,
                new Intent().putExtra("currentCategorie", bomDia)).setup().get();

        ListView list = activity.findViewById(R.id.listViewSubCat);
        assertEquals(2, list.getAdapter().getCount());
        // Tapping must pass the tapped Subcategories on in "currentSubCategorie".
        list.performItemClick(null, 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListMessagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Família", ((Subcategories) next.getSerializableExtra("currentSubCategorie")).getSubcategoriesDescription());
    }

    @Test
    public void listsTheChosenVoiceWithItsRating() throws Exception {
        ListMessagesActivity activity = messages("F");

        assertEquals("Amizade", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.listViewMessages);
        // Subcategory 0 holds one message in the F voice.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The title joins the message name and a number with " - ".
        assertEquals("Bom dia, amiga - 101.0", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Amizade", ((TextView) row.findViewById(R.id.textsubTitle)).getText().toString());
        AdapterListMessages adapter = (AdapterListMessages) list.getAdapter();
        // The rating comes from a separate reply, so the test waits for it; mRatingBar is the
        // adapter's own field.
        Harness.waitFor(() -> adapter.mRatingBar.getRating() == 4.5f);

        // Switching the saved voice to M gives that voice's own one-message list.
        assertEquals(1, ((ListView) messages("M").findViewById(R.id.listViewMessages)).getAdapter().getCount());
    }

    private static float rating(View row) {
        return ((RatingBar) row.findViewById(R.id.ratingBar)).getRating();
    }

    @Test
    public void eachRowShowsItsOwnRatingAlsoWhenRecycled() throws Exception {
        // Subcategory 1 has two F messages, which the backend rates 3.5 and 5.
        ListView list = (ListView) messages("F", 1).findViewById(R.id.listViewMessages);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        Harness.waitFor(() -> rating(first) == 3.5f && rating(second) == 5f);

        // Row 0's view is reused for position 1. Once all replies are in, it must show 5, not the
        // 3.5 from its earlier position.
        list.getAdapter().getView(1, first, list);
        Harness.waitFor(() -> rating(first) == 5f);
    }

    @Test
    public void playingAnotherRowResetsThePreviousOne() {
        // Registers the audio URL with the shadow player as 60000 ms long and prepared with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8765/audio/feminina.wav"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ListView list = (ListView) messages("F", 1).findViewById(R.id.listViewMessages);

        // The rows come from the laid-out list, so both taps reach the adapter's own listeners.
        list.getChildAt(0).findViewById(R.id.imagePlay).performClick();
        list.getChildAt(1).findViewById(R.id.imagePlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the row played last keeps its share icon; the earlier row is reset.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imageShare).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageShare).getVisibility());
    }

    @Test
    public void playPausesAndSharesTheMessage() {
        String url = "http://localhost:8765/audio/feminina.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ListMessagesActivity activity = messages("F");
        ListView list = activity.findViewById(R.id.listViewMessages);
        View row = list.getAdapter().getView(0, null, list);
        View share = row.findViewById(R.id.imageShare);

        // The first tap starts playback once the looper runs onPrepared.
        row.findViewById(R.id.imagePlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(url), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, share.getVisibility());

        // A second tap pauses playback and hides share; a third tap resumes.
        row.findViewById(R.id.imagePlay).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, share.getVisibility());
        row.findViewById(R.id.imagePlay).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());

        share.performClick();
        // Sharing opens a chooser that wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The name, a space, then the audio URL.
        assertEquals("Bom dia, amiga " + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webBrowseLoadsItsUrl() {
        String url = "http://localhost:8765/sobre";
        // The page to show comes in the "url" extra.
        WebBrowseActivity activity = Robolectric.buildActivity(WebBrowseActivity.class, new Intent().putExtra("url", url)).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.viewLoading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Called by hand because Robolectric's WebView never finishes a page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
