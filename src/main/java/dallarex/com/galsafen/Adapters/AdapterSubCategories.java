/*
 * Binds a list of Subcategories to rows and reuses the list_categories layout and its
 * textNameCategorie view, so subcategory rows look like category rows. Each bind writes the
 * entry's description text.
 */
package dallarex.com.galsafen.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.galsafen.galsafen.R;

import java.util.ArrayList;

import dallarex.com.galsafen.Services.Subcategories;

public class AdapterSubCategories extends ArrayAdapter {

    private final Activity activity;
    private final ArrayList<Subcategories> subcategories;



    public AdapterSubCategories(Activity activity, ArrayList<Subcategories> subcategories) {
        super(activity, R.layout.list_categories, subcategories);
        this.activity = activity;
        this.subcategories = subcategories;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A row is inflated only when there is none to recycle; a reused row keeps its layout and
        // gets new text.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_categories, parent, false);
        }



        // The position comes from ArrayAdapter and indexes the same list passed to super.
        Subcategories subcategorie = subcategories.get(position);

        TextView nameCategorie = view.findViewById(R.id.textNameCategorie);
        nameCategorie.setText(subcategorie.getSubcategoriesDescription());


        return view;
    }

}
