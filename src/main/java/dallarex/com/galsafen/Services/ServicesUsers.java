/*
 * Parses a users reply into a list of Users plus its numeric status code and its message. It copes
 * with a "Users" entry that is missing or is a single object.
 */
package dallarex.com.galsafen.Services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Envelope of a users reply: the "Users" plus the "Code" and "Message" status fields.
 */
public class ServicesUsers {

    private ArrayList<Users> users;
    /**
     * Held as a double because optDouble reads it, so a 0 from the server compares as 0.0.
     */
    private double code;
    private String message;

    public ServicesUsers(JSONObject json) {

        this.users = new ArrayList<>();

        // Accepts an array or a single object under "Users"; an absent key leaves an empty list.
        JSONArray arrayUsers = json.optJSONArray("Users");
        if (arrayUsers != null) {
            int usersLength = arrayUsers.length();
            for (int i = 0; i < usersLength; i++) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                JSONObject item = arrayUsers.optJSONObject(i);
                if (item != null) {
                    users.add(new Users(item));
                }
            }
        }
        else {
            JSONObject item = json.optJSONObject("Users");
            if (item != null) {
                users.add(new Users(item));
            }
        }

        // A missing "Code" becomes NaN, which never equals 0.
        this.code = json.optDouble("Code");
        // A missing "Message" becomes "".
        this.message = json.optString("Message");
    }

    public ArrayList<Users> getUsers() {
        return users;
    }

    public double getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
