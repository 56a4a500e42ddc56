/*
 * Shows a paged list of either hospitals or garages, chosen by the "ProductType" preference, where
 * the value "Health" selects hospitals. Pages are fetched on plain background threads through
 * HospitalAsync or GarageAsync. Each thread reports only an integer code to messageHandler, which
 * makes every view change: 1 and 3 install a fresh adapter for a first page, 2 and 4 refresh it
 * for later pages, 5 means no rows and 0 means no network. pageNo and the two lists are shared
 * between those threads and the handler. The public result methods replace the paged list with
 * search results and set mSearch, which stops further paging.
 */
package com.torrivia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrivia.Interface.EndlessRecyclerViewScrollListener;
import com.torrivia.R;
import com.torrivia.activity.SearchActivity;
import com.torrivia.adapter.SearchAdapter;
import com.torrivia.asynctasks.GarageAsync;
import com.torrivia.asynctasks.HospitalAsync;
import com.torrivia.model.GarageDataModel;
import com.torrivia.model.HospitalDataModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.ArrayList;

public class SearchAllFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Page of the all-results listing. onCreateView sets it to 1 and the scroll worker raises it
     * before each further fetch, so the first scroll-triggered load asks for page 2.
     */
    private int pageNo;
    private SearchAdapter searchAdapter;
    private TextView tvEmptyView;
    /**
     * True once search results are on screen, and onLoadMore returns early while it is set; in
     * this class only onCreateView sets it back to false.
     */
    public boolean mSearch;
    private LinearLayout llLoadingProgress;
    /**
     * Records whether setUserVisibleHint last ran while a view was attached; onCreateView reads it
     * to decide whether page 1 loads.
     */
    private boolean isViewShown = false;
    private ArrayList<GarageDataModel> garageDataModelArrayList;
    private ArrayList<HospitalDataModel> hospitalDataModelArrayList;
    private String productType;
    /**
     * Loads the current pageNo as a first page. The worker runs the network check and the blocking
     * fetch, then posts 1 or 3 when rows come back, 5 when none do and 0 when offline. The lines
     * after start() run at once on the calling thread, so the progress bar shows before the fetch
     * ends, and messageHandler hides it.
     */
    private void ExecuteProcess() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    if (productType.equals("Health")) {
                        HospitalAsync hospitalAsync = new HospitalAsync(getContext(), hospitalDataModelArrayList,pageNo);
                        // The returned list replaces the field, so the handler and later scroll
                        // loads see the fetched rows; a null or empty result sends code 5.
                        hospitalDataModelArrayList = hospitalAsync.sendSyncAllService();
                        if (hospitalDataModelArrayList != null && hospitalDataModelArrayList.size() > 0){
                            messageHandler.sendEmptyMessage(1);
                        }else{
                            messageHandler.sendEmptyMessage(5);
                        }
                    }else {
                        GarageAsync garageAsync = new GarageAsync(getContext(), garageDataModelArrayList, pageNo);
                        garageDataModelArrayList = garageAsync.sendSyncAllService();
                        if (garageDataModelArrayList != null && garageDataModelArrayList.size() > 0) {
                            messageHandler.sendEmptyMessage(3);
                        }else {
                            messageHandler.sendEmptyMessage(5);
                        }
                    }
                } else {
                    messageHandler.sendEmptyMessage(0);
                }
            }
        });
        thread.start();
        ((SearchActivity)getContext()).searchPageNo=pageNo;
        llLoadingProgress.setVisibility(View.VISIBLE);
    }
    public static SearchAllFragment newInstance() {
        return new SearchAllFragment();
    }
    private void setPageNumber(int number) {
        pageNo = number;
    }
    /**
     * Built with no Looper argument, so messages go to the looper of the thread that constructs
     * the fragment, and handleMessage runs there, not on the worker threads.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that arrives after the user has left the screen has nothing to show on.
            if (!isAdded())
                return;
            // Codes 2 and 4 reuse the adapter that 1 or 3 built and notify it, instead of
            // installing a new one. Footer(true) keeps the loading row at the bottom while more
            // pages may follow.
            switch (msg.what) {
                case 1:
                    tvEmptyView.setVisibility(View.GONE);
                    searchAdapter = new SearchAdapter(getContext());
                    searchAdapter.Footer(true);
                    searchAdapter.setHospitalList(hospitalDataModelArrayList);
                    recyclerView.setAdapter(searchAdapter);
                    break;
                case 2:
                    tvEmptyView.setVisibility(View.GONE);
                    searchAdapter.Footer(true);
                    searchAdapter.setHospitalList(hospitalDataModelArrayList);
                    searchAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    tvEmptyView.setVisibility(View.GONE);
                    searchAdapter = new SearchAdapter(getContext());
                    searchAdapter.Footer(true);
                    searchAdapter.setGarageList(garageDataModelArrayList);
                    recyclerView.setAdapter(searchAdapter);
                    break;
                case 4:
                    tvEmptyView.setVisibility(View.GONE);
                    searchAdapter.Footer(true);
                    searchAdapter.setGarageList(garageDataModelArrayList);
                    searchAdapter.notifyDataSetChanged();
                    break;
                // Code 5 with no adapter means even page 1 was empty, so the empty text shows.
                // With an adapter it means paging ran out, so the footer is dropped and the rows
                // stay.
                case 5:
                    if (searchAdapter == null) {
                        tvEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        tvEmptyView.setVisibility(View.GONE);
                        searchAdapter.Footer(false);
                        searchAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }

            // Code 0 goes through the switch's default, then hides the bar and shows the
            // no-internet toast; every other code only hides the bar.
            if(msg.what==0){
                llLoadingProgress.setVisibility(View.GONE);
                Toast.makeText(getContext(),getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                return;
            }
            llLoadingProgress.setVisibility(View.GONE);
        }
    };
    /**
     * Shows search results in place of the paged garage list. The paged list is cleared when
     * present. A non-empty result gets its own adapter and sets mSearch, so scrolling no longer
     * fetches pages; an empty or null result shows the empty text and hides the list.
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_and_locatebranch_fragment, container, false);
        // Read each time the view is created; any value other than exactly "Health" selects
        // garages.
        productType= Preferences.restoreText(getContext(),"ProductType");
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        llLoadingProgress = (LinearLayout) view.findViewById(R.id.ll_loading_progress);
        this.tvEmptyView = (AppCompatTextView) view.findViewById(R.id.tv_empty_view);
        if(productType.equals("Health"))
            tvEmptyView.setText("No Hospitals Found");
        else
            tvEmptyView.setText("No Garages Found");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each new view starts with paging enabled, page 1 and new empty lists for both kinds.
        mSearch = false;
        setPageNumber(1);
        garageDataModelArrayList=new ArrayList<>();
        hospitalDataModelArrayList=new ArrayList<>();
        // isViewShown is false unless setUserVisibleHint ran while a view already existed, so a
        // first creation loads page 1 here.
        // The activity's load flag also starts a load, but page 1 is fetched only once.
        if (!isViewShown) {
            ExecuteProcess();
        } else if(((SearchActivity) getContext()).load){
            ExecuteProcess();
        }
        // Each onLoadMore starts one worker that raises pageNo and fetches that page with the list
        // gathered so far, posting 2 or 4 when rows come back, 5 when none do and 0 when offline.
        // The page and totalItemsCount arguments are ignored; the count is kept in pageNo.
        // Example: after page 1, reaching the end of the list sets pageNo to 2 and requests page
        // 2.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(getContext())) {
                            // While search results are shown, this returns before pageNo changes,
                            // so the page count stays where the listing left off.
                            if (mSearch == true) return;
                            pageNo++;
                            if (productType.equals("Health")) {
                                HospitalAsync hospitalAsync = new HospitalAsync(getContext(), hospitalDataModelArrayList, pageNo);
                                hospitalDataModelArrayList = hospitalAsync.sendSyncAllService();
                                if (hospitalDataModelArrayList != null && hospitalDataModelArrayList.size() > 0){
                                    messageHandler.sendEmptyMessage(2);
                                }else{
                                    messageHandler.sendEmptyMessage(5);
                                }
                            } else {
                                GarageAsync garageAsync = new GarageAsync(getContext(), garageDataModelArrayList, pageNo);
                                garageDataModelArrayList = garageAsync.sendSyncAllService();
                                if (garageDataModelArrayList != null && garageDataModelArrayList.size() > 0) {
                                    messageHandler.sendEmptyMessage(4);
                                }else {
                                    messageHandler.sendEmptyMessage(5);

                                }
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
    /**
     * The pager may call this before the view exists. Only when a view exists is isViewShown set
     * and the activity's search text cleared, and that happens for a hint of either true or false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null) {
            isViewShown = true;
            ((SearchActivity)getContext()).clearEditText();
        } else {
            isViewShown = false;
        }
    }
}
