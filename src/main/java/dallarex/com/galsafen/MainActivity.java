/*
 * Sets up the main screen: a toolbar, a navigation drawer with a profile header, and a frame whose
 * fragment the drawer chooses. The header shows the saved user's name and email, with the current
 * Facebook profile picture when there is one and a bundled icon otherwise. Drawer item 0 shows
 * SelectGenderFragment and item 1 shows WebViewFragment. Item 2 logs out of both Facebook and the
 * app and opens LoginActivity.
 */
package dallarex.com.galsafen;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import br.com.galsafen.galsafen.R;

import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import dallarex.com.galsafen.Fragments.SelectGenderFragment;
import dallarex.com.galsafen.Fragments.WebViewFragment;
import dallarex.com.galsafen.Login.LoginActivity;
import dallarex.com.galsafen.Services.Users;
import dallarex.com.galsafen.Utils.AppSettings;

public class MainActivity extends ActionBarActivity{

    /**
     * The drawer result is kept so that its toggle can be set up after build at the end of
     * onCreate.
     */
    private Drawer.Result result = null;
    private AccountHeader.Result headerResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Signika-Bold.ttf");


        Toolbar toolBar = findViewById(R.id.toolbar);
        setTitle("Mensagem Digital");
        setSupportActionBar(toolBar);

        Users usuario = AppSettings.getUser(this);

        // An empty name and email give a placeholder profile, which stays in use when no user is
        // saved.
        String nome = "";
        String email = "";

        IProfile profile = new ProfileDrawerItem().withName(nome).withEmail(email).withIcon(this.getResources().getDrawable(R.drawable.icon_profile));
        if (usuario != null) {
            nome = usuario.getName();
            email = usuario.getEmail().toString();
            String urlPhoto = null;
            Profile profileFacebook = Profile.getCurrentProfile();
            if (profileFacebook != null) {
                // A 200 by 200 picture URI is requested, and without a current Facebook profile
                // urlPhoto stays null.
                urlPhoto = profileFacebook.getProfilePictureUri(200, 200).toString();
            }
            // The check rejects null and strings of three characters or fewer, which fall back to
            // the bundled icon.
            if (urlPhoto != null && urlPhoto.length() > 3) {
                profile = new ProfileDrawerItem().withName(nome).withEmail(email).withIcon(urlPhoto);
            } else {
                profile = new ProfileDrawerItem().withName(nome).withEmail(email).withIcon(this.getResources().getDrawable(R.drawable.icon_profile));
            }
        }

        headerResult = new AccountHeader().withActivity(this).addProfiles(profile).withHeaderBackground(R.drawable.bg_profile).withAlternativeProfileHeaderSwitching(false).withProfileImagesClickable(true).withSelectionListEnabled(false).build();

        // The items are added in the order 0, 1, 2, matching the positions the listener checks.
        // withFireOnInitialOnClick makes the drawer call the listener for the item selected at
        // start, so the screen for position 0 loads without a click.
        result = new Drawer().withAccountHeader(headerResult).withActivity(this).withToolbar(toolBar)
                .withTranslucentStatusBar(false)
                .withActionBarDrawerToggle(true).addDrawerItems(
                new PrimaryDrawerItem().withName("Mensagens").withIdentifier(0).withIcon(R.drawable.icon_audio),
                new PrimaryDrawerItem().withName("Sobre").withIdentifier(1).withIcon(R.drawable.icon_sobre_menu),
                new PrimaryDrawerItem().withName("Sair").withIdentifier(2).withIcon(R.drawable.icon_sair_menu)).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, IDrawerItem drawerItem) {
                if (position == 0) {

                    SelectGenderFragment selectGenderFragment = new SelectGenderFragment();
                    // replace swaps out whatever fragment frame_container holds, so each click
                    // leaves one screen in the frame.
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, selectGenderFragment).commit();


                } else if (position == 1) {

                    WebViewFragment webViewFragment = new WebViewFragment();
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, webViewFragment).commit();

                }else if(position ==2)

                {

                    // Both logouts run before LoginActivity starts, and finish removes this screen
                    // so Back does not return to it.
                    LoginManager.getInstance().logOut();
                    AppSettings.logoutUser(MainActivity.this);

                    Intent logout = new Intent(getBaseContext(), LoginActivity.class);
                    startActivity(logout);
                    finish();

                }
            }
        }).withFireOnInitialOnClick(true).build();

        // The up arrow is turned off and the drawer indicator on, so the toolbar button opens the
        // drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);

    }

}
