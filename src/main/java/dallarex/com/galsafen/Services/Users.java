/*
 * Holds the name and email of one user, read from a JSON object by ServicesUsers. Being
 * Serializable, it can be put into Intent or Bundle extras.
 */
package dallarex.com.galsafen.Services;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A user as the backend stores it, one entry of a users reply's "Users".
 */
public class Users implements Serializable {

    private String name;
    private String email;

    public Users(JSONObject json) {
        // Missing keys become "".
        this.name = json.optString("name");
        this.email = json.optString("email");
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
