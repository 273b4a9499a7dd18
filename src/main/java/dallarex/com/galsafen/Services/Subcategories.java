/*
 * Turns one subcategory JSON object into its id, its parent category id, a description and a list
 * of Messages. It sits between Categories and Messages, so a categories reply is parsed down
 * through these three levels.
 */
package dallarex.com.galsafen.Services;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subcategories implements Serializable {

    private double id;
    /**
     * Filled from "categories_categories_id"; as a double it holds a whole-number id such as 3 as
     * 3.0.
     */
    private double categoriesCategoriesId;
    private String subcategoriesDescription;
    private ArrayList<Messages> messages;

    /**
     * Leaves messages null and the ids 0, unlike the JSON constructor, which always creates the
     * list.
     */
    public Subcategories() { }

    public Subcategories(JSONObject json) {
        // optDouble gives NaN for a missing or non-numeric id, and a numeric string such as "5"
        // becomes 5.0.
        this.id = json.optDouble("id");
        this.categoriesCategoriesId = json.optDouble("categories_categories_id");
        // Empty string when the description is missing.
        this.subcategoriesDescription = json.optString("subcategories_description");

        this.messages = new ArrayList<>();

        // An array or a single object is accepted. Non-object entries are dropped, and a missing
        // key leaves the list empty.
        JSONArray arrayMessages = json.optJSONArray("Messages");
        if (arrayMessages != null) {
            int messagesLength = arrayMessages.length();
            for (int i = 0; i < messagesLength; i++) {
                JSONObject item = arrayMessages.optJSONObject(i);
                if (item != null) {
                    messages.add(new Messages(item));
                }
            }
        }
        else {
            JSONObject item = json.optJSONObject("Messages");
            if (item != null) {
                messages.add(new Messages(item));
            }
        }
    }

    public double getId() {
        return id;
    }

    public void setId(double id) {
        this.id = id;
    }

    public double getCategoriesCategoriesId() {
        return categoriesCategoriesId;
    }

    public void setCategoriesCategoriesId(double categoriesCategoriesId) {
        this.categoriesCategoriesId = categoriesCategoriesId;
    }

    public String getSubcategoriesDescription() {
        return subcategoriesDescription;
    }

    public void setSubcategoriesDescription(String subcategoriesDescription) {
        this.subcategoriesDescription = subcategoriesDescription;
    }

    public ArrayList<Messages> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Messages> messages) {
        this.messages = messages;
    }



}
