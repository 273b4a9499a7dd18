// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
package com.facebook;

import org.json.JSONObject;

/**
 * Lacks the SDK's getJSONObject and getError.
 */
public class GraphResponse {

    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{Response: " + object + "}";
    }
}
