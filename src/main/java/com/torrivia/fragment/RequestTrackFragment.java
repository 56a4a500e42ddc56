/*
 * Shows the user's tracked requests in a vertical list, fetched in the background each time the
 * page becomes visible. setUserVisibleHint starts a RequestTrackAsync with this fragment as its
 * response target, and processFinish then shows the list or, when nothing came back, the
 * empty-view text. The task is kept in a field so onDestroy can close its progress dialog if it is
 * still showing.
 */
package com.torrivia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.adapter.RequestTrackAdapter;
import com.torrivia.asynctasks.RequestTrackAsync;
import com.torrivia.model.RequestTrackDataModel;
import com.torrivia.utils.CommonUtils;

import java.util.ArrayList;

public class RequestTrackFragment extends Fragment implements RequestTrackAsync.AsyncResponse {
    private RecyclerView recyclerView;
    private RequestTrackAsync task;
    private AppCompatTextView tvEmptyView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.request_track, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        tvEmptyView = (AppCompatTextView) view.findViewById(R.id.tv_empty_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // A pager makes its first page visible before it creates the page's view, so the fetch
        // starts here then. A restored page is made visible again by its pager.
        if (getUserVisibleHint() && savedInstanceState == null)
            setUserVisibleHint(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes the task's progress dialog if it is still up when the fragment is destroyed, so
        // the dialog does not outlive the screen.
        if (task != null && task.progressDialog != null) {
            if (task.progressDialog.isShowing()) {
                task.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void processFinish(ArrayList<RequestTrackDataModel> requestTrackDataModels) {
        // A null or empty result shows the empty-view text instead of the list.
        if (requestTrackDataModels != null && requestTrackDataModels.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            RequestTrackAdapter trackAdapter = new RequestTrackAdapter(getContext(), requestTrackDataModels);
            trackAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(trackAdapter);
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The call is ignored until onCreateView has found the views, and onCreateView then
        // repeats it for the first visible page. Both views are hidden here so that neither shows
        // until processFinish runs.
        if (isVisibleToUser && recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.GONE);

            if (CommonUtils.isNetworkAvailable(getContext())) {
                task = new RequestTrackAsync(getActivity());
                // The callback target is set before execute so the result reaches processFinish.
                task.response = this;
                task.execute();
            } else {
                Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }
    }
}
