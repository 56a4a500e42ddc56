/*
 * Hosts a map fragment under a toolbar with an up arrow, and records a screen view on opening.
 * onCreate must install the toolbar as the action bar before the map is requested, because
 * onMapReady sets the title through getSupportActionBar. onMapReady uses at most one extra and
 * hands it, with the map, to its geocoding task. The up arrow closes the screen.
 */
package com.torrivia.helper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.torrivia.R;
import com.torrivia.asynctasks.GeoCoderGarageAsync;
import com.torrivia.asynctasks.GeoCoderHospitalAsync;
import com.torrivia.asynctasks.GeoCoderLocateBranchAsync;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.model.LocateBranchDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

/**
 * Marks one place on the map: a hospital ("hospitalDataModel" extra), a garage ("garageDataModel")
 * or a branch ("locateBranchDataModel"). Once the map is ready the matching GeoCoder task geocodes
 * the place when it has no coordinates, adds the marker and moves the camera there.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        String ProductType = Preferences.restoreText(MapActivity.this, "ProductType");
        // The product type saved in preferences prefixes the tracked name, so the map screen is
        // counted per product as "<type>/Map Screen".
        CommonUtils.trackScreenView(this.getApplication(), ProductType + "/" + "Map Screen");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without this call, getSupportActionBar returns null, both on the next line and later in
        // onMapReady.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment comes from map_activity's layout under the id map. getMapAsync calls
        // onMapReady on the main thread once the map can be used.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The tasks cast their parameters to String[], so each is given one; its values are unused.
        if (getIntent().hasExtra("hospitalDataModel")) {
            // The extras are checked in the order hospital, garage, branch, so only the first one
            // present is shown. With none of them the map stays empty under the default title.
            HospitalDataModel hospitalDataModel = getIntent().getParcelableExtra("hospitalDataModel");
            getSupportActionBar().setTitle(hospitalDataModel.getName());
            // The cast passes the empty String[] as the argument array itself, rather than as one
            // element of a new array.
            new GeoCoderHospitalAsync(MapActivity.this, googleMap, hospitalDataModel).execute((Object[]) new String[]{});
        } else if (getIntent().hasExtra("garageDataModel")) {
            GarageDataModel garageDataModel = getIntent().getParcelableExtra("garageDataModel");
            getSupportActionBar().setTitle(garageDataModel.getGarageName());
            new GeoCoderGarageAsync(MapActivity.this, googleMap, garageDataModel).execute((Object[]) new String[]{});
        } else if (getIntent().hasExtra("locateBranchDataModel")) {
            LocateBranchDataModel locateBranchDataModel = getIntent().getParcelableExtra("locateBranchDataModel");
            getSupportActionBar().setTitle(locateBranchDataModel.getBranchName());
            new GeoCoderLocateBranchAsync(MapActivity.this, googleMap, locateBranchDataModel).execute((Object[]) new String[]{});
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Closing through supportFinishAfterTransition lets a shared-element return
                // transition run. Returning true stops any further handling of the up arrow.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
