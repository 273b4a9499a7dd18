/*
 * Loads the about page URL from resources into a WebView, and hides the loading overlay when the
 * WebViewClient reports that the page finished.
 */
package dallarex.com.galsafen.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import br.com.galsafen.galsafen.R;

/**
 * Sobre: shows the about page, with the loading overlay until the page finishes.
 */
public class WebViewFragment extends Fragment {

    RelativeLayout loadView;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

        // The overlay stays visible, as inflated, until onPageFinished hides it.
        loadView = rootView.findViewById(R.id.viewLoading);
        webView = rootView.findViewById(R.id.webView);
        // The client is set before loadUrl, so the first finish callback reaches it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getString(R.string.URL_SOBRE));

        return rootView;
    }
}
