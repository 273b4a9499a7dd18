/*
 * Lets the user pick a voice, then lists the message categories fetched from the server. Each
 * voice button saves "M" or "F" through AppSettings, shows the loading overlay and requests the
 * categories through THSDownloadManager. A good reply is saved and listed. A failed request or an
 * unparsable reply falls back to the categories saved earlier. updateView hides the overlay and
 * swaps in the new list, and the item listener reads the tapped row from that same
 * ServicesCategories, so positions match.
 */
package dallarex.com.galsafen.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.galsafen.galsafen.R;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import dallarex.com.galsafen.Adapters.AdapterCategories;
import dallarex.com.galsafen.Downloads.THSDownloadManager;
import dallarex.com.galsafen.Services.Categories;
import dallarex.com.galsafen.Services.ServicesCategories;
import dallarex.com.galsafen.SubCategories.SubCategoriesActivity;
import dallarex.com.galsafen.Utils.AppSettings;
import dallarex.com.galsafen.Utils.AppUtils;
import dallarex.com.galsafen.Utils.StringUtils;

/**
 * Mensagens: the voice buttons save the chosen voice, then the categories are fetched and listed;
 * tapping one opens its subcategories.
 */
public class SelectGenderFragment extends Fragment {

    /**
     * Loading overlay. It is shown from the voice tap until updateView runs, whatever the outcome.
     */
    RelativeLayout loadView;
    ListView listView;
    /**
     * Categories behind the current adapter. It stays null until updateView gets a non-null
     * result, and a later null result leaves the previous list in place.
     */
    ServicesCategories servicesCategories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_select_gender, container, false);

        loadView = rootView.findViewById(R.id.viewLoading);
        // Hidden at start because nothing loads until a voice is chosen.
        loadView.setVisibility(View.GONE);

        rootView.findViewById(R.id.bt_masculino).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVoz("M");
            }
        });
        rootView.findViewById(R.id.bt_feminino).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVoz("F");
            }
        });

        listView = rootView.findViewById(R.id.listViewCategories);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {

                // The row position indexes the same list that was handed to AdapterCategories, so
                // it names the tapped category.
                Categories categorie = servicesCategories.getCategories().get(myItemInt);
                Intent detail = new Intent(getActivity(), SubCategoriesActivity.class);
                // SubCategoriesActivity reads the category back under this key.
                detail.putExtra("currentCategorie", categorie);
                startActivity(detail);
            }
        });

        return rootView;
    }

    private void selectVoz(String voz) {

        // Saved before the request, so the chosen voice holds even when the fetch fails;
        // ListMessagesActivity filters messages by it.
        AppSettings.setVoz(getActivity(), voz);
        loadView.setVisibility(View.VISIBLE);

        THSDownloadManager.get(getActivity(), getString(R.string.URL_GET_CATEGORIES), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    final JSONObject json = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
                    // Stored raw before parsing; the failure paths read this copy back later.
                    AppSettings.setJsonCategories(getActivity(), json);
                    updateView(new ServicesCategories(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the reply can't be parsed, falls back to the saved categories, which
                    // may be null.
                    updateView(AppSettings.getJsonCategories(getActivity()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // String.valueOf turns a null message into the text "null" before logging.
                StringUtils.logMessage(String.valueOf(error.getMessage()));
                // Without the server, the categories saved by the last successful fetch are listed.
                updateView(AppSettings.getJsonCategories(getActivity()));
            }
        });
    }

    private void updateView(ServicesCategories categories) {

        // Hidden first, so every outcome ends the loading state, including the null toast.
        loadView.setVisibility(View.GONE);
        if (categories == null) {
            AppUtils.setToast(getActivity(), "Não foi possível carregar as categorias");
            return;
        }
        servicesCategories = categories;
        // A fresh adapter is made for each result; row taps rely on it wrapping the same list
        // stored above.
        listView.setAdapter(new AdapterCategories(getActivity(), categories.getCategories()));
    }
}
