/*
 * Shows an about screen with two collapsible sections, each holding a list or an empty-state
 * message. Every time the activity resumes it checks connectivity and starts an AboutUsAsync
 * fetch, or shows a toast when offline. The fetched model reaches the screen only through
 * processData, which stores it in a field and redraws nothing. The lists are filled only when the
 * user taps a section header to expand it, using whatever model is stored at that moment. Data
 * that arrives after a section was opened therefore shows only after that section is collapsed and
 * opened again.
 */
package com.torrivia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrivia.R;
import com.torrivia.adapter.AboutUsAdapter;
import com.torrivia.asynctasks.AboutUsAsync;
import com.torrivia.model.AboutUSModel;
import com.torrivia.utils.CommonUtils;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llOurCompanyText, llAchievementsContent;
    private AboutUsAsync task;
    private ImageView ivPlus1, ivPlus2;
    RecyclerView aboutUsRecyclerView, achievementsRecyclerView;
    AppCompatTextView aboutUsEmptyView, achievementsEmptyView;
    /**
     * Null until processData is called; onClick treats null the same as an empty list and shows
     * the empty view.
     */
    private AboutUSModel aboutUSModel = null;

    /**
     * Starts a new fetch on each call and replaces the reference held in task; it is called from
     * onResume, so returning to the screen fetches again.
     */
    private void ServiceCall() {

        if (CommonUtils.isNetworkAvailable(this)) {
            task = new AboutUsAsync(this);
            task.execute();
        } else
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about_us_company:

                // Any state other than VISIBLE (GONE or INVISIBLE) counts as collapsed, so the tap
                // opens the section and swaps the header icon to minus.
                if (llOurCompanyText.getVisibility() != View.VISIBLE) {
                    llOurCompanyText.setVisibility(View.VISIBLE);
                    ivPlus1.setImageResource(R.drawable.icon_minus);

                    if (aboutUSModel != null && aboutUSModel.getObjaboutUs() != null && aboutUSModel.getObjaboutUs().size() > 0) {

                        aboutUsRecyclerView.setVisibility(View.VISIBLE);
                        aboutUsEmptyView.setVisibility(View.GONE);

                        // A fresh adapter and layout manager are attached on every expand, so the
                        // list shows the model stored at the time of the tap.
                        AboutUsAdapter aboutUsAdapter = new AboutUsAdapter(aboutUSModel.getObjaboutUs(), this);
                        aboutUsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        aboutUsRecyclerView.setAdapter(aboutUsAdapter);

                    } else {
                        aboutUsRecyclerView.setVisibility(View.GONE);
                        aboutUsEmptyView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Collapsing only hides the container and restores the plus icon; the recycler
                    // keeps its adapter until the next expand replaces it.
                    ivPlus1.setImageResource(R.drawable.icon_plus);
                    llOurCompanyText.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_about_us_achievement:

                // Same toggle as the company section, but driven by the achievements list of the
                // stored model.
                if (llAchievementsContent.getVisibility() != View.VISIBLE) {
                    llAchievementsContent.setVisibility(View.VISIBLE);
                    ivPlus2.setImageResource(R.drawable.icon_minus);

                    if (aboutUSModel != null && aboutUSModel.getObjachivements() != null && aboutUSModel.getObjachivements().size() > 0) {
                        achievementsRecyclerView.setVisibility(View.VISIBLE);
                        achievementsEmptyView.setVisibility(View.GONE);

                        AboutUsAdapter aboutUsAdapter = new AboutUsAdapter(aboutUSModel.getObjachivements(), this);
                        achievementsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        achievementsRecyclerView.setAdapter(aboutUsAdapter);

                    } else {
                        achievementsRecyclerView.setVisibility(View.GONE);
                        achievementsEmptyView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ivPlus2.setImageResource(R.drawable.icon_plus);
                    llAchievementsContent.setVisibility(View.GONE);
                }

                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is set because setSupportActionBar ran just before; this shows the
        // up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llOurCompanyText = (LinearLayout) findViewById(R.id.ll_about_us_company_content);
        llAchievementsContent = (LinearLayout) findViewById(R.id.ll_about_us_achievements_content);

        aboutUsRecyclerView = (RecyclerView)findViewById(R.id.rv_about_us);
        achievementsRecyclerView = (RecyclerView)findViewById(R.id.rv_our_achievement);
        aboutUsEmptyView = (AppCompatTextView) findViewById(R.id.tv_empty_view_about_us);
        achievementsEmptyView = (AppCompatTextView) findViewById(R.id.tv_empty_view_achievements);

        ivPlus1 = (ImageView) findViewById(R.id.iv_plus1);
        ivPlus2 = (ImageView) findViewById(R.id.iv_plus2);

        ((LinearLayout) findViewById(R.id.ll_about_us_company)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_about_us_achievement)).setOnClickListener(this);

        // No fetch starts here; onResume, which follows onCreate, makes the first service call.
        CommonUtils.trackScreenView(this.getApplication(), "About Us Screen");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow closes the screen and runs any shared-element exit transition.
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ServiceCall();
    }

    /**
     * Only stores the model; the sections pick it up the next time one is expanded.
     */
    public void processData(AboutUSModel aboutUSModel) {
        this.aboutUSModel = aboutUSModel;
    }
}
