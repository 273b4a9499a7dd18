/*
 * Turns a category JSON object into an id, a description and a list of Subcategories. The nested
 * "Subcategories" key may hold an array or a single object.
 */
package dallarex.com.galsafen.Services;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Categories implements Serializable {

    /**
     * optDouble gives NaN when "id" is missing or not numeric.
     */
    private double id;
    private ArrayList<Subcategories> subcategories;
    private String categoriesDescription;

    /**
     * The no-argument constructor leaves subcategories null, while the JSON constructor always
     * creates a list.
     */
    public Categories() { }

    public Categories(JSONObject json) {
        this.id = json.optDouble("id");

        this.subcategories = new ArrayList<>();

        // Non-object array entries are skipped, and a missing key leaves the list empty.
        JSONArray arraySubcategories = json.optJSONArray("Subcategories");
        if (arraySubcategories != null) {
            int subcategoriesLength = arraySubcategories.length();
            for (int i = 0; i < subcategoriesLength; i++) {
                JSONObject item = arraySubcategories.optJSONObject(i);
                if (item != null) {
                    subcategories.add(new Subcategories(item));
                }
            }
        }
        else {
            JSONObject item = json.optJSONObject("Subcategories");
            if (item != null) {
                subcategories.add(new Subcategories(item));
            }
        }

        // Empty string when the key is missing.
        this.categoriesDescription = json.optString("categories_description");
    }

    public double getId() {
        return id;
    }

    public void setId(double id) {
        this.id = id;
    }

    public ArrayList<Subcategories> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(ArrayList<Subcategories> subcategories) {
        this.subcategories = subcategories;
    }

    public String getCategoriesDescription() {
        return categoriesDescription;
    }

    public void setCategoriesDescription(String categoriesDescription) {
        this.categoriesDescription = categoriesDescription;
    }





}
