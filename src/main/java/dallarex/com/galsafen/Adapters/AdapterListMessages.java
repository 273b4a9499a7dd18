/*
 * Binds Messages to list rows that show a title, the subcategory title, a play/pause button, a
 * share button and a rating bar. Play and share clicks go to the owning ListMessagesActivity,
 * which holds the shared mediaPlayer. The adapter tracks the playing row in lastPosition and
 * rebinds rows so that only that row shows pause and share. Each bind also fetches the message's
 * rating over HTTP through THSDownloadManager, and the reply sets the row's rating bar only if the
 * bar still shows that message.
 */
package dallarex.com.galsafen.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.galsafen.galsafen.R;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import dallarex.com.galsafen.Downloads.THSDownloadManager;
import dallarex.com.galsafen.ListMessages.ListMessagesActivity;
import dallarex.com.galsafen.Services.Messages;
import dallarex.com.galsafen.Services.ServiceRating;
import dallarex.com.galsafen.Utils.StringUtils;

/**
 * AdapterListMessages
 * dallarex.com.galsafen.Adapters
 */
public class AdapterListMessages extends ArrayAdapter {

    private final Activity activity;
    private final ArrayList<Messages> messages;
    /**
     * Position of the row last started, where -1 means none has been played. In that state every
     * row binds with the play icon and a hidden share button.
     */
    private Integer lastPosition = -1;
    private final String subCategorieTitle;
    /**
     * Holds the rating bar of the most recently bound row.
     */
    public RatingBar mRatingBar;
    /**
     * Construtor da Classe.
     *
     * @param activity           the activity - ListMessagesActivity
     * @param pMessages          the messages - ArrayList
     * @param pSubCategorieTitle the subcategorie title - String
     */
    public AdapterListMessages(ListMessagesActivity activity, ArrayList<Messages> pMessages, String pSubCategorieTitle) {
        // The constructor takes a ListMessagesActivity, so the casts to it in the click handlers
        // and helpers hold.
        super(activity, R.layout.list_messages, pMessages);
        this.activity = activity;
        this.messages = pMessages;
        this.subCategorieTitle = pSubCategorieTitle;
    }

    /**
     * Metodo - getView
     * Devolve um objeto da view(row) nele estao todos os componentes da view
     *
     * @param position the position - Integer
     * @param view     the view     - View
     * @param parent   the parent   - ViewGroup
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final Messages message = messages.get(position);

        // Kept as a Double so the tag set on the rating bar below can be compared by value in
        // updateRating.
        Double messageId = message.getId();

        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_messages, parent, false);
            view.setTag(position);

        }

        final ImageButton mImageShare = view.findViewById(R.id.imageShare);
        // Tags are set on every bind, including recycled rows, so the click handlers read the
        // position the button shows now.
        mImageShare.setTag(position);

        final ImageView mImagePlay = view.findViewById(R.id.imagePlay);
        mImagePlay.setTag(position);

        mImagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringUtils.logMessage(v.getTag().toString());

                // The same row clicked again toggles the activity's player in place instead of
                // restarting the message. Share is shown only while it plays.
                if (lastPosition == position) {

                    if (((ListMessagesActivity) activity).mediaPlayer.isPlaying()) {
                        mImagePlay.setBackgroundResource(R.drawable.icon_play);
                        mImageShare.setVisibility(View.GONE);
                        ((ListMessagesActivity) activity).mediaPlayer.pause();
                    } else {
                        mImagePlay.setBackgroundResource(R.drawable.icon_pause);
                        mImageShare.setVisibility(View.VISIBLE);
                        ((ListMessagesActivity) activity).mediaPlayer.start();
                    }

                } else {
                    // For a different row, the message is looked up by the button's tag. The row
                    // becomes lastPosition before play is called, so on rebind the old row falls
                    // back to the play icon.
                    final Messages message = messages.get((int) v.getTag());
                    mImagePlay.setBackgroundResource(R.drawable.icon_pause);
                    mImageShare.setVisibility(View.VISIBLE);
                    lastPosition = position;
                    goToPlay(message);
                    // Rebinds the other rows so the one played before shows play again.
                    notifyDataSetChanged();
                }
            }
        });

        mImageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringUtils.logMessage(v.getTag().toString());
                final Messages message = messages.get((int) v.getTag());
                goToShare(message);
            }
        });

        TextView mTextTitle = view.findViewById(R.id.textTitle);
        // The id is appended as a Double, so a message named Hello with id 12 shows as Hello -
        // 12.0.
        mTextTitle.setText(message.getMessagesName() + " - " + messageId);

        TextView mTextsubTitle = view.findViewById(R.id.textsubTitle);
        mTextsubTitle.setText(subCategorieTitle);


        mRatingBar = view.findViewById(R.id.ratingBar);
        // Every bind asks for the rating, also of a recycled row; the tag marks which message the
        // bar shows now.
        mRatingBar.setTag(messageId);
        // The reply compares this tag with the boxed id through Double.equals. A bar still tagged
        // 12.0 takes the vote for 12.0, while a row rebound to 13.0 ignores the older reply.
        updateRating(messageId, mRatingBar);

        // The listener only logs the new value, and a rating change by the user is not sent
        // anywhere here.
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {

                StringUtils.logMessage(Float.toString(rating));

            }
        });


        // Recycled rows carry the icons of their last message, so each bind resets them from
        // lastPosition.
        if (lastPosition == position) {
            mImagePlay.setBackgroundResource(R.drawable.icon_pause);
            mImageShare.setVisibility(View.VISIBLE);
        } else {
            mImagePlay.setBackgroundResource(R.drawable.icon_play);
            mImageShare.setVisibility(View.GONE);
        }


        return view;


    }


    /**
     * Hands playback to the activity, which owns the media player that the toggle branch pauses
     * and resumes.
     */
    private void goToPlay(final Messages message) {

        ((ListMessagesActivity) activity).play(message);
    }

    private void goToShare(final Messages message) {

        ((ListMessagesActivity) activity).openShare(message);

    }


    /**
     * Requests the rating for one message and sets it on the given bar when the reply arrives. The
     * id goes into the URL_GET_URL_RATINGS string resource as a double format argument.
     */
    public void updateRating(final double messageId, final RatingBar ratingBar) {
        final String url = String.format(activity.getString(R.string.URL_GET_URL_RATINGS), messageId);

        THSDownloadManager.get(activity, url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {

                String responseString = null;
                try {
                    // UTF-8 is a charset every Java platform supports, so the catch branch is not
                    // expected to run.
                    responseString = new String(responseBody, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    final JSONObject json = new JSONObject(responseString);
                    final ServiceRating rating = new ServiceRating(json);

                    // Only the first rating entry's vote is used; the list is expected to hold at
                    // least one. A reply for a message the row no longer shows is dropped.
                    if (ratingBar.getTag().equals(messageId)) {
                        ratingBar.setRating((float) rating.getRating().get(0).getVote());
                    }



                } catch (final JSONException e) {
                    // A malformed reply is logged, and the bar keeps whatever rating it showed
                    // before.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                // String.valueOf turns a null error message into the text null instead of
                // throwing.
                StringUtils.logMessage(String.valueOf(error.getMessage()));


            }
        });

    }

}
