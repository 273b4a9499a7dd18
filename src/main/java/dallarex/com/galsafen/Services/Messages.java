/*
 * Turns one message JSON object into a name, numeric id, path, file name and gender, each held as
 * a plain bean property. Subcategories builds these from its "Messages" entries.
 */
package dallarex.com.galsafen.Services;

import java.io.Serializable;

import org.json.JSONObject;

public class Messages implements Serializable {

    private String messagesName;
    private double id;
    private String messagesPath;
    private String messagesFilename;
    private String messagesGender;

    /**
     * Leaves the strings null and the id 0, whereas the JSON constructor gives empty strings and
     * NaN for missing keys.
     */
    public Messages() { }

    public Messages(JSONObject json) {

        this.messagesName = json.optString("messages_name");
        // A numeric string such as "7" becomes 7.0, and a missing or non-numeric id becomes NaN.
        this.id = json.optDouble("id");
        this.messagesPath = json.optString("messages_path");
        this.messagesFilename = json.optString("messages_filename");
        this.messagesGender = json.optString("messages_gender");

    }

    public String getMessagesName() {
        return messagesName;
    }

    public void setMessagesName(String messagesName) {
        this.messagesName = messagesName;
    }

    public double getId() {
        return id;
    }

    public void setId(double id) {
        this.id = id;
    }

    public String getMessagesPath() {
        return messagesPath;
    }

    public void setMessagesPath(String messagesPath) {
        this.messagesPath = messagesPath;
    }

    public String getMessagesFilename() {
        return messagesFilename;
    }

    public void setMessagesFilename(String messagesFilename) {
        this.messagesFilename = messagesFilename;
    }

    public String getMessagesGender() {
        return messagesGender;
    }

    public void setMessagesGender(String messagesGender) {
        this.messagesGender = messagesGender;
    }
}
