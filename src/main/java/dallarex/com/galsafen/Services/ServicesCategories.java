/*
 * Parses a categories reply into Categories entries plus a numeric Code and a Message, and each
 * entry parses its own Subcategories and Messages in turn. "Categories" may be an array or a
 * single object.
 */
package dallarex.com.galsafen.Services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicesCategories {

    private ArrayList<Categories> categories;
    private double code;
    private String message;

    /**
     * The no-argument constructor leaves categories null, while the JSON constructor always
     * creates a list.
     */
    public ServicesCategories() { }

    public ServicesCategories(JSONObject json) {

        this.categories = new ArrayList<>();

        // Non-object array entries are skipped, and a missing key leaves the list empty.
        JSONArray arrayCategories = json.optJSONArray("Categories");
        if (arrayCategories != null) {
            int categoriesLength = arrayCategories.length();
            for (int i = 0; i < categoriesLength; i++) {
                JSONObject item = arrayCategories.optJSONObject(i);
                if (item != null) {
                    categories.add(new Categories(item));
                }
            }
        }
        else {
            JSONObject item = json.optJSONObject("Categories");
            if (item != null) {
                categories.add(new Categories(item));
            }
        }

        // Code is NaN when absent, and Message is an empty string when absent.
        this.code = json.optDouble("Code");
        this.message = json.optString("Message");
    }

    public ArrayList<Categories> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Categories> categories) {
        this.categories = categories;
    }

    public double getCode() {
        return code;
    }

    public void setCode(double code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
