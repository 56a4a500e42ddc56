/*
 * Loads the full city list in the background using the stored token and reports the result through
 * a listener field rather than a dialog. onPreExecute shows no spinner, so progressDialog is never
 * set here. onPostExecute treats only status code 1 as success. The caller must assign
 * onGetCityFinishListener before execute, because both the success and failure paths call it.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.City;
import com.torrivia.model.CityResponseModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CityAsync extends AsyncTask<String, Void, CityResponseModel>
{

    private Context context;
    public ProgressDialog progressDialog;
    private DBTransactions dbTransactions;

    public CityAsync(Context context){
        this.context = context;
        dbTransactions   = new DBTransactions();
    }

    /**
     * Runs on the background thread. An exception, a non-successful response or a successful
     * response with a null body returns an empty CityResponseModel.
     */
    private CityResponseModel getAllCitiesService(){

        CityResponseModel cityResponseModel = new CityResponseModel();

        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi apiInterface = networkModule.createClassInstance(InterfaceApi.class);

        Call<CityResponseModel> call = apiInterface.getAllCities(Preferences.restoreText(context,"Token"));
        try {
            Response<CityResponseModel> response = call.execute();

            if (response.isSuccessful() && response.body() != null) {
                cityResponseModel = response.body();
                if (cityResponseModel != null) {
                    return cityResponseModel;
                }
            }
        } catch (Exception e) {
        }

        return cityResponseModel;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected CityResponseModel doInBackground(String... param) {
        return getAllCitiesService();
    }

    @Override
    protected void onPostExecute(CityResponseModel cityResponseModel) {

        // Only exactly 1 counts as success. A code of 2 or null calls onGetCityFinishFailure, and
        // so does the empty model returned after an exception.
        if(cityResponseModel.getStatusCode() != null && cityResponseModel.getStatusCode()==1) {
            if (cityResponseModel.isRequiredLogin()) {
                CommonUtils.checkRedirectToLogin(context);
            } else {
                // The list from getData is handed to the listener as it is, with no copy.
                onGetCityFinishListener.onGetCityFinishSuccess(cityResponseModel.getData());
            }
        }
        else{
            onGetCityFinishListener.onGetCityFinishFailure();
        }
    }

     //Interface to notify the caller of the city list result
    public interface OnGetCityFinishListener{
         void onGetCityFinishSuccess(List<City> cityList);
         void onGetCityFinishFailure();
     }

     /**
      * Public and left unset by the constructor; it must be assigned before the task runs.
      */
     public OnGetCityFinishListener onGetCityFinishListener;

}
