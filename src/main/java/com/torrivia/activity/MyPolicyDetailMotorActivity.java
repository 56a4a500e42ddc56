package com.torrivia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.torrivia.R;
import com.torrivia.fragment.McardMotorFragment;
import com.torrivia.fragment.MyPolicyMotorFragment;
import com.torrivia.fragment.QrCodeFragment;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.utils.CommonUtils;

/**
 * Shows the motor policy passed as "policyDetailsModel" in three tabs: the policy with its
 * vehicle, the valet card, and the policy's QR code. A button below saves the policy document.
 */
public class MyPolicyDetailMotorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_policy_detail_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final PolicyDetailsModel policyDetailsModel = getIntent().getParcelableExtra("policyDetailsModel");

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(MyPolicyMotorFragment.newInstance(policyDetailsModel), getString(R.string.my_policy_detail_policy_tab));
        adapter.addFragment(McardMotorFragment.newInstance(policyDetailsModel), getString(R.string.my_policy_detail_valet_card_tab));
        adapter.addFragment(QrCodeFragment.newInstance(policyDetailsModel), getString(R.string.my_policy_detail_qr_tab));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // All three pages are kept; QrCodeFragment makes its code when it becomes visible, or when
        // its view is made if that comes later, as on a direct jump to its tab.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        findViewById(R.id.bt_policy_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPolicyDetailHealthActivity.downloadPolicyDocument(MyPolicyDetailMotorActivity.this, policyDetailsModel);
            }
        });

        CommonUtils.trackScreenView(getApplication(), "Motor/My Policy Details Screen");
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
