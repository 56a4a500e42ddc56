/*
 * A callback that hands a list of GarageDataModel results to its implementer.
 */
package com.torrivia.Interface;

import com.torrivia.model.GarageDataModel;

import java.util.ArrayList;

public interface OnClaimIntimationGarageSearchListener {
    void setViews(ArrayList<GarageDataModel> garages);
}
