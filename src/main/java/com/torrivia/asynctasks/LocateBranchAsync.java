/*
 * Synchronous fetchers for pages of branch listings; the class does not extend AsyncTask, so
 * callers must invoke its methods from a background thread because each one blocks on a Retrofit
 * call. A successful page is added to the end of the list handed in by the caller, which lets
 * paging build one growing list. The two-argument-plus-page constructor is for the all-branches
 * request, and the one taking postalCode is for the near-me request.
 */
package com.torrivia.asynctasks;

import android.content.Context;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.LocateBranchDataModel;
import com.torrivia.model.LocateBranchModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class LocateBranchAsync {
    private Context context;
    /**
     * Replaced in both constructors by the caller's list, so this instance and the caller share
     * one list object.
     */
    private ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList = new ArrayList<>();
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Set only by the postal-code constructor and null otherwise.
     */
    private String postalCode;
    private int pageNo;

    /**
     * Pairs with sendSyncAllService.
     */
    public LocateBranchAsync(Context context, ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList, int pageNo) {
        this.locateBranchDataModelArrayList = locateBranchDataModelArrayList;
        this.pageNo = pageNo;
        this.context = context;
    }

    /**
     * Pairs with sendSyncNearMeService.
     */
    public LocateBranchAsync(Context context, ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList, String postalCode, int pageNo) {
        this.locateBranchDataModelArrayList = locateBranchDataModelArrayList;
        this.postalCode = postalCode;
        this.context = context;
        this.pageNo = pageNo;
    }

    /**
     * Sends the stored token and pageNo, then appends the page when statusCode is 1 and a list is
     * present. A caller holding 15 branches who gets 15 more for pageNo 3 receives the same list
     * holding 30. A body with another status or no list gives null. A failed response, a null body
     * or an IOException leaves the list as it was and returns it.
     */
    public ArrayList<LocateBranchDataModel> sendSyncAllService() {
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<LocateBranchModel> call = interfaceApi.getLocateBranchAllDetails(Preferences.restoreText(context, "Token"), pageNo);
        try {
            Response<LocateBranchModel> response = call.execute();
            if (response.isSuccessful()) {
                LocateBranchModel locateBranchModel = response.body();
                if (locateBranchModel != null) {
                    if (locateBranchModel.getStatusCode() == 1 && locateBranchModel.getLocateBranchDataModelList() != null) {
                        locateBranchDataModelArrayList.addAll(locateBranchModel.getLocateBranchDataModelList());
                    } else {
                        // Clears only this field, so the caller's list keeps what it had.
                        locateBranchDataModelArrayList = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locateBranchDataModelArrayList;
    }

    /**
     * Same flow as sendSyncAllService with postalCode added to the request, which is null unless
     * the postal-code constructor was used.
     */
    public ArrayList<LocateBranchDataModel> sendSyncNearMeService() {
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<LocateBranchModel> call = interfaceApi.getLocateBranchNearMeDetails(Preferences.restoreText(context, "Token"), postalCode, pageNo);
        try {
            Response<LocateBranchModel> response = call.execute();
            if (response.isSuccessful()) {
                LocateBranchModel locateBranchModel = response.body();
                if (locateBranchModel != null) {
                    if (locateBranchModel.getStatusCode() == 1 && locateBranchModel.getLocateBranchDataModelList() != null) {
                        locateBranchDataModelArrayList.addAll(locateBranchModel.getLocateBranchDataModelList());
                    } else {
                        // The caller's list is untouched; only this instance loses its reference.
                        locateBranchDataModelArrayList = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locateBranchDataModelArrayList;
    }
}
