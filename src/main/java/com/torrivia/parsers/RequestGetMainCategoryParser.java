/*
 * Builds a list of main categories from a cursor, one RequestGetMainCategoryModel per row in
 * cursor order, with the same missing-column and null fallbacks as the sibling parsers.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.helper.Constants;
import com.torrivia.model.RequestGetMainCategoryModel;

import java.util.ArrayList;

public class RequestGetMainCategoryParser {
    /**
     * Returns an empty list, not null, when the cursor has no rows left; the cursor itself stays
     * open for the caller.
     */
    public static ArrayList<RequestGetMainCategoryModel> getMainCategoryModelArrayList(Cursor c) {
        ArrayList<RequestGetMainCategoryModel> result = new ArrayList<RequestGetMainCategoryModel>();
        RequestGetMainCategoryModel requestGetMainCategoryModel = null;
        while (c.moveToNext()) {
            requestGetMainCategoryModel = new RequestGetMainCategoryModel();
            // $id is filled from the REQUEST_DETAILS_MAIN_CATEGORY_ID column, while ID below comes
            // from REQUEST_DETAILS_MAIN_CATEGORY_MASTER_ID.
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_MAIN_CATEGORY_ID);
            requestGetMainCategoryModel.set$id(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_MAIN_CATEGORY_MASTER_ID);
            // An integer below zero is replaced by 0 and an absent column by
            // NOT_AVAILABLE_INTEGER; for example, -1 becomes 0.
            requestGetMainCategoryModel.setID(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getInt(Constants.index) > -1 ? c.getInt(Constants.index) : 0 : Constants.NOT_AVAILABLE_INTEGER);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_MAIN_CATEGORY_DESCRIPTION);
            requestGetMainCategoryModel.setDescription(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            // Product type is read through REQUEST_DETAILS_PRODUCT_TYPE, the same column constant
            // the sub-category parser reads.
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_PRODUCT_TYPE);
            requestGetMainCategoryModel.setProductType(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            result.add(requestGetMainCategoryModel);
        }
        return result;
    }
}
