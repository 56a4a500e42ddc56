/*
 * Runs a hospital search on a worker thread and passes the result to one of two pages of a view
 * pager. onPreExecute shows a blocking spinner, doInBackground sends the stored token and the
 * search key through a synchronous Retrofit call, and onPostExecute hides the spinner and calls
 * the chosen page's getHospitalSearchListResult. Results reach the page only if the spinner is
 * still showing when the task ends.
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
import com.torrivia.model.HospitalDataModel;
import com.torrivia.model.HospitalModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class HospitalSearchAsync extends AsyncTask {
    private ViewPagerAdapter viewPagerAdapter;
    public ProgressDialog progressDialog;
    private String searchKey;
    private Context context;
    /**
     * A value of 0 targets the page at adapter position 0; any other value targets position 1.
     */
    private Integer mWhichFrag;

    public HospitalSearchAsync(Context context, Integer mWhichFrag, ViewPagerAdapter viewPagerAdapter, String searchKey) {
        this.mWhichFrag = mWhichFrag;
        this.context = context;
        this.viewPagerAdapter = viewPagerAdapter;
        this.searchKey = searchKey;
    }


    /**
     * Must run off the main thread because call.execute() blocks. It returns a filled list for
     * statusCode 1 with data, and null for a parsed body with another status or no list. It
     * returns an empty list for an unsuccessful response, a null body or an IOException. For
     * example, a 404 yields [], while a 200 response with statusCode 2 yields null.
     */
    private ArrayList<HospitalDataModel> HospitalSearchService() {
        ArrayList<HospitalDataModel> hospitalDataModelArrayList = new ArrayList<>();
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<HospitalModel> call = interfaceApi.hospitalSearchDetails(Preferences.restoreText(context, "Token"), searchKey);

        try {
            Response<HospitalModel> response = call.execute();
            if (response.isSuccessful()) {
                HospitalModel hospitalModel = response.body();
                if (hospitalModel != null) {
                    if (hospitalModel.getStatusCode() == 1 && hospitalModel.getHospitalDataModelList() != null) {
                        hospitalDataModelArrayList.addAll(hospitalModel.getHospitalDataModelList());
                    } else {
                        hospitalDataModelArrayList = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hospitalDataModelArrayList;
    }

    /**
     * Ignores its varargs; the key was fixed by the constructor.
     */
    protected ArrayList<HospitalDataModel> fetchHospitals(String... params) {
        return HospitalSearchService();
    }

    /**
     * Main-thread delivery that drops the result if the spinner was already dismissed. Receivers
     * see a list, an empty list or null.
     */
    protected void showSearchResult(ArrayList<HospitalDataModel> hospitalDataModelArrayList) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Unboxing mWhichFrag requires it to be non-null. Positions 0 and 1 must hold
            // SearchAllFragment and SearchNearMeFragment, or the casts below fail.
            if (mWhichFrag == 0) {
                ((SearchAllFragment) viewPagerAdapter.getFragment(0)).getHospitalSearchListResult(hospitalDataModelArrayList);
            } else {
                ((SearchNearMeFragment) viewPagerAdapter.getFragment(1)).getHospitalSearchListResult(hospitalDataModelArrayList);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchHospitals((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showSearchResult((ArrayList<HospitalDataModel>) o);
    }

    @Override
    protected void onPreExecute() {
        // The custom spinner layout is set after show() so that it replaces the dialog's default
        // content.
        progressDialog = new ProgressDialog(context, android.R.style.Theme_Translucent);
        progressDialog.show();
        // Non-cancelable so that the user cannot dismiss it, which would cause showSearchResult to
        // discard the result.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.circular_progress_bar);
    }
}
