/*
 * Lists hospitals or garages near the device, chosen by the "ProductType" preference, where
 * "Health" selects hospitals. CallService checks the fine-location permission, reads a GPS fix,
 * turns it into a postal code with the platform Geocoder and starts a worker thread that fetches
 * by that code through HospitalAsync or GarageAsync. The worker reports only integer codes to
 * messageHandler, which changes the views: 1 first hospital page, 2 garage list, 3 no rows, 4
 * further hospital page, 0 no network, 7 no postal code. Only hospital results page further
 * through the scroll listener. The public result methods swap in search results and set mSearch to
 * stop paging.
 */
package com.torrivia.fragment;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrivia.Interface.EndlessRecyclerViewScrollListener;
import com.torrivia.R;
import com.torrivia.activity.SearchActivity;
import com.torrivia.adapter.SearchAdapter;
import com.torrivia.asynctasks.GarageAsync;
import com.torrivia.asynctasks.HospitalAsync;
import com.torrivia.helper.GPSTracker;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.PermissionUtil;
import com.torrivia.utils.Preferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchNearMeFragment extends Fragment {
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    /**
     * Both lists start empty and are replaced with new empty lists each time permission is granted
     * in CallService, so a new near-me load starts from no rows.
     */
    private ArrayList<GarageDataModel> garageDataModelArrayList = new ArrayList<>();
    private ArrayList<HospitalDataModel> hospitalDataModelArrayList = new ArrayList<>();
    private LinearLayout llLoadingProgress;
    private AppCompatTextView tvEmptyView;
    private String productType;
    /**
     * Page of near-me hospitals. It is set to 1 only in onCreateView and raised by scroll loads,
     * so a later CallService on the same view asks for the page the scrolling reached.
     */
    int pageNo;
    public boolean mSearch;
    /**
     * Set by CallService from the first geocoded address and used by every hospital and garage
     * fetch; while it is null the worker sends code 7.
     */
    private String postalCode;
    /**
     * No Looper argument, so messages go to the looper of the thread that builds the fragment, and
     * all view work runs there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that arrives after the user has left the screen has nothing to show on.
            if (!isAdded())
                return;
                // Codes 0 and 7 hide the bar and return before the switch, so the list and adapter
                // stay as they were.
                if(msg.what==0){
                    llLoadingProgress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    return;
                }
                if(msg.what==7){
                    llLoadingProgress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.error_message_string), Toast.LENGTH_LONG).show();
                    return;
                }
            switch (msg.what) {
                case 1:
                    searchAdapter = new SearchAdapter(getContext());
                    tvEmptyView.setVisibility(View.GONE);
                    searchAdapter.setHospitalList(hospitalDataModelArrayList);
                    searchAdapter.Footer(true);
                    recyclerView.setAdapter(searchAdapter);
                    break;
                // Garage near-me results arrive as one page, so the footer is off here, unlike
                // case 1.
                case 2:
                    searchAdapter = new SearchAdapter(getContext());
                    tvEmptyView.setVisibility(View.GONE);
                    searchAdapter.setGarageList(garageDataModelArrayList);
                    searchAdapter.Footer(false);
                    recyclerView.setAdapter(searchAdapter);
                    break;
                // Code 3 with no adapter means nothing was found at all, so the empty text shows.
                // With an adapter it ends paging by dropping the footer and keeping the rows.
                case 3:
                    if (searchAdapter == null) {
                        tvEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        tvEmptyView.setVisibility(View.GONE);
                        searchAdapter.Footer(false);
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
                // Sent only by the scroll listener, which runs after case 1 has built the adapter;
                // it refreshes that adapter with the latest hospital list.
                case 4:
                    tvEmptyView.setVisibility(View.GONE);
                    searchAdapter.Footer(true);
                    searchAdapter.setHospitalList(hospitalDataModelArrayList);
                    searchAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            llLoadingProgress.setVisibility(View.GONE);
        }
    };



    /**
     * Starts a near-me load. Each outcome other than granted asks for ACCESS_FINE_LOCATION with
     * request code 100 through the fragment. Only onPermissionGranted reads a location and
     * fetches.
     */
    private void CallService() {
        PermissionUtil.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
            @Override
            public void onNeedPermission() {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onPermissionDisabled() {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onPermissionGranted() {
                // The GPS fix, the list reset and the geocoding run on the thread that called
                // CallService; only the network fetch moves to the worker.
                final GPSTracker gps = new GPSTracker(getActivity());
                hospitalDataModelArrayList= new ArrayList<>();
                garageDataModelArrayList= new ArrayList<>();
                if (gps.canGetLocation()) {
                    llLoadingProgress.setVisibility(View.VISIBLE);
                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();
                    Geocoder myLocation = new Geocoder(getActivity());
                    try {
                        // Asks for at most one address for the fix; getFromLocation throws
                        // IOException when the lookup cannot be completed.
                        final List<Address> myList = myLocation.getFromLocation(latitude, longitude, 1);
                        if(myList!=null && myList.size()>0) {
                            Address address = myList.get(0);
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                                sb.append(address.getPostalCode()).append("");
                                postalCode = sb.toString();
                            }
                            // This runs after the loop, so postalCode ends as the first address's
                            // postal code; getPostalCode may return null, which the worker turns
                            // into code 7.
                            postalCode = address.getPostalCode();
                        }
                    } catch (IOException e) {
                        // After a failed lookup postalCode keeps its earlier value, null on the
                        // first call, and the worker still starts.
                        Log.e("", "Unable connect to Geocoder", e);
                    }
                    // When offline, the worker sends 0, and a null postalCode sends 7. Otherwise
                    // hospitals are fetched by postal code and pageNo, sending 1 or 3, and garages
                    // by postal code alone, sending 2 or 3. Example: on the first call with a
                    // postal code found and some hospitals returned, pageNo is 1, code 1 goes out
                    // and case 1 builds an adapter with the footer on.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(getActivity())) {
                                if (productType.equals("Health")) {
                                    if(postalCode==null)
                                        messageHandler.sendEmptyMessage(7);
                                    else {
                                    HospitalAsync hospitalAsync = new HospitalAsync(getContext(), hospitalDataModelArrayList, postalCode, pageNo);
                                    hospitalDataModelArrayList = hospitalAsync.sendSyncNearMeService();
                                    if(hospitalDataModelArrayList!=null && hospitalDataModelArrayList.size()>0){
                                        messageHandler.sendEmptyMessage(1);
                                    }else{
                                        messageHandler.sendEmptyMessage(3);
                                    }
                                }} else {
                                    if(postalCode==null)
                                        messageHandler.sendEmptyMessage(7);
                                    else {
                                    // No page number is passed, which matches the scroll listener,
                                    // as it does not page garages.
                                    GarageAsync garageAsync = new GarageAsync(getContext(), garageDataModelArrayList, postalCode);
                                    garageDataModelArrayList = garageAsync.sendSyncNearMeService();
                                    if(garageDataModelArrayList!=null && garageDataModelArrayList.size()>0){
                                        messageHandler.sendEmptyMessage(2);
                                    }else{
                                        messageHandler.sendEmptyMessage(3);
                                    }

                                }}
                            } else {
                                messageHandler.sendEmptyMessage(0);
                            }
                        }
                    };
                    thread.start();

                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    llLoadingProgress.setVisibility(View.GONE);
                    gps.showSettingsAlert();
                }
            }
        });
    }

    public static SearchNearMeFragment newInstance() {
        return new SearchNearMeFragment();
    }
    private void setPageNumber(int number) {
        pageNo = number;
    }

    /**
     * Replaces the near-me garage list with search results. The current list is cleared when
     * present, a non-empty result gets a new adapter and sets mSearch to stop paging, and an empty
     * or null result shows the empty text and hides the list.
     */
    public void getGarageSearchListResult(ArrayList<GarageDataModel> GarageDataModelList) {
        if (garageDataModelArrayList != null)
        garageDataModelArrayList.clear();
        if (GarageDataModelList != null && GarageDataModelList.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchAdapter = new SearchAdapter(getContext());
            searchAdapter.setGarageList(GarageDataModelList);
            recyclerView.setAdapter(searchAdapter);
            mSearch=true;
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hospital counterpart of getGarageSearchListResult, with the same clearing, mSearch and
     * empty-result handling.
     */
    public void getHospitalSearchListResult(ArrayList<HospitalDataModel> hospitalDataModelList) {
        if (hospitalDataModelArrayList != null)
            hospitalDataModelArrayList.clear();
        if (hospitalDataModelList != null && hospitalDataModelList.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchAdapter = new SearchAdapter(getContext());
            searchAdapter.setHospitalList(hospitalDataModelList);
            recyclerView.setAdapter(searchAdapter);
            mSearch=true;
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_and_locatebranch_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        productType= Preferences.restoreText(getContext(),"ProductType");
        llLoadingProgress = (LinearLayout) view.findViewById(R.id.ll_loading_progress);
        mSearch = false;
        setPageNumber(1);
        this.tvEmptyView = (AppCompatTextView) view.findViewById(R.id.tv_empty_view);
        if(productType.equals("Health"))
            tvEmptyView.setText("No Hospitals Found");
        else
            tvEmptyView.setText("No Garages Found");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The activity's load flag must be set when the view is created; otherwise this view
        // starts no near-me fetch.
        if(((SearchActivity) getContext()).load){
             CallService();
        }
        // Each time the list reaches its end, a worker starts for the next hospital page using the
        // saved postalCode; page and totalItemsCount are ignored in favour of pageNo. Example:
        // after page 1 from CallService, the first scroll raises pageNo to 2 and posts 4 if rows
        // come back or 3 if none do.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(getContext())) {
                            // Paging is skipped while search results are shown, and for garages,
                            // whose near-me list is not paged. This check runs after the network test.
                            if (mSearch == true || !productType.equals("Health")) return;
                            // pageNo is raised on the worker thread before the fetch, so a page
                            // that comes back empty is still counted, and the next scroll asks for
                            // the page after it.
                            pageNo++;
                            HospitalAsync hospitalAsync = new HospitalAsync(getContext(), hospitalDataModelArrayList, postalCode, pageNo);
                            hospitalDataModelArrayList = hospitalAsync.sendSyncNearMeService();
                            if (hospitalDataModelArrayList != null && hospitalDataModelArrayList.size() > 0) {
                                messageHandler.sendEmptyMessage(4);
                            } else {
                                messageHandler.sendEmptyMessage(3);
                            }
                        } else {
                            messageHandler.sendEmptyMessage(0);
                        }
                    }
                });
                thread.start();
            }
        });
        return view;
    }
}
