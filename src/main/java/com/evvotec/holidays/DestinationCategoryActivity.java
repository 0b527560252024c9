/*
 * Shows a picker that lists either categories or destinations fetched from the server and returns
 * the chosen item to the calling activity. onCreate reads the mode flag and category id from the
 * launch intent and titles the toolbar, then setupContent chooses which loader runs. Each loader
 * checks connectivity, sends a ServerRequest, parses the JSON reply into a DetailsDTO array and
 * binds it to the list with the shared itemClickListener. A tap on an item puts its id and name
 * into a result intent and closes the screen.
 */
package com.evvotec.holidays;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerRequest;

import com.google.gson.Gson;

import com.ipayworld.R;
import com.evvotec.holidays.adapter.DestinationAdapter;
import com.evvotec.holidays.adapter.DestinationClickListener;
import com.evvotec.holidays.pojo.DetailsDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class DestinationCategoryActivity extends BackActivity{
    /**
     * The list both loaders fill; it is assigned in setupContent, so it is set before any request
     * is sent.
     */
    private RecyclerView citiesView;
    int categoryId;
    /**
     * True means category mode, false means destination mode; it picks the loader, the toolbar
     * title and the result code.
     */
    boolean showCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.operator_search);

        setupToolbar();

        final TextView toolbarTitle = (TextView) findViewById(R.id.toolbartitle);

        final Intent intent= getIntent();
        // Defaults to 0 when the extra is absent; both the category and the destination requests send it.
        categoryId= intent.getIntExtra("Category",0);

        // A missing extra defaults to destination mode.
        showCategories = intent.getBooleanExtra("IsDestinationOrCategory",false);

        if(showCategories)
            toolbarTitle.setText("Select Category");
        else
         toolbarTitle.setText("Select Destination");

        setupContent();
    }


    private  void  setupContent(){

        // The view must be looked up before a loader runs, because the response callbacks write
        // into it.
        citiesView= (RecyclerView)findViewById(R.id.cities_view);
        if(showCategories)
            loadCategories(categoryId);
        else
            loadDestinations();

    }

    private void loadCategories(int id){
        if(AppUtils.isNetworkAvailable(getApplicationContext())){

            // The id is appended as a query parameter, so with id 5 the URL ends in
            // "categoryId=5".
            final ServerRequest request= new ServerRequest(getResources().getString(R.string.get_categories)+"categoryId="+id,this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {


                    // A null reply leaves the list empty, and no message is shown.
                    if(result!= null ) {

                        // The reply string is turned back into a stream so that Gson can read it
                        // through a Reader as an array of DetailsDTO.
                        ByteArrayInputStream dataStream = new ByteArrayInputStream(result.getBytes());

                        DetailsDTO[] categories= new Gson().fromJson(new InputStreamReader(dataStream), DetailsDTO[].class);

                        // An empty or unparsed array also leaves the list without an adapter, so
                        // the screen stays blank.
                        if(categories!=null && categories.length>0){
                            DestinationAdapter adapter= new DestinationAdapter(categories);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DestinationCategoryActivity.this,OrientationHelper.VERTICAL,false);
                            adapter.setClickListener(itemClickListener);
                            citiesView.setLayoutManager(layoutManager);
                            citiesView.setAdapter(adapter);
                        }

                    }

                }
            });
        }
        else
            AppUtils.showMessage(this,"No internet Connection");
    }

    private void loadDestinations(){
        if(AppUtils.isNetworkAvailable(getApplicationContext())){

            // Unlike the category URL, the id is appended with no parameter name, so with id 5 the
            // URL simply ends in "5".
            final ServerRequest request= new ServerRequest(getResources().getString(R.string.get_destinations)+categoryId,this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {

                    if(result!= null ) {

                        ByteArrayInputStream dataStream = new ByteArrayInputStream(result.getBytes());

                        DetailsDTO[] destinations= new Gson().fromJson(new InputStreamReader(dataStream), DetailsDTO[].class);

                        if(destinations!=null && destinations.length>0){
                            DestinationAdapter adapter= new DestinationAdapter(destinations);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DestinationCategoryActivity.this,OrientationHelper.VERTICAL,false);
                            adapter.setClickListener(itemClickListener);
                            citiesView.setLayoutManager(layoutManager);
                            citiesView.setAdapter(adapter);
                        }

                    }


                }
            });
        }
        else
            AppUtils.showMessage(this,"No internet Connection");
    }

    // Result code 1 returns a category, result code 2 a destination.
    public final  DestinationClickListener itemClickListener= new DestinationClickListener() {
        // Reads showCategories when the tap happens, so the result follows the mode set in
        // onCreate.
        @Override
        public void onItemClick(View v, int position,DetailsDTO dto) {

            if(showCategories){

                Intent intent=new Intent();
                intent.putExtra(AppConstants.CATEGORY_ID_EXTRA,dto.getId());
                intent.putExtra(AppConstants.CATEGORY_NAME_EXTRA,dto.getName());
                // The caller sees CATEGORY_ID_EXTRA and CATEGORY_NAME_EXTRA only with this code.
                setResult(1,intent);

                // Closing right after setResult delivers the chosen item to the caller.
                finish();
            }
            else {
                Intent intent=new Intent();
                intent.putExtra(AppConstants.DESTINATION_ID_EXTRA,dto.getId());
                intent.putExtra(AppConstants.DESTINATION_NAME_EXTRA,dto.getName());
                // The caller sees DESTINATION_ID_EXTRA and DESTINATION_NAME_EXTRA only with this
                // code.
                setResult(2,intent);

                finish();
            }


        }
    };
}
