package dallarex.com.galsafen.SubCategories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.galsafen.galsafen.R;

import dallarex.com.galsafen.Adapters.AdapterSubCategories;
import dallarex.com.galsafen.ListMessages.ListMessagesActivity;
import dallarex.com.galsafen.Services.Categories;
import dallarex.com.galsafen.Services.Subcategories;

/**
 * Lists the subcategories of the category passed in by the previous screen and opens the message
 * list for the one tapped.
 */
public class SubCategoriesActivity extends ActionBarActivity {
    /**
     * instaciando os objetos utilizados na activity.
     * categories será recebido da outra tela pelo intent.putExtra.
     */
    Categories categories;
    RelativeLayout loadView;
    ListView listView;
    AdapterSubCategories adapterSubCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);
           /**
         * associando o objeto categorie com o intent recebido.
         * em seguida seta o toolBar no activity pegando o nome da categorie.
         */
        categories = (Categories)getIntent().getExtras().getSerializable("currentCategorie");
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setLogo(R.drawable.ic_action_md_icone_grande);
        // The title is set after the toolbar becomes the action bar, so it is shown on the
        // toolbar.
        setSupportActionBar(toolBar);
        setTitle(categories.getCategoriesDescription().toString());
        /**
         * associando a ListViwe para pegar o clique a ListView para ao clicar em um item e chamar o proximo Intent
         */
        loadView = findViewById(R.id.viewLoading);
        loadView.setVisibility(View.GONE);
        listView = findViewById(R.id.listViewSubCat);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> myAdapter,View myView, int myItemInt, long mylng) {

                // The position indexes the same list the adapter is built from in updateView, so
                // rows and items stay aligned only while both use categories.getSubcategories().
                Subcategories subcategorie = categories.getSubcategories().get(myItemInt);
                Intent detail = new Intent(SubCategoriesActivity.this, ListMessagesActivity.class);
                // ListMessagesActivity reads the subcategory back under this key.
                detail.putExtra("currentSubCategorie", subcategorie);
                startActivity(detail);
            }
        });
        updateView();
    }
    private void updateView() {

        // The adapter shows the list that the click handler indexes, in the same order.
        adapterSubCategories = new AdapterSubCategories(SubCategoriesActivity.this, categories.getSubcategories());
        listView.setAdapter(adapterSubCategories);
        loadView.setVisibility(View.GONE);

    }
}
