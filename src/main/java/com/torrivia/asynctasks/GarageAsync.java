package com.torrivia.asynctasks;

import android.content.Context;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.GarageModel;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Not an AsyncTask: both methods block on execute(), so callers must run them off the main thread.
 */
public class GarageAsync {
    private Context context;
    private int pageNo;
    private String postalCode;
    /**
     * Both constructors replace this initial list with the caller's list, which then receives the
     * appended results.
     */
    private ArrayList<GarageDataModel> garageDataModelArrayList = new ArrayList<>();

    /**
     * Constructor to invoke all garage search.
     * @param context Parameter of activity context
     * @param data Array list of previous search data
     * @param page page number
     */
    public GarageAsync(Context context, ArrayList<GarageDataModel> data, int page) {
        // postalCode stays null here, so this constructor pairs with sendSyncAllService.
        this.garageDataModelArrayList = data;
        this.pageNo = page;
        this.context = context;
    }

    /**
     * Constructor to near by garage search.
     * @param context Parameter of activity context
     * @param data Array list of previous search data
     * @param postalCode String of postal code
     */
    public GarageAsync(Context context, ArrayList<GarageDataModel> data, String postalCode) {
        // pageNo stays 0 here, so this constructor pairs with sendSyncNearMeService.
        this.garageDataModelArrayList = data;
        this.postalCode = postalCode;
        this.context = context;
    }

    /**
     * Method to call the garageAllDetails service with the help of RetroFit2 library.
     *
     * @return ArrayList<GarageDataModel>
     */

    public ArrayList<GarageDataModel> sendSyncAllService() {

        String token = Preferences.restoreText(context, "Token");
        InterfaceApi service = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        //retrofit call
        Call<GarageModel> call = service.garageAllDetails(token, pageNo);
        try {
            //execute call
            Response<GarageModel> response = call.execute();
            if (response.isSuccessful()) {
                GarageModel garageModel = response.body();
                if (garageModel != null) {
                    // Status 1 with a list appends the page. Any other status makes the method
                    // return null, dropping earlier pages.
                    if (garageModel.getStatusCode() == 1 && garageModel.garageDataList() != null) {
                        garageDataModelArrayList.addAll(garageModel.garageDataList());
                    } else
                        garageDataModelArrayList = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException, a non-2xx response or a null body, the caller's list is returned
        // unchanged.
        return garageDataModelArrayList;
    }

    /**
     * Method to call the garageNearMeDetails service with the help of RetroFit2 library.
     *
     * @return ArrayList<GarageDataModel>
     */

    public ArrayList<GarageDataModel> sendSyncNearMeService() {
        String token = Preferences.restoreText(context, "Token");
        InterfaceApi service = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        //retrofit call
        Call<GarageModel> call = service.garageNearMeDetails(token, postalCode);
        try {
            //execute call
            Response<GarageModel> response = call.execute();
            if (response.isSuccessful()) {
                GarageModel garageModel = response.body();
                if (garageModel != null) {
                    // Same rule as the all-garages search: status 1 appends, and anything else
                    // returns null.
                    if (garageModel.getStatusCode() == 1 && garageModel.garageDataList() != null) {
                        garageDataModelArrayList.addAll(garageModel.garageDataList());
                    } else
                        garageDataModelArrayList = null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return garageDataModelArrayList;
    }
}
