/*
 * Parses a rating reply into a list of Rating entries plus a numeric Code and a Message. "Rating"
 * may be an array or a single object, and other shapes give an empty list.
 */
package dallarex.com.galsafen.Services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceRating {

    private ArrayList<Rating> rating;
    private double code;
    private String message;

    public ServiceRating() { }

    public ServiceRating(JSONObject json) {

        this.rating = new ArrayList<>();

        // Non-object array entries are skipped, and a missing key leaves the list empty.
        JSONArray arrayRating = json.optJSONArray("Rating");
        if (arrayRating != null) {
            int ratingLength = arrayRating.length();
            for (int i = 0; i < ratingLength; i++) {
                JSONObject item = arrayRating.optJSONObject(i);
                if (item != null) {
                    rating.add(new Rating(item));
                }
            }
        }
        else {
            JSONObject item = json.optJSONObject("Rating");
            if (item != null) {
                rating.add(new Rating(item));
            }
        }

        // A reply without Code gives NaN, which compares unequal to every number, 0 included.
        this.code = json.optDouble("Code");
        this.message = json.optString("Message");
    }

    public ArrayList<Rating> getRating() {
        return rating;
    }

    public void setRating(ArrayList<Rating> rating) {
        this.rating = rating;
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
