/*
 * Runs a garage search against the backend on a worker thread and hands the result to one of two
 * pages of a view pager. onPreExecute shows a non-cancelable full-screen spinner, doInBackground
 * makes a blocking Retrofit call with the stored token and the search key, and onPostExecute
 * dismisses the spinner and passes the list to the page chosen by mWhichFrag. The spinner also
 * acts as a gate, because results are delivered only while it is still showing.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.fragment.SearchAllFragment;
import com.torrivia.fragment.SearchNearMeFragment;
import com.torrivia.helper.NetworkModule;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.GarageModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class GarageSearchAsync extends AsyncTask {
    private ViewPagerAdapter viewPagerAdapter;
    public ProgressDialog progressDialog;
    private String searchKey;
    private Context context;
    /**
     * A value of 0 routes results to the page at adapter position 0; any other value routes them
     * to position 1.
     */
    private Integer mWhichFrag;

    public GarageSearchAsync(Context context, Integer mWhichFrag, ViewPagerAdapter viewPagerAdapter, String searchKey) {
        this.mWhichFrag = mWhichFrag;
        this.context = context;
        this.viewPagerAdapter = viewPagerAdapter;
        this.searchKey = searchKey;
    }


    /**
     * Blocks on call.execute(), so it must run off the main thread. It returns a filled list when
     * statusCode is 1 and a list is present, and null when a body arrives with another status or
     * no list. It returns an empty list when the HTTP call fails, the body is null or an
     * IOException is thrown. For example, a 500 response yields an empty list, while a 200
     * response with statusCode 0 yields null.
     */
    private ArrayList<GarageDataModel> GarageSearchService() {
        String token = Preferences.restoreText(context, "Token");
        ArrayList<GarageDataModel> garageDataModelArrayList = new ArrayList<>();
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<GarageModel> call = interfaceApi.garageSearchDetails(token, searchKey);

        try {
            Response<GarageModel> response = call.execute();
            if (response.isSuccessful()) {
                GarageModel garageModel = response.body();
                if (garageModel != null) {
                    if (garageModel.getStatusCode() == 1 && garageModel.garageDataList() != null) {
                        garageDataModelArrayList.addAll(garageModel.garageDataList());
                    } else {
                        garageDataModelArrayList = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return garageDataModelArrayList;
    }

    /**
     * The varargs are ignored; the search key comes from the constructor.
     */
    protected ArrayList<GarageDataModel> fetchGarages(String... params) {
        return GarageSearchService();
    }

    /**
     * Runs on the main thread. If the dialog was already dismissed, the result is dropped, and
     * receivers must accept null as well as an empty list.
     */
    protected void showSearchResult(ArrayList<GarageDataModel> garageDataModelArrayList) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // mWhichFrag is unboxed here, so it must not be null. The adapter must hold a
            // SearchAllFragment at 0 and a SearchNearMeFragment at 1, or the casts below fail.
            if (mWhichFrag == 0) {
                ((SearchAllFragment) viewPagerAdapter.getFragment(0)).getGarageSearchListResult(garageDataModelArrayList);
            } else {
                ((SearchNearMeFragment) viewPagerAdapter.getFragment(1)).getGarageSearchListResult(garageDataModelArrayList);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchGarages((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showSearchResult((ArrayList<GarageDataModel>) o);
    }

    @Override
    protected void onPreExecute() {
        // The content view is set after show() so that the custom spinner layout replaces the
        // default one the dialog builds when it is first shown.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        // Non-cancelable, because a dismissal by the back button would make showSearchResult drop
        // the results.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }
}
