/*
 * Binds a list of Categories to rows of the list_categories layout and shows each entry's
 * description in one text view. The adapter keeps the same list object it passes to ArrayAdapter,
 * so both read the same items.
 */
package dallarex.com.galsafen.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.galsafen.galsafen.R;

import java.util.ArrayList;

import dallarex.com.galsafen.Services.Categories;

public class AdapterCategories extends ArrayAdapter {

    private final Activity activity;
    private final ArrayList<Categories> categories;



    public AdapterCategories(Activity activity, ArrayList<Categories> categories) {
        super(activity, R.layout.list_categories, categories);
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A null view means there is no row to recycle, so a new one is inflated. A reused row
        // keeps its layout and only its text is replaced.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_categories, parent, false);
        }



        Categories categorie = categories.get(position);

        TextView nameCategorie = view.findViewById(R.id.textNameCategorie);
        nameCategorie.setText(categorie.getCategoriesDescription());


        return view;
    }

}
