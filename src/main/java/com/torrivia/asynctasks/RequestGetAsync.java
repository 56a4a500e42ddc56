/*
 * Downloads the request master data (main and sub categories, genders and, for health, proposers)
 * and replaces the local copy of it in the database before notifying the caller. The product type
 * is read once in the constructor. It then drives the endpoint choice, the product type written on
 * category rows and the filter used when old rows are deleted, so all three agree. doInBackground
 * only fetches, while the deletes and inserts in onPostExecute run on the main thread. The caller
 * must assign the public response field before execute, since onPostExecute calls it unless the
 * activity is destroyed or a login redirect happens.
 */
package com.torrivia.asynctasks;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.activity.RequestActivity;
import com.torrivia.database.DBHelper;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.RequestGetModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RequestGetAsync extends AsyncTask<String, Integer, RequestGetModel> {
    private Context context;
    private RequestGetModel requestGetModel;
    /**
     * Called with no arguments once onPostExecute finishes, whether or not fresh data was saved.
     */
    public AsyncResponse response = null;
    private DBTransactions dbTransactions;
    private String ProductType;

    public RequestGetAsync(Context context) {
        this.context = context;
        dbTransactions = new DBTransactions();
        ProductType = Preferences.restoreText(context, "ProductType");
    }

    public ProgressDialog progressDialog;

    public interface AsyncResponse {
        void processFinish();
    }

    /**
     * Starts from an empty model, so a failed call or an IOException still returns an object. On
     * any 2xx reply the body replaces it as is, because the check below looks only at the HTTP
     * status, not at whether a body came back.
     */
    private RequestGetModel RequestService() {
        requestGetModel = new RequestGetModel();
        NetworkModule networkModule = NetworkModule.getInstance();
        InterfaceApi api = networkModule.createClassInstance(InterfaceApi.class);
        Call<RequestGetModel> requestGetModelCall;
        // Health, ignoring case, selects the health endpoint; every other product type uses the
        // motor one.
        if (ProductType.equalsIgnoreCase("Health")) {
            requestGetModelCall = api.getHealthRequestMasterStatus(Preferences.restoreText(context, "Token"));
        } else {
            requestGetModelCall = api.getMotorRequestMasterStatus(Preferences.restoreText(context, "Token"));
        }
        try {
            Response<RequestGetModel> response = requestGetModelCall.execute();
            if (response.isSuccessful()) {
                requestGetModel = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return requestGetModel;
    }

    /**
     * Inserts the four lists in a fixed order, and each stage runs only when result is true after
     * the previous stage. result holds just the outcome of a stage's last insert, so an earlier
     * failed insert in the same list does not stop the chain. Example: three main categories whose
     * third insert succeeds let the sub categories proceed, but an empty sub-category list leaves
     * result false, so genders and proposers are skipped.
     */
    private boolean saveRequestDetails(RequestGetModel requestGetModel) {
        boolean result = false;
        try {
            for (int i = 0; i < requestGetModel.getData().getMainCategory().size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.REQUEST_DETAILS_MAIN_CATEGORY_ID, requestGetModel.getData().getMainCategory().get(i).get$id());
                contentValues.put(DBHelper.REQUEST_DETAILS_MAIN_CATEGORY_MASTER_ID, requestGetModel.getData().getMainCategory().get(i).getID());
                contentValues.put(DBHelper.REQUEST_DETAILS_MAIN_CATEGORY_DESCRIPTION, requestGetModel.getData().getMainCategory().get(i).getDescription());
                // Category rows are tagged with the product type so the delete in onPostExecute
                // clears only this product's rows.
                contentValues.put(DBHelper.REQUEST_DETAILS_PRODUCT_TYPE, ProductType);
                result = dbTransactions.insertContentValuesIntoTable(contentValues, DBHelper.REQUEST_DETAILS_MAIN_CATEGORY, context);
            }
            if (result) {
                result = false;
                for (int i = 0; i < requestGetModel.getData().getSubCategory().size(); i++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_$ID, requestGetModel.getData().getSubCategory().get(i).get$id());
                    contentValues.put(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_ID, requestGetModel.getData().getSubCategory().get(i).getID());
                    contentValues.put(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_MASTER_ID, requestGetModel.getData().getSubCategory().get(i).getMasterID());
                    contentValues.put(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_DESCRIPTION, requestGetModel.getData().getSubCategory().get(i).getDescription());
                    contentValues.put(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_INPUTFIELDDESCRIPTION, requestGetModel.getData().getSubCategory().get(i).getInputFieldDescription());
                    contentValues.put(DBHelper.REQUEST_DETAILS_PRODUCT_TYPE, ProductType);
                    result = dbTransactions.insertContentValuesIntoTable(contentValues, DBHelper.REQUEST_DETAILS_SUB_CATEGORY, context);
                }
            }
            if (result) {
                result = false;
                for (int i = 0; i < requestGetModel.getData().getGenderList().size(); i++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(DBHelper.REQUEST_DETAILS_GENDER_LIST_$ID, requestGetModel.getData().getGenderList().get(i).get$id());
                    contentValues.put(DBHelper.REQUEST_DETAILS_GENDER_LIST_ID, requestGetModel.getData().getGenderList().get(i).getID());
                    contentValues.put(DBHelper.REQUEST_DETAILS_GENDER_LIST_VALUE, requestGetModel.getData().getGenderList().get(i).getValue());
                    result = dbTransactions.insertContentValuesIntoTable(contentValues, DBHelper.REQUEST_DETAILS_GENDER_LIST, context);
                }
            }

            // Proposers are stored only for the Health product; for other types the result comes
            // from the gender stage.
            if (result && ProductType.equalsIgnoreCase("Health")) {
                result = false;
                for (int i = 0; i < requestGetModel.getData().getProposerList().size(); i++) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(DBHelper.REQUEST_DETAILS_PROPOSER_LIST_$ID, requestGetModel.getData().getProposerList().get(i).get$id());
                    contentValues.put(DBHelper.REQUEST_DETAILS_PROPOSER_LIST_ID, requestGetModel.getData().getProposerList().get(i).getID());
                    contentValues.put(DBHelper.REQUEST_DETAILS_PROPOSER_LIST_VALUE, requestGetModel.getData().getProposerList().get(i).getValue());
                    result = dbTransactions.insertContentValuesIntoTable(contentValues, DBHelper.REQUEST_DETAILS_PROPOSER_LIST, context);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null list, ends the chain and returns whatever result was
            // last set.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected RequestGetModel doInBackground(String... params) {
        requestGetModel = RequestService();
        if (requestGetModel.getStatusCode() != null)
            if (requestGetModel.getStatusCode() != 0) {
            }
        return requestGetModel;
    }

    @Override
    protected void onPostExecute(RequestGetModel requestGetModel) {
        // The context must be a RequestActivity. Once that activity is destroyed, the method
        // returns without touching the database or calling processFinish.
        if(((RequestActivity)context).isDestroyed()){
            return;
        }
        // Only a status of exactly 1 refreshes the data. A null model, a null status or any other
        // value skips to processFinish and leaves the stored rows unchanged.
        if (requestGetModel != null && requestGetModel.getStatusCode() != null && requestGetModel.getStatusCode() == 1) {
            if (requestGetModel.getRequiredLogin()) {
                CommonUtils.checkRedirectToLogin(context);
                return;
            } else {
                // The product type filter applies to the two category tables only. Gender and
                // proposer rows are written without a product type and are deleted in full with a
                // null where clause.
                String where = DBHelper.REQUEST_DETAILS_PRODUCT_TYPE + " = '" + ProductType + "' ";
                try {
                    DBHelperManager.DeleteQuery(DBHelper.REQUEST_DETAILS_MAIN_CATEGORY, where);
                    DBHelperManager.DeleteQuery(DBHelper.REQUEST_DETAILS_SUB_CATEGORY, where);
                    DBHelperManager.DeleteQuery(DBHelper.REQUEST_DETAILS_GENDER_LIST, null);
                    DBHelperManager.DeleteQuery(DBHelper.REQUEST_DETAILS_PROPOSER_LIST, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Deleting first and then inserting replaces the stored lists instead of adding to
                // them. If a delete throws, the inserts still run.
                saveRequestDetails(requestGetModel);
            }
        }
        response.processFinish();
    }

    @Override
    protected void onPreExecute() {
    }
}
