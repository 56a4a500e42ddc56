/*
 * Converts sub-category rows from a cursor into a list of RequestGetSubCategoryModel. Each entry
 * carries a string $id, an integer ID and master ID, a description, an input field description and
 * a product type. The list keeps cursor order and is empty when no rows remain. A field falls back
 * to NOT_AVAILABLE_STRING or NOT_AVAILABLE_INTEGER when its column is absent from the cursor.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.helper.Constants;
import com.torrivia.model.RequestGetSubCategoryModel;

import java.util.ArrayList;

public class RequestGetSubCategoryParser {
    public static ArrayList<RequestGetSubCategoryModel> getSubCategoryModelArrayList(Cursor c) {
        ArrayList<RequestGetSubCategoryModel> result = new ArrayList<RequestGetSubCategoryModel>();
        RequestGetSubCategoryModel requestGetSubCategoryModel = null;
        // Iteration starts from the cursor's current position, so a cursor already moved past some
        // rows yields only the rest.
        while (c.moveToNext()) {
            requestGetSubCategoryModel = new RequestGetSubCategoryModel();
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_$ID);
            requestGetSubCategoryModel.set$id(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_ID);
            // Both integer columns use the same clamp: a value of -2 is stored as 0, and 0 or
            // above passes through.
            requestGetSubCategoryModel.setID(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getInt(Constants.index) > -1 ? c.getInt(Constants.index) : 0 : Constants.NOT_AVAILABLE_INTEGER);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_MASTER_ID);
            // The master ID is looked up independently of ID, so a missing master column sets only
            // this field to NOT_AVAILABLE_INTEGER and leaves ID intact.
            requestGetSubCategoryModel.setMasterID(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getInt(Constants.index) > -1 ? c.getInt(Constants.index) : 0 : Constants.NOT_AVAILABLE_INTEGER);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_DESCRIPTION);
            requestGetSubCategoryModel.setDescription(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_SUB_CATEGORY_INPUTFIELDDESCRIPTION);
            requestGetSubCategoryModel.setInputFieldDescription(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_PRODUCT_TYPE);
            requestGetSubCategoryModel.setProductType(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            // The model is added only after all six fields are set from the current row.
            result.add(requestGetSubCategoryModel);
        }
        return result;
    }
}
