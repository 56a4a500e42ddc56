package com.torrivia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torrivia.R;
import com.torrivia.database.DBTransactions;
import com.torrivia.fragment.McardHealthFragment;
import com.torrivia.fragment.MyPolicyHealthFragment;
import com.torrivia.fragment.QrCodeFragment;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyHealthMemberDetailsModel;
import com.torrivia.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Shows the health policy passed as "policyDetailsModel" in three tabs: the policy with its
 * members, one m-card per member, and the policy's QR code. Members come from the cache.
 */
public class MyPolicyDetailHealthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_policy_detail_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PolicyDetailsModel policyDetailsModel = getIntent().getParcelableExtra("policyDetailsModel");
        ArrayList<PolicyHealthMemberDetailsModel> memberList = new DBTransactions().getMemberDetailsList(policyDetailsModel.getPolicyNumber());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(MyPolicyHealthFragment.newInstance(policyDetailsModel, memberList), getString(R.string.my_policy_detail_policy_tab));
        adapter.addFragment(McardHealthFragment.newInstance(policyDetailsModel, memberList), getString(R.string.my_policy_detail_mcard_tab));
        adapter.addFragment(QrCodeFragment.newInstance(policyDetailsModel), getString(R.string.my_policy_detail_qr_tab));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // All three pages are kept, because QrCodeFragment works on its views as soon as it
        // becomes visible, even on a direct jump to its tab.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        CommonUtils.trackScreenView(getApplication(), "Health/My Policy Details Screen");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
