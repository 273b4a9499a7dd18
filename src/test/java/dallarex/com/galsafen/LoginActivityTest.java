/*
 * Checks LoginActivity's guest path and the results of its Facebook sign-in against the test
 * backend. A test starts a fresh activity, taps Facebook and feeds back a made-up FacebookActivity
 * result built by account. It then waits on the main looper until the activity finishes or shows
 * its dialog.
 */
package dallarex.com.galsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import br.com.galsafen.galsafen.R;

import com.facebook.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dallarex.com.galsafen.Login.LoginActivity;
import dallarex.com.galsafen.Utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; later calls return at once because the server is kept.
        Harness.startBackend();
    }

    /**
     * Builds the extras the Facebook screen would return; a null email makes the backend refuse
     * the account.
     */
    private static Intent account(String id, String email) {
        return new Intent().putExtra("id", id).putExtra("first_name", "Ana").putExtra("last_name", "Souza")
                .putExtra("email", email).putExtra("birthday", "01/02/1990");
    }

    /** Taps Facebook and answers the sign-in screen as its user would. */
    private static void signIn(LoginActivity activity, int resultCode, Intent answer) {
        activity.findViewById(R.id.bt_facebook).performClick();
        // The tap must launch Facebook's own sign-in activity, whose result is then handed back.
        Intent signInScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", signInScreen.getComponent().getClassName());
        shadowOf(activity).receiveResult(signInScreen, resultCode, answer);
        // Runs the work posted while the result was handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithOverlayHiddenAndGuestOpensMain() {
        // setupActivity runs onCreate through onResume, so the visibility checked here is what the
        // user first sees.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertEquals(View.GONE, activity.findViewById(R.id.viewLoading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_facebook).getVisibility());
        activity.findViewById(R.id.bt_visitante).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookSignInRegistersTheUserAndOpensMain() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        signIn(activity, Activity.RESULT_OK, account("1001", "ana@example.com"));
        // Registration is an HTTP round trip, so the test waits for the activity to finish itself.
        Harness.waitFor(activity::isFinishing);

        // The saved user comes from the backend's reply to the registration.
        assertEquals("Ana", AppSettings.getUser(activity).getName());
        assertEquals("ana@example.com", AppSettings.getUser(activity).getEmail());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstSignInRegistersBeforeTheProfileHasLoaded() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.bt_facebook).performClick();

        // The result arrives and the current Profile is cleared right after it, so registration
        // must work from the result alone.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, account("1004", "cris@example.com"));
        Profile.setCurrentProfile(null);
        Harness.waitFor(activity::isFinishing);

        assertEquals("Ana", AppSettings.getUser(activity).getName());
    }

    @Test
    public void fromInternalSignInOnlyFinishes() throws Exception {
        // With fromInternal set, a successful sign-in must not open MainActivity again.
        Intent start = new Intent().putExtra("fromInternal", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, start).setup().get();

        signIn(activity, Activity.RESULT_OK, account("1002", "bia@example.com"));
        Harness.waitFor(activity::isFinishing);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedSignInShowsTheServersMessageAndStays() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        // The backend answers this account with a refusal, and the dialog shows that refusal's
        // message.
        signIn(activity, Activity.RESULT_OK, account("1003", null));
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("email obrigatório", shadowOf(alert).getMessage().toString());
        assertFalse(activity.isFinishing());
        // The overlay is hidden again once the refusal arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.viewLoading).getVisibility());
    }

    @Test
    public void signInErrorToastsAndCancelDoesNothing() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        // A cancel with no data must show nothing and stay on this screen.
        signIn(activity, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A cancel carrying an "error" extra shows that text as a toast and does nothing else.
        signIn(activity, Activity.RESULT_CANCELED, new Intent().putExtra("error", "sem rede"));
        assertEquals("sem rede", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
