/*
 * Turns every remaining cursor row into a RequestGetProposerModel and returns them in row order as
 * a list, which is empty rather than null when there are no rows. String fields fall back to
 * NOT_AVAILABLE_STRING or "", and the integer ID falls back to NOT_AVAILABLE_INTEGER when its
 * column is missing.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.helper.Constants;
import com.torrivia.model.RequestGetProposerModel;

import java.util.ArrayList;
import java.util.List;

public class ProposerListParser {
    public static List<RequestGetProposerModel> getProposerModelArrayList(Cursor c) {
        List<RequestGetProposerModel> result = new ArrayList<RequestGetProposerModel>();
        RequestGetProposerModel requestGetProposerModel = null;
        while (c.moveToNext()) {
            requestGetProposerModel = new RequestGetProposerModel();
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_PROPOSER_LIST_$ID);
            requestGetProposerModel.set$id(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_PROPOSER_LIST_ID);
            // Negative IDs are clamped to 0: a stored -3 gives 0, while 12 gives 12.
            requestGetProposerModel.setID(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getInt(Constants.index) > -1 ? c.getInt(Constants.index) : 0 : Constants.NOT_AVAILABLE_INTEGER);
            Constants.index = c.getColumnIndex(DBHelper.REQUEST_DETAILS_PROPOSER_LIST_VALUE);
            requestGetProposerModel.setValue(Constants.index != Constants.NOT_EXISTING_COLUMN_INDEX ? c.getString(Constants.index) != null ? c.getString(Constants.index) : "" : Constants.NOT_AVAILABLE_STRING);
            // A new model is created per row before this add, so each list entry is a separate
            // object.
            result.add(requestGetProposerModel);
        }
        return result;
    }
}
