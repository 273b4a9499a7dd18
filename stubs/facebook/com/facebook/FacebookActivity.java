// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
package com.facebook;

import android.app.Activity;

/**
 * The sign-in screen. It shows nothing of its own: whoever answers it gives the result, RESULT_OK
 * with the extras id, first_name, last_name, email and birthday, RESULT_CANCELED, or an "error"
 * extra (under Robolectric, a test's receiveResult).
 */
public class FacebookActivity extends Activity {
}
