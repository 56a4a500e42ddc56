/*
 * Lists branches in a RecyclerView, fetching them page by page from LocateBranchAsync on worker
 * threads and applying results on the main thread through messageHandler. onCreateView resets to
 * page 1 and may start the first fetch through ExecuteProcess; reaching the list end fetches the
 * next page unless search results are shown. Workers report with message codes 0 for no network, 1
 * for a first page, 2 for a further page and 3 for an empty result. getBranchSearchListResult
 * swaps in search results and sets mSearch, which halts paging.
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
import com.torrivia.activity.LocateBranchActivity;
import com.torrivia.adapter.LocateBranchAdapter;
import com.torrivia.asynctasks.LocateBranchAsync;
import com.torrivia.model.LocateBranchDataModel;
import com.torrivia.utils.CommonUtils;

import java.util.ArrayList;

public class LocateBranchAllFragment extends Fragment {

    /**
     * Worker threads replace this with whatever sendSyncAllService returns, and the handler then
     * gives that list to the adapter.
     */
    private ArrayList<LocateBranchDataModel> locateBranchDataModelArrayList;
    private RecyclerView recyclerView;
    private LocateBranchAdapter locateBranchAdapter;
    private LinearLayout llLoadingProgress;
    /**
     * True while search results are on screen; onLoadMore returns without fetching while it holds,
     * and onCreateView resets it to false.
     */
    public boolean mSearch;
    private TextView tvEmptyView;
    /**
     * Starts at 1 and rises by one before each scroll-end fetch; ExecuteProcess also copies it to
     * the activity's searchPageNo.
     */
    private int pageNo;

    /**
     * Set by setUserVisibleHint: true when the hint arrives while this fragment already has a
     * view, false otherwise.
     */
    private boolean isViewShown = false;

    /**
     * Fetches the current page on a new thread and posts code 1, 3 or 0. The lines after start()
     * run on the caller's thread at once, so the progress bar shows before any result arrives, and
     * the handler hides it again.
     */
    private void ExecuteProcess() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    LocateBranchAsync locateBranchAsync = new LocateBranchAsync(getContext(), locateBranchDataModelArrayList, pageNo);
                    locateBranchDataModelArrayList = locateBranchAsync.sendSyncAllService();
                    // A null list and an empty list are both treated as no results and post code
                    // 3.
                    if (locateBranchDataModelArrayList != null && locateBranchDataModelArrayList.size() > 0) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(3);
                    }
                } else {
                    messageHandler.sendEmptyMessage(0);
                }
            }
        }).start();
        ((LocateBranchActivity) getContext()).searchPageNo = pageNo;
        llLoadingProgress.setVisibility(View.VISIBLE);
    }

    public static LocateBranchAllFragment newInstance() {
        return new LocateBranchAllFragment();
    }

    private void setPageNumber(int pageNo) {
        this.pageNo = pageNo;
    }

    // Message handler instance
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that arrives after the user has left the screen has nothing to show on.
            if (!isAdded())
                return;
            // Code 0 returns early after hiding progress and showing the toast, so it is the only
            // code that skips the final progress line.
            if (msg.what == 0) {
                llLoadingProgress.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                return;
            } else
                switch (msg.what) {
                    // A fresh adapter with its footer on replaces whatever adapter the list had.
                    case 1:
                        tvEmptyView.setVisibility(View.GONE);
                        locateBranchAdapter = new LocateBranchAdapter(getContext());
                        locateBranchAdapter.Footer(true);
                        locateBranchAdapter.setBranchList(locateBranchDataModelArrayList);
                        recyclerView.setAdapter(locateBranchAdapter);
                        break;
                    // Reuses the adapter built by code 1 and only refreshes it with the new list.
                    case 2:
                        tvEmptyView.setVisibility(View.GONE);
                        locateBranchAdapter.Footer(true);
                        locateBranchAdapter.setBranchList(locateBranchDataModelArrayList);
                        locateBranchAdapter.notifyDataSetChanged();
                        break;
                    // With no adapter yet, the first fetch found nothing, so the empty text shows;
                    // otherwise earlier pages stay listed and the footer is turned off.
                    case 3:
                        if (locateBranchAdapter == null)
                            tvEmptyView.setVisibility(View.VISIBLE);
                        else {
                            tvEmptyView.setVisibility(View.GONE);
                            locateBranchAdapter.Footer(false);
                            locateBranchAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            llLoadingProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Shows search results in place of the paged list. Setting mSearch makes onLoadMore return
     * early, so scrolling search results fetches no pages. A null or empty result hides the list
     * and shows the empty text.
     */
    public void getBranchSearchListResult(ArrayList<LocateBranchDataModel> locateBranchDataModels) {
        if (locateBranchDataModelArrayList != null) {
            locateBranchDataModelArrayList.clear();
        }
        if (locateBranchDataModels != null && locateBranchDataModels.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            locateBranchAdapter = new LocateBranchAdapter(getContext());
            locateBranchAdapter.setBranchList(locateBranchDataModels);
            recyclerView.setAdapter(locateBranchAdapter);
            mSearch = true;
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_and_locatebranch_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        llLoadingProgress = (LinearLayout) view.findViewById(R.id.ll_loading_progress);
        tvEmptyView = (AppCompatTextView) view.findViewById(R.id.tv_empty_view);
        tvEmptyView.setText("No branches found");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A new view starts in paging mode from page 1 with an empty list, whatever the previous
        // view held.
        mSearch = false;
        setPageNumber(1);
        locateBranchDataModelArrayList = new ArrayList<>();
        /**
         * Load the first page of branches from the service
         */
        // The activity's load flag also starts a load, but page 1 is fetched only once.
        if (!isViewShown) {
            ExecuteProcess();
        } else if (((LocateBranchActivity) getContext()).load) {
            // Reached only when isViewShown is true, that is, a visibility hint came while a view
            // existed; the fetch then depends on the activity's load flag.
            ExecuteProcess();
        }

        /**
         * Pagination: Load list on scroll end
         */
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            // Each scroll-end callback starts a new thread; pageNo is raised before the request,
            // so the first scroll-end after a fresh view asks for page 2.
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Load more when recycler view reach end
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isNetworkAvailable(getContext())) {
                            if (mSearch) {
                                return;
                            }
                            pageNo++;
                            LocateBranchAsync locateBranchAsync = new LocateBranchAsync(getContext(), locateBranchDataModelArrayList, pageNo);
                            locateBranchDataModelArrayList = locateBranchAsync.sendSyncAllService();
                            // A further page posts code 2; a null or empty result posts 3, which
                            // turns off the footer and keeps earlier pages.
                            if (locateBranchDataModelArrayList != null && locateBranchDataModelArrayList.size() > 0) {
                                messageHandler.sendEmptyMessage(2);
                            } else {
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

    /**
     * When a view exists, any hint change marks it shown and asks the host activity to clear its
     * edit text.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null) {
            isViewShown = true;
            ((LocateBranchActivity) getContext()).clearEditText();

        } else {
            isViewShown = false;
        }
    }


}
