/*
 * Replaces the coordinates of branch, garage and hospital models with the first match the platform
 * Geocoder returns for their address text. The model keeps its existing coordinates when nothing
 * matches or the lookup fails. Each method loads the model's coordinates into the two shared
 * fields, lets a successful lookup overwrite them, and then writes them back. Queries join address
 * and city as address + "City:" + city with no space between them, and hospitals fall back to a
 * pincode lookup. Geocoder calls are synchronous, so each method blocks until its lookups return.
 */
package com.torrivia.helper;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.torrivia.application.TorriVia;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.model.LocateBranchDataModel;

import java.io.IOException;
import java.util.List;

public class GeoCoder {

    private Geocoder geocoder;
    /**
     * Scratch values for the current lookup. They are reset from the model at the start of each
     * method, so no result carries over between calls or between models.
     */
    private Double sLongitudeValue = 0.0d;
    private Double sLatitudeValue = 0.0d;

    public GeoCoder() {
        this.geocoder = new Geocoder(TorriVia.getAppContext());
    }

    public void getBranchLocation(LocateBranchDataModel locateBranchDataModel) {

        // A branch that the lookup does not place keeps its own coordinates.
        sLatitudeValue = locateBranchDataModel.getLatitude();
        sLongitudeValue = locateBranchDataModel.getLongitude();
        try {

            // Requests at most one result. A null or empty list means no match.
            List addressList = geocoder.getFromLocationName(locateBranchDataModel.getBranchAddress() + "City:" + locateBranchDataModel.getCityName(), 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = (Address) addressList.get(0);
                sLongitudeValue = address.getLongitude();
                sLatitudeValue = address.getLatitude();
            }
        } catch (IOException e) {
            Log.e("", "Unable connect to Geocoder", e);
        }

        // Written even when the lookup fails or finds nothing. In that case the model's own
        // coordinates are written back unchanged.
        locateBranchDataModel.setLatitude(sLatitudeValue);
        locateBranchDataModel.setLongitude(sLongitudeValue);
    }


    public void getClaimsNearMeHospital(List<HospitalDataModel> hospitalList) {

        try {
            // Both lookups run for every hospital, even when the address matches. The pincode
            // result is used only when the address lookup finds nothing.
            for (int index = 0; index < hospitalList.size(); index++) {
                // A hospital that neither lookup places keeps its own coordinates.
                sLatitudeValue = hospitalList.get(index).getLatitude();
                sLongitudeValue = hospitalList.get(index).getLongitude();

                List addressList = geocoder.getFromLocationName(hospitalList.get(index).getAddress() + "City:" + hospitalList.get(index).getCity(), 1);
                List pincodeList = geocoder.getFromLocationName(hospitalList.get(index).getPincode(), 1);
                if (addressList != null && addressList.size() > 0) {
                    Address address = (Address) addressList.get(0);
                    sLongitudeValue = address.getLongitude();
                    sLatitudeValue = address.getLatitude();
                } else if (pincodeList != null && pincodeList.size() > 0) {
                    Address address = (Address) pincodeList.get(0);
                    sLongitudeValue = address.getLongitude();
                    sLatitudeValue = address.getLatitude();
                }
                hospitalList.get(index).setLatitude(sLatitudeValue);
                hospitalList.get(index).setLongitude(sLongitudeValue);
            }
        } catch (IOException e) {
            Log.e("", "Unable connect to Geocoder", e);
        }
    }

    /**
     * Works like getBranchLocation, using the garage's address and city name for the single
     * lookup.
     */
    public void getGarageLocation(GarageDataModel garageDataModel) {

        sLatitudeValue = garageDataModel.getLatitude();
        sLongitudeValue = garageDataModel.getLongitude();
        try {
            List addressList = geocoder.getFromLocationName(garageDataModel.getGarageAddress() + "City:" + garageDataModel.getCityName(), 1);

            if (addressList != null && addressList.size() > 0) {
                Address address = (Address) addressList.get(0);
                sLongitudeValue = address.getLongitude();
                sLatitudeValue = address.getLatitude();
            }
        } catch (IOException e) {
            Log.e("", "Unable connect to Geocoder", e);
        }
        garageDataModel.setLatitude(sLatitudeValue);
        garageDataModel.setLongitude(sLongitudeValue);
    }

    public void getHospitalLocation(HospitalDataModel hospitalDataModel) {

        sLatitudeValue = hospitalDataModel.getLatitude();
        sLongitudeValue = hospitalDataModel.getLongitude();
        try {

            List addressList = geocoder.getFromLocationName(hospitalDataModel.getAddress() + "City:" + hospitalDataModel.getCity(), 1);
            // Both queries finish before any field is set. If the pincode lookup throws, a
            // successful address match is discarded and the original coordinates are written back.
            List pincodeList = geocoder.getFromLocationName(hospitalDataModel.getPincode(), 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = (Address) addressList.get(0);
                sLongitudeValue = address.getLongitude();
                sLatitudeValue = address.getLatitude();
            } else if (pincodeList != null && pincodeList.size() > 0) {
                Address address = (Address) pincodeList.get(0);
                sLongitudeValue = address.getLongitude();
                sLatitudeValue = address.getLatitude();
            }
        } catch (IOException e) {
            Log.e("", "Unable connect to Geocoder", e);
        }
        hospitalDataModel.setLatitude(sLatitudeValue);
        hospitalDataModel.setLongitude(sLongitudeValue);
    }
}
