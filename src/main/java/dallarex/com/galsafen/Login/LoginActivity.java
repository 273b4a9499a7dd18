/*
 * Runs the app's entry screen, where the user either continues as a guest into MainActivity or
 * logs in with the Facebook SDK using the public_profile and email permissions. The SDK sends its
 * login outcome through onActivityResult into the CallbackManager, which calls the callback
 * registered in onCreate. A login that returns a token starts a Graph "me" request, and the result
 * of that request is posted to the user-insert URL. A reply the server accepts is stored as the
 * user, and the screen then closes or moves on to MainActivity. The loading overlay is shown once
 * the Graph request is queued and is hidden in both handlers of the post.
 */
package dallarex.com.galsafen.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import br.com.galsafen.galsafen.R;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import dallarex.com.galsafen.Downloads.THSDownloadManager;
import dallarex.com.galsafen.MainActivity;
import dallarex.com.galsafen.Services.ServicesUsers;
import dallarex.com.galsafen.Utils.AppSettings;
import dallarex.com.galsafen.Utils.AppUtils;
import dallarex.com.galsafen.Utils.StringUtils;

public class LoginActivity extends ActionBarActivity {

    /**
     * Created in onCreate and given every activity result, so the SDK can deliver the login
     * outcome to the callback registered with it.
     */
    CallbackManager callbackManager;
    RelativeLayout loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Has to exist before registerCallback below and before any result reaches
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.activity_login);


        loadView = findViewById(R.id.viewLoading);
        // Starts hidden, and only facebookSuccess shows it.
        loadView.setVisibility(View.GONE);

        // Guest entry opens MainActivity without any login and does not finish this activity, so
        // Back returns here.
        ImageButton btnVisitante = findViewById(R.id.bt_visitante);
        btnVisitante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
            }
        });

        ImageButton btnFacebook = findViewById(R.id.bt_facebook);
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the SDK login flow, whose result comes back later through
                // onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(
                        LoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });

        // The callback is registered on the shared LoginManager instance and bound to this
        // activity's callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A profile lookup starts only when the login produced an access token.
                if (loginResult.getAccessToken() != null) {
                    facebookSuccess();
                }
            }

            // Cancelling leaves the screen unchanged, and the overlay has not been shown at this
            // point.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                // String.valueOf turns a null message into the text "null" instead of throwing.
                AppUtils.setToast(LoginActivity.this, String.valueOf(e.getMessage()));
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding the login result would never reach the callback registered in
        // onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queues a Graph "me" request with the current access token, and when it completes posts the
     * user fields to the server; the overlay is shown right after queueing.
     */
    private void facebookSuccess() {

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        StringUtils.logMessage(response.toString());

                        // Id, first and last name come from the SDK's current profile, or from the
                        // graph object while that profile has not loaded yet (first login).
                        // Birthday and email come from the graph object.
                        Profile profile = Profile.getCurrentProfile();
                        if (profile == null) {
                            // The arguments are id, first name, middle name (null), last name,
                            // full name and link (null).
                            profile = new Profile(object.optString("id"), object.optString("first_name"), null, object.optString("last_name"), object.optString("name"), null);
                        }

                        RequestParams params = new RequestParams();
                        // For a graph object with id "42" and first_name "Ana", facebookid and
                        // photo both get "42" and name gets "Ana".
                        params.add("facebookid", profile.getId());
                        params.add("name", profile.getFirstName());
                        params.add("birthday", StringUtils.emptyOr(object.optString("birthday")));
                        // The last name is sent under the username key.
                        params.add("username", profile.getLastName());
                        // optString returns an empty string when the key is missing, for example
                        // when the email permission was not granted.
                        params.add("email", object.optString("email"));
                        params.add("photo", profile.getId().toString());
                        // Gender is always sent as the fixed value "M", whatever the graph data
                        // holds.
                        params.add("gender", "M");

                        THSDownloadManager.post(
                                LoginActivity.this,
                                getString(R.string.URL_INSERT_USER),
                                params,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                        String responseString = null;

                                        try {
                                            // UTF-8 is a charset that Java must support, so the
                                            // catch below should not run; if it did,
                                            // responseString would stay null.
                                            responseString = new String(responseBody, "UTF-8");

                                            StringUtils.logMessage(responseString);

                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            final JSONObject json = new JSONObject(responseString);
                                            // The same parsed JSON is read by ServicesUsers, and
                                            // its code picks the branch below.
                                            final ServicesUsers login = new ServicesUsers(json);

                                            // Code 0 means the user was accepted and the reply is
                                            // stored as the user. Any other code shows the server
                                            // message in an alert and stays on this screen.
                                            if (login.getCode() == 0) {

                                                // The raw reply JSON is stored, not the
                                                // ServicesUsers object.
                                                AppSettings.setUser(LoginActivity.this, json);

                                                Boolean goToBack = false;

                                                // A missing extra throws here and keeps the default
                                                try {
                                                    goToBack = ((Boolean) getIntent().getExtras().get("fromInternal")).booleanValue();
                                                } catch (Exception ee) {
                                                    goToBack = false;
                                                }

                                                // With fromInternal true the activity only finishes
                                                // and returns to whichever screen started it.
                                                // Otherwise MainActivity is opened and this screen
                                                // finishes, so Back does not return to login.
                                                if (goToBack) {
                                                    LoginActivity.this.finish();
                                                }

                                                else {
                                                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                                                    startActivity(i);
                                                    LoginActivity.this.finish();
                                                }

                                            } else {

                                                AppUtils.AlertBox(LoginActivity.this, "Mensagem Digital", login.getMessage().toString(), false);

                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not valid JSON is only logged, and
                                            // the overlay is still hidden below.
                                            e.printStackTrace();
                                        }

                                        // Runs after both branches, including after finish(), so
                                        // the overlay never stays up after a successful post.
                                        loadView.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        StringUtils.logMessage(String.valueOf(error.getMessage()));
                                        // On a failed post the error is only logged; the user sees
                                        // the overlay disappear with no message.
                                        loadView.setVisibility(View.GONE);
                                    }
                                }
                        );

                    }
                }
        );
        Bundle parameters = new Bundle();
        // The parameter bundle is empty, so no fields list is added to the request.
        request.setParameters(parameters);
        request.executeAsync();
        // executeAsync returns at once, so the overlay is already visible when the completion
        // callback runs later.
        loadView.setVisibility(View.VISIBLE);
    }
}
