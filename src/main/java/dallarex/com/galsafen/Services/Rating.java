/*
 * Holds one vote value read from the "vote" key, which becomes NaN when it is missing or not
 * numeric.
 */
package dallarex.com.galsafen.Services;

import org.json.JSONObject;

public class Rating {

    private double vote;


    public Rating() { }

    public Rating(JSONObject json) {

        this.vote = json.optDouble("vote");

    }

    public double getVote() {
        return vote;
    }

    public void setVote(double vote) {
        this.vote = vote;
    }

}
