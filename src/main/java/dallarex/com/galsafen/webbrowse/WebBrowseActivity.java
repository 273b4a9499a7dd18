/*
 * Shows a web page whose address comes from the launching intent's "url" extra, covering the web
 * view with a loading layout until the first page finishes.
 */
package dallarex.com.galsafen.webbrowse;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import br.com.galsafen.galsafen.R;

public class WebBrowseActivity extends ActionBarActivity {

    RelativeLayout loadView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browse);

        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setLogo(R.drawable.ic_action_md_icone_grande);
        toolBar.setTitle("");
        setTitle("");
        setSupportActionBar(toolBar);

        loadView = findViewById(R.id.viewLoading);
        // Hidden here, but loadUrl runs next and shows it again at once.
        loadView.setVisibility(View.GONE);

        webView = findViewById(R.id.webView);
        loadUrl();
    }

    private void loadUrl() {
        loadView.setVisibility(View.VISIBLE);
        // The intent must carry a "url" extra, and its toString() is used as the address.
        String url = getIntent().getExtras().getSerializable("url").toString();
        webView.loadUrl(url);

        // Setting this client hides the loading layout when the page finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadView.setVisibility(View.GONE);
            }
        });
    }
}
