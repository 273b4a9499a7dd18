// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
package com.facebook;

import org.json.JSONObject;

/**
 * Holds the account's fields, where the SDK's token holds a token string, permissions and expiry.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    /** The signed-in account's fields, as the sign-in screen answered them; GraphRequest reads it. */
    final JSONObject account;

    AccessToken(JSONObject account) {
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
