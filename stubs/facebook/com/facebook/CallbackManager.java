// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the sign-in screen's result into the registered callback's call: an "error" extra gives
 * onError, RESULT_OK with the account's extras signs in and gives onSuccess, anything else onCancel.
 */
public class CallbackManager {

    private static final String[] ACCOUNT_FIELDS = {"id", "first_name", "last_name", "email", "birthday"};

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> loginCallback) {
        this.loginCallback = loginCallback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (data != null && data.hasExtra("error")) {
            loginCallback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Unlike the SDK, which gets its token from the sign-in flow, this builds the token
            // and profile straight from the result's extras; putOpt skips any field that is
            // absent.
            JSONObject account = new JSONObject();
            try {
                for (String field : ACCOUNT_FIELDS) {
                    account.putOpt(field, data.getStringExtra(field));
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
            AccessToken.setCurrentAccessToken(new AccessToken(account));
            Profile.setCurrentProfile(new Profile(account.optString("id"), account.optString("first_name"), null, account.optString("last_name"), null, null));
            loginCallback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }
}
