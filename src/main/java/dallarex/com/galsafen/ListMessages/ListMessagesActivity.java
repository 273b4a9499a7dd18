/*
 * Shows the messages of one subcategory and plays or shares them. onCreate reads the Subcategories
 * from the "currentSubCategorie" extra, sets the title to its description and builds the list,
 * keeping only messages whose gender matches the saved voice. AdapterListMessages calls play and
 * openShare for each row. play reuses the single MediaPlayer, which lives from onCreate until
 * onDestroy releases it.
 */
package dallarex.com.galsafen.ListMessages;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.galsafen.galsafen.R;

import java.io.IOException;
import java.util.ArrayList;

import dallarex.com.galsafen.Adapters.AdapterListMessages;
import dallarex.com.galsafen.Services.Messages;
import dallarex.com.galsafen.Services.Subcategories;
import dallarex.com.galsafen.Utils.AppSettings;
import dallarex.com.galsafen.Utils.AppUtils;

/**
 * Lists the messages of the subcategory passed in by the previous screen in the chosen voice, and
 * plays and shares them for AdapterListMessages.
 */
public class ListMessagesActivity extends ActionBarActivity {

    /**
     * The one player of the screen; AdapterListMessages pauses and resumes it.
     */
    public MediaPlayer mediaPlayer;
    Subcategories subcategories;
    RelativeLayout loadView;
    ListView listView;
    AdapterListMessages adapterListMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_messages);

        // The starting intent must carry this extra; SubCategoriesActivity puts it there.
        subcategories = (Subcategories) getIntent().getExtras().getSerializable("currentSubCategorie");
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setLogo(R.drawable.ic_action_md_icone_grande);
        setSupportActionBar(toolBar);
        setTitle(subcategories.getSubcategoriesDescription());

        loadView = findViewById(R.id.viewLoading);
        loadView.setVisibility(View.GONE);
        listView = findViewById(R.id.listViewMessages);
        mediaPlayer = new MediaPlayer();
        updateView();
    }

    private void updateView() {

        // Only the messages recorded in the voice chosen on the Mensagens screen are listed.
        ArrayList<Messages> messages = new ArrayList<>();
        // Each message's gender is compared to this value with equals, so only exact matches such
        // as "F" with "F" are kept.
        String voz = AppSettings.getVoz(this);
        for (Messages message : subcategories.getMessages()) {
            if (voz.equals(message.getMessagesGender())) {
                messages.add(message);
            }
        }
        // The subcategory description is passed in as each row's subtitle.
        adapterListMessages = new AdapterListMessages(this, messages, subcategories.getSubcategoriesDescription());
        listView.setAdapter(adapterListMessages);
    }

    public void play(Messages message) {

        loadView.setVisibility(View.VISIBLE);
        // reset returns the player to idle and stops any message in progress, so setDataSource can
        // be called again for the next one.
        mediaPlayer.reset();
        // The listener is replaced on every call. Playback starts only once preparation finishes,
        // and that also hides the overlay.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadView.setVisibility(View.GONE);
                mp.start();
            }
        });
        try {
            // The source URL is the message's path followed by its filename, with nothing inserted
            // between them.
            mediaPlayer.setDataSource(message.getMessagesPath() + message.getMessagesFilename());
            // Prepares in the background; the overlay stays visible until onPrepared runs.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Without this the overlay would stay up, since onPrepared never runs after this
            // failure.
            loadView.setVisibility(View.GONE);
            AppUtils.setToast(this, "Não foi possível tocar a mensagem");
        }
    }

    public void openShare(Messages message) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, message.getMessagesName());
        // The text is the name, a space, then the audio URL, for example "Bom dia, amiga "
        // followed by the URL that the tests play.
        share.putExtra(Intent.EXTRA_TEXT, message.getMessagesName() + " " + message.getMessagesPath() + message.getMessagesFilename());
        startActivity(Intent.createChooser(share, "Compartilhar"));
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources; play must not be called after this.
        mediaPlayer.release();
        super.onDestroy();
    }
}
