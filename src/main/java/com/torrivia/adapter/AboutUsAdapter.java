/*
 * Binds a list of strings to a RecyclerView, inflating about_us_item_layout for each row and
 * setting the row's text to the string at its position.
 */
package com.torrivia.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrivia.R;

import java.util.List;

/**
 * Shows one about-us paragraph per row, for either list of AboutUSModel.
 */
public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.ViewHolder> {

    /**
     * Kept by reference; when the caller changes the list, it must notify the adapter before the
     * rows reflect it.
     */
    private List<String> aboutUsList;
    private Context context;

    public AboutUsAdapter(List<String> aboutUsList, Context context) {
        this.aboutUsList = aboutUsList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return aboutUsList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.aboutUsText.setText(aboutUsList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params in the XML apply, and attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.about_us_item_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView aboutUsText;

        ViewHolder(View view) {
            super(view);
            aboutUsText = view.findViewById(R.id.tv_about_us_text);
        }
    }
}
