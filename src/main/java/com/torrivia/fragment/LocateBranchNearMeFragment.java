/*
 * Shows a list of branches near the device. Once location permission is granted, the current
 * position is turned into a postal code, and a background thread fetches a page of branches for
 * it. That thread posts a numeric code to a main-thread Handler, which updates the list, the empty
 * view and the progress panel. Scrolling to the end fetches further pages the same way, using the
 * shared pageNumber and postalCode fields. Search results passed in from outside replace the list
 * and set mSearch, which stops further paging. Loading starts in onCreateView only when the
 * hosting LocateBranchActivity has its load flag set.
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
import com.torrivia.activity.LocateBranchActivity;
import com.torrivia.adapter.LocateBranchAdapter;
import com.torrivia.asynctasks.LocateBranchAsync;
import com.torrivia.helper.GPSTracker;
import com.torrivia.model.LocateBranchDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.PermissionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocateBranchNearMeFragment extends Fragment {
    /**
     * Page requested from the near-me service; onCreateView sets it to 1, and each
     * scroll-triggered fetch adds one before calling, so the first onLoadMore asks for page 2.
     */
    int pageNumber;
    /**
     * True once search results are on screen; onLoadMore then skips fetching, so near-me pages do
     * not replace them. onCreateView resets it to false.
     */
    public boolean mSearch;
    /**
     * Postal code of the first geocoded address; it stays null when geocoding throws or finds
     * nothing, and the first fetch then reports code 7.
     */
    private String postalCode;
    private GPSTracker gps;
    private RecyclerView recyclerView;
    private LocateBranchAdapter locateBranchAdapter;
    private AppCompatTextView tvEmptyView;
    private LinearLayout llLoadingProgress;
    /**
     * Shared by the main thread and the fetch threads: each fetch passes it to LocateBranchAsync
     * and replaces it with the returned list, which the Handler then hands to the adapter.
     */
    private ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList;

    public LocateBranchNearMeFragment() {
    }

    // 0: no internet, 7: error, 1: first page loaded, 2: next page loaded, 3: no results
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that arrives after the user has left the screen has nothing to show on.
            if (!isAdded())
                return;
            // Codes 0 and 7 hide the progress panel, show a toast and return early, leaving the
            // current list unchanged.
            if (msg.what == 0) {
                llLoadingProgress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                return;
            } else if (msg.what == 7) {
                llLoadingProgress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.error_message_string), Toast.LENGTH_LONG).show();
                return;
            } else {
                switch (msg.what) {
                    // Code 1 builds a new adapter, so a fresh first page replaces whatever was
                    // shown before, including earlier search results.
                    case 1:
                        //refresh
                        locateBranchAdapter = new LocateBranchAdapter(getContext());
                        tvEmptyView.setVisibility(View.GONE);
                        locateBranchAdapter.setBranchList(locateBranchDataModelArrayList);
                        locateBranchAdapter.Footer(false);
                        recyclerView.setAdapter(locateBranchAdapter);
                        break;
                    case 2:
                        // Code 2 reuses the existing adapter and gives it the list returned by the
                        // scroll fetch.
                        tvEmptyView.setVisibility(View.GONE);
                        locateBranchAdapter.setBranchList(locateBranchDataModelArrayList);
                        locateBranchAdapter.Footer(false);
                        locateBranchAdapter.notifyDataSetChanged();
                    case 3:
                        // With no adapter yet, no page has ever been shown, so the empty view
                        // appears; otherwise the rows already shown stay and the footer is hidden.
                        if (locateBranchAdapter == null) {
                            tvEmptyView.setVisibility(View.VISIBLE);

                        } else {
                            tvEmptyView.setVisibility(View.GONE);
                            locateBranchAdapter.Footer(false);
                            locateBranchAdapter.notifyDataSetChanged();

                        }
                        break;

                }
            }

            // Reached after codes 1, 2 and 3, so the progress panel is hidden whatever the result.
            llLoadingProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Checks location permission through PermissionUtil. Each of the three not-granted callbacks
     * asks again with request code 100. Only the granted callback geocodes the position and starts
     * the first-page fetch.
     */
    private void CallService() {
        PermissionUtil.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
            @Override
            public void onPermissionPreviouslyDenied() {

                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onPermissionDisabled() {

                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);

            }


            @Override
            public void onNeedPermission() {

                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }


            @Override
            public void onPermissionGranted() {

                gps = new GPSTracker(getActivity());
                // Starts from a new empty list, which the first fetch passes to LocateBranchAsync.
                locateBranchDataModelArrayList = new ArrayList<>();
                if (gps.canGetLocation()) {
                    llLoadingProgress.setVisibility(View.VISIBLE);
                    Geocoder geocoder = new Geocoder(getActivity());
                    List<Address> addresses = null;
                    try {
                        // Asks the Geocoder for at most one address at the current coordinates; on
                        // IOException the error is logged and postalCode keeps its earlier value.
                        addresses = geocoder.getFromLocation(
                                gps.getLatitude(),
                                gps.getLongitude(),
                                1);
                        if (addresses != null && addresses.size() > 0) {
                            Address address = addresses.get(0);
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                                postalCode = sb.append(address.getPostalCode()).toString();
                            }

                            // The postal code of that first address is the key the near-me service
                            // is queried with.
                            postalCode = (address.getPostalCode());
                        }
                    } catch (IOException e) {
                        Log.e("", "Unable connect to Geocoder", e);
                    }
                    // The network check and the service call run off the main thread; their
                    // outcome reaches the UI only as messageHandler codes.
                    new Thread() {
                        @Override
                        public void run() {
                            if (CommonUtils.isNetworkAvailable(getActivity())) {
                                // Without a postal code there is nothing to query, so the Handler
                                // gets code 7 and shows the error toast.
                                if (postalCode != null) {
                                    LocateBranchAsync locateBranchAsync = new LocateBranchAsync(getContext(), locateBranchDataModelArrayList, postalCode, pageNumber);
                                    locateBranchDataModelArrayList = locateBranchAsync.sendSyncNearMeService();
                                    if (locateBranchDataModelArrayList != null && locateBranchDataModelArrayList.size() > 0)
                                        messageHandler.sendEmptyMessage(1);
                                    else
                                        messageHandler.sendEmptyMessage(3);
                                } else
                                    messageHandler.sendEmptyMessage(7);
                            } else {
                                messageHandler.sendEmptyMessage(0);
                            }

                        }
                    }.start();
                } else {
                    llLoadingProgress.setVisibility(View.GONE);
                    // Location unavailable: hide the progress panel and show the GPS tracker's
                    // settings prompt instead of fetching.
                    gps.showSettingsAlert();
                }
            }
        });
    }


    public static LocateBranchNearMeFragment newInstance() {
        return new LocateBranchNearMeFragment();
    }

    private void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    //Search Result
    public void getBranchSearchListResult(ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList) {
        // Empties the near-me list first. A non-empty result gets its own new adapter and sets
        // mSearch, so scrolling stops fetching near-me pages. A null or empty result shows the
        // empty view and hides the list, and mSearch keeps its value.
        if (this.locateBranchDataModelArrayList != null)
            this.locateBranchDataModelArrayList.clear();

        if (locateBranchDataModelArrayList != null && locateBranchDataModelArrayList.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            locateBranchAdapter = new LocateBranchAdapter(getContext());
            locateBranchAdapter.setBranchList(locateBranchDataModelArrayList);
            recyclerView.setAdapter(locateBranchAdapter);
            mSearch = true;
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_and_locatebranch_fragment, container, false);
        // Each new view starts in near-me mode on page 1.
        mSearch = false;
        setPageNumber(1);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        llLoadingProgress = (LinearLayout) view.findViewById(R.id.ll_loading_progress);
        tvEmptyView = (AppCompatTextView) view.findViewById(R.id.tv_empty_view);
        tvEmptyView.setText("No branches found");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The host must be a LocateBranchActivity, since its load flag is read through a cast;
        // when the flag is false, nothing is fetched until later.
        boolean load = ((LocateBranchActivity) getContext()).load;
        if (load)
            CallService();

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(getContext())) {
                            // While search results are shown, nothing is fetched and no message is
                            // sent, so the list stays as it is.
                            if (!mSearch) {
                                pageNumber = pageNumber + 1;
                                LocateBranchAsync locateBranchAsync = new LocateBranchAsync(getContext(), locateBranchDataModelArrayList, postalCode, pageNumber);
                                locateBranchDataModelArrayList = locateBranchAsync.sendSyncNearMeService();
                                // An empty or null page sends code 3, which keeps the rows already
                                // shown and only hides the footer.
                                if (locateBranchDataModelArrayList != null && locateBranchDataModelArrayList.size() > 0)
                                    messageHandler.sendEmptyMessage(2);
                                else
                                    messageHandler.sendEmptyMessage(3);
                            }
                        } else {
                            messageHandler.sendEmptyMessage(0);
                        }
                    }
                }).start();
            }
        });
        return view;
    }
}
