/*
 * Searches branches by key on a worker thread and hands the result to one of two branch pages of a
 * view pager. onPreExecute raises a non-cancelable spinner, doInBackground makes a blocking
 * Retrofit search using the saved token, and onPostExecute hides the spinner and calls
 * getBranchSearchListResult on the page selected by mWhichFrag. If the spinner is gone by then,
 * the result is not delivered.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.R;
import com.torrivia.fragment.LocateBranchAllFragment;
import com.torrivia.fragment.LocateBranchNearMeFragment;
import com.torrivia.helper.NetworkModule;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.model.LocateBranchDataModel;
import com.torrivia.model.LocateBranchModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class LocateBranchSearchAsync extends AsyncTask {
    private ViewPagerAdapter viewPagerAdapter;
    public ProgressDialog progressDialog;
    private String searchKey;
    private Context context;
    /**
     * A value of 0 picks adapter position 0; every other value picks position 1.
     */
    private Integer mWhichFrag;

    public LocateBranchSearchAsync(Context context, Integer mWhichFrag, ViewPagerAdapter viewPagerAdapter, String searchKey) {
        this.mWhichFrag = mWhichFrag;
        this.context = context;
        this.viewPagerAdapter = viewPagerAdapter;
        this.searchKey = searchKey;
    }

    /**
     * Blocks on call.execute(), so it must not run on the main thread. For statusCode 1 with data
     * it returns a filled list. A parsed body with another status or a missing list gives null. An
     * unsuccessful response, a null body or an IOException gives an empty list. For example, a 503
     * yields [], while a 200 response carrying statusCode 0 yields null.
     */
    private ArrayList<LocateBranchDataModel> BranchSearchService() {
        ArrayList<LocateBranchDataModel> branchDataModelArrayList = new ArrayList<>();
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<LocateBranchModel> call = interfaceApi.getLocateBranchSearchDetails(Preferences.restoreText(context, "Token"), searchKey);

        try {
            Response<LocateBranchModel> response = call.execute();
            if (response.isSuccessful()) {
                LocateBranchModel locateBranchModel = response.body();
                if (locateBranchModel != null) {
                    if (locateBranchModel.getStatusCode() == 1 && locateBranchModel.getLocateBranchDataModelList() != null) {
                        branchDataModelArrayList.addAll(locateBranchModel.getLocateBranchDataModelList());
                    } else {
                        branchDataModelArrayList = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return branchDataModelArrayList;
    }

    /**
     * Its varargs are unused; searchKey was fixed at construction.
     */
    protected ArrayList<LocateBranchDataModel> fetchBranches(String... params) {
        return BranchSearchService();
    }

    /**
     * Delivered on the main thread. It does nothing if the spinner was dismissed before this
     * point, and receivers may get null.
     */
    protected void showBranchSearchResult(ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // mWhichFrag must be non-null for this unboxing. The adapter must hold
            // LocateBranchAllFragment at 0 and LocateBranchNearMeFragment at 1, or the casts below
            // fail.
            if (mWhichFrag == 0) {
                ((LocateBranchAllFragment) viewPagerAdapter.getFragment(0)).getBranchSearchListResult(locateBranchDataModelArrayList);
            } else {
                ((LocateBranchNearMeFragment) viewPagerAdapter.getFragment(1)).getBranchSearchListResult(locateBranchDataModelArrayList);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchBranches((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showBranchSearchResult((ArrayList<LocateBranchDataModel>) o);
    }

    @Override
    protected void onPreExecute() {
        // The custom layout is applied after show() so that it overrides the dialog's built-in
        // progress view.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        // Non-cancelable so that the isShowing check in showBranchSearchResult still passes when
        // results arrive.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }
}
