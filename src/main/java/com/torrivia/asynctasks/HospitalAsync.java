/*
 * Blocking fetchers for pages of hospital listings; the class is not an AsyncTask, so each public
 * method makes a synchronous Retrofit call and must be called from a background thread. Each page
 * is appended to the list the caller supplies, so successive pages accumulate in that one list.
 * The first constructor serves sendSyncAllService, and the second adds the postal code that
 * sendSyncNearMeService sends.
 */
package com.torrivia.asynctasks;

import android.content.Context;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.model.HospitalModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class HospitalAsync {
    private Context context;
    /**
     * The constructors overwrite this initializer with the caller's list, so items added here are
     * visible to the caller through that same object.
     */
    private ArrayList<HospitalDataModel> hospitalDataModelArrayList = new ArrayList<>();
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Set only by the second constructor and null otherwise.
     */
    private String postalCode;
    private int pageNo;

    /**
     * Use this constructor with sendSyncAllService.
     */
    public HospitalAsync(Context context, ArrayList<HospitalDataModel> hospitalDataModelArrayList, int pageNo) {
        this.hospitalDataModelArrayList = hospitalDataModelArrayList;
        this.pageNo = pageNo;
        this.context = context;
    }

    public HospitalAsync(Context context, ArrayList<HospitalDataModel> hospitalDataModelArrayList, String postalCode, int pageNo) {
        this.hospitalDataModelArrayList = hospitalDataModelArrayList;
        this.context = context;
        this.postalCode = postalCode;
        this.pageNo = pageNo;
    }

    /**
     * Returns the caller's list with this page appended when statusCode is 1 and a list is
     * present. For example, 10 items already held plus 10 returned for pageNo 2 gives the same
     * list object with 20 items. It returns null when a body has another status or no list. It
     * returns the list unchanged when the call fails, the body is null or an IOException occurs.
     */
    public ArrayList<HospitalDataModel> sendSyncAllService() {
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<HospitalModel> call = interfaceApi.hospitalAllDetails(Preferences.restoreText(context, "Token"), pageNo);
        try {
            Response<HospitalModel> response = call.execute();
            if (response.isSuccessful()) {
                HospitalModel hospitalModel = response.body();
                if (hospitalModel != null) {
                    if (hospitalModel.getStatusCode() == 1 && hospitalModel.getHospitalDataModelList() != null) {
                        hospitalDataModelArrayList.addAll(hospitalModel.getHospitalDataModelList());
                    } else {
                        // Only the field is cleared, so the caller's list keeps its earlier items.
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
     * Like sendSyncAllService, but it also sends postalCode, which needs the second constructor.
     * With the first constructor the postal code is sent as null.
     */
    public ArrayList<HospitalDataModel> sendSyncNearMeService() {
        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<HospitalModel> call = interfaceApi.hospitalNearDetails(Preferences.restoreText(context, "Token"), postalCode, pageNo);
        try {
            Response<HospitalModel> response = call.execute();
            if (response.isSuccessful()) {
                HospitalModel hospitalModel = response.body();
                if (hospitalModel != null) {
                    if (hospitalModel.getStatusCode() == 1 && hospitalModel.getHospitalDataModelList() != null) {
                        hospitalDataModelArrayList.addAll(hospitalModel.getHospitalDataModelList());
                    } else {
                        // The field becomes null while the caller's own list is left as it was.
                        hospitalDataModelArrayList = null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hospitalDataModelArrayList;
    }
}
