/*
 * Turns each row of a gender-list cursor into a RequestGetGenderModel and collects the models in
 * row order. Each column is found by name, and the static Constants.index holds the found index
 * between the lookup and the read. A missing column yields the NOT_AVAILABLE value, and a SQL NULL
 * text yields an empty string.
 */
package com.torrivia.parsers;

import android.database.Cursor;

import com.torrivia.database.DBHelper;
import com.torrivia.model.RequestGetGenderModel;

import java.util.ArrayList;
import java.util.List;

import static com.torrivia.helper.Constants.NOT_AVAILABLE_INTEGER;
import static com.torrivia.helper.Constants.NOT_AVAILABLE_STRING;
import static com.torrivia.helper.Constants.NOT_EXISTING_COLUMN_INDEX;
import static com.torrivia.helper.Constants.index;

public class GenderListParser {
	public static List<RequestGetGenderModel> getGenderModelArrayList(Cursor res){
        
        List<RequestGetGenderModel> requestGetGenderModelArrayList = new ArrayList<RequestGetGenderModel>();
        // moveToNext advances from the cursor's current position, so rows already passed are
        // skipped. An empty cursor gives an empty list, and the cursor is not closed here.
        while (res.moveToNext()) {
        	 RequestGetGenderModel requestGetGenderModel = new RequestGetGenderModel();
        	 requestGetGenderModel.set$id((index = res.getColumnIndex(DBHelper.REQUEST_DETAILS_GENDER_LIST_$ID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);
        	 // Negative ids are clamped to 0, so -3 becomes 0 while 7 stays 7.
        	 requestGetGenderModel.setID((index = res.getColumnIndex(DBHelper.REQUEST_DETAILS_GENDER_LIST_ID)) != NOT_EXISTING_COLUMN_INDEX ? (res.getInt(index) > -1 ? res.getInt(index) : 0) : NOT_AVAILABLE_INTEGER );
        	 requestGetGenderModel.setValue((index = res.getColumnIndex(DBHelper.REQUEST_DETAILS_GENDER_LIST_VALUE)) != NOT_EXISTING_COLUMN_INDEX ? (res.getString(index) != null ? res.getString(index) : "") : NOT_AVAILABLE_STRING);

        	 requestGetGenderModelArrayList.add(requestGetGenderModel);
        }
        return requestGetGenderModelArrayList;
    }
}
