/*
 * Shows the renewal reminder list inside a paged tab. A RenewalAsync task starts either when the
 * view is created or each time the fragment becomes visible again. The task reports back through
 * processFinish, which either fills the RecyclerView or shows the empty-state text. isViewShown
 * links the two start paths, so onCreateView skips its load once setUserVisibleHint has run with a
 * live view. onDestroy dismisses any progress dialog that either task still shows.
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
import android.widget.TextView;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.adapter.RenewalAdapter;
import com.torrivia.asynctasks.RenewalAsync;
import com.torrivia.model.RenewalMessageDataModel;
import com.torrivia.model.RenewalMessageModel;
import com.torrivia.utils.CommonUtils;

import java.util.ArrayList;

public class RenewalReminderFragment extends Fragment implements RenewalAsync.AsyncResponse {

    /**
     * Set true only when setUserVisibleHint runs while a view exists, and reset to false when it
     * runs before the view is built.
     */
    private boolean isViewShown = false;
    private RecyclerView recyclerView;
    private TextView tvEmptyView;
    /**
     * task is started from onCreateView and task1 from setUserVisibleHint; both references are
     * kept so onDestroy can reach their dialogs.
     */
    private RenewalAsync task, task1;

    public static RenewalReminderFragment newInstance() {
        return new RenewalReminderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.renewal_notice, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_renewal_list);
        tvEmptyView = (AppCompatTextView) rootView.findViewById(R.id.tv_empty_view);

        // Skipped when the visibility callback has already loaded with a live view, so the same
        // data is not requested twice on view recreation.
        if (!isViewShown) {
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                task = new RenewalAsync(getActivity());
                task.response = RenewalReminderFragment.this;
                task.execute();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each field is null-checked first, since a task that was never started leaves it null,
        // and the dialog is dismissed only while still showing.
        if(task != null){
            if(task.progressDialog!=null && task.progressDialog.isShowing())
                task.progressDialog.dismiss();
        }
        if(task1 != null){
            if(task1.progressDialog!=null && task1.progressDialog.isShowing())
                task1.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void processFinish(ArrayList<RenewalMessageDataModel> list, RenewalMessageModel renewalMessageModel) {
        // A null list and an empty list both take the empty path; the model's status message
        // replaces the empty text only when present, otherwise the layout's own text stays.
        if (list != null && list.size() > 0) {
            tvEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            RenewalAdapter adapter = new RenewalAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
            if (renewalMessageModel != null && renewalMessageModel.getStatusMessage() != null)
                tvEmptyView.setText(renewalMessageModel.getStatusMessage());
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null when the hint arrives before onCreateView, so only the flag is cleared
        // and onCreateView does the first load; with a view present, every switch to visible
        // starts a fresh task1 and overwrites the previous reference.
        if (this.getView() != null) {
            isViewShown = true;
            if (isVisibleToUser) {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    task1 = new RenewalAsync(getActivity());
                    task1.response = RenewalReminderFragment.this;
                    task1.execute();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        } else
            isViewShown = false;
    }
}
