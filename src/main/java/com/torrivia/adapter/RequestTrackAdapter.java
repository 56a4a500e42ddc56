/*
 * Shows each tracked complaint as a list row with its reference number, category, status and
 * formatted raised-on date. All values are read from a list the adapter holds by reference.
 */
package com.torrivia.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torrivia.R;
import com.torrivia.helper.DateFormatter;
import com.torrivia.model.RequestTrackDataModel;

import java.util.ArrayList;

public class RequestTrackAdapter extends RecyclerView.Adapter<RequestTrackAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, and its size is the row count. The owner must notify the adapter after
     * changing it.
     */
    private ArrayList<RequestTrackDataModel> requestTrackDataModelArrayList;

    public RequestTrackAdapter(Context context,ArrayList<RequestTrackDataModel> requestTrackDataModelArrayList){
        this.context=context;
        this.requestTrackDataModelArrayList=requestTrackDataModelArrayList;
    }

    @Override
    public int getItemCount() {
        return requestTrackDataModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.complaintNoView.setText(requestTrackDataModelArrayList.get(position).getClaimReferenceNumber());
        holder.complaintRaisedForView.setText(requestTrackDataModelArrayList.get(position).getComplaintCategory());
        // Status is prefixed with "Status : ", so a null status is displayed as the text "null".
        holder.complaintStatusView.setText("Status : "+requestTrackDataModelArrayList.get(position).getStatus());
        DateFormatter dateFormatter=new DateFormatter();
        // setDateTimeValue returns null when the raw value cannot be formatted, which the branch
        // below handles.
        String date=dateFormatter.setDateTimeValue(requestTrackDataModelArrayList.get(position).getComplaintRaisedOn());

        // When the raw date cannot be formatted, the view is cleared so a recycled row does not
        // keep another complaint's date.
        if(date != null){
            holder.complaintDateTimeView.setText(date);
        }else{
            holder.complaintDateTimeView.setText("");
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(context).inflate(R.layout.request_track_item_layout,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's text views so binding only needs to set their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        AppCompatTextView complaintNoView,complaintRaisedForView,complaintStatusView,complaintDateTimeView;
        LinearLayout complaintLayout;

        ViewHolder(View view){
            super(view);
            complaintNoView=view.findViewById(R.id.tv_complaint_no);
            complaintRaisedForView=view.findViewById(R.id.tv_complaint_raised_for);
            complaintStatusView=view.findViewById(R.id.tv_complaint_status);
            complaintDateTimeView=view.findViewById(R.id.tv_complaint_date_time);
            complaintLayout=view.findViewById(R.id.ll_complaint);
        }
    }
}
