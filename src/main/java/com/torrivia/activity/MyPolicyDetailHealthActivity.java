package com.torrivia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.torrivia.Interface.ServiceResponseCallbackInterface;
import com.torrivia.R;
import com.torrivia.asynctasks.CommonRsService;
import com.torrivia.database.DBTransactions;
import com.torrivia.fragment.McardHealthFragment;
import com.torrivia.fragment.MyPolicyHealthFragment;
import com.torrivia.fragment.QrCodeFragment;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.model.PolicyDetailsModel;
import com.torrivia.model.PolicyHealthMemberDetailsModel;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

import java.util.ArrayList;

/**
 * Shows the health policy passed as "policyDetailsModel" in three tabs: the policy with its
 * members, one m-card per member, and the policy's QR code. Members come from the cache. A button
 * below saves the policy document.
 */
public class MyPolicyDetailHealthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_policy_detail_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final PolicyDetailsModel policyDetailsModel = getIntent().getParcelableExtra("policyDetailsModel");
        ArrayList<PolicyHealthMemberDetailsModel> memberList = new DBTransactions().getMemberDetailsList(policyDetailsModel.getPolicyNumber());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(MyPolicyHealthFragment.newInstance(policyDetailsModel, memberList), getString(R.string.my_policy_detail_policy_tab));
        adapter.addFragment(McardHealthFragment.newInstance(policyDetailsModel, memberList), getString(R.string.my_policy_detail_mcard_tab));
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
                downloadPolicyDocument(MyPolicyDetailHealthActivity.this, policyDetailsModel);
            }
        });

        CommonUtils.trackScreenView(getApplication(), "Health/My Policy Details Screen");
    }

    /**
     * Asks the backend for the policy's document link, then saves the document under the app's
     * folder and tells where; a failure shows the reason. Used by both policy detail screens.
     */
    static void downloadPolicyDocument(final Activity activity, PolicyDetailsModel policyDetailsModel) {
        final ServiceResponseCallbackInterface service = new CommonRsService(activity);
        final String policyNumber = policyDetailsModel.getPolicyNumber();
        final ServiceResponseCallbackInterface.CallbackDetails saved = new ServiceResponseCallbackInterface.CallbackDetails() {
            @Override
            public void onFailure(String strMessage) {
                CommonUtils.showAlertDialogForFailure(activity, strMessage);
            }

            @Override
            public void onSuccess(String strMessage) {
                Toast.makeText(activity, activity.getString(R.string.my_policy_detail_document_saved, strMessage), Toast.LENGTH_LONG).show();
            }
        };
        // The link arrives on the main thread, so downloadPdf is started there: it saves on a
        // thread of its own and reports back through a handler of the thread that started it.
        service.GetPolicyDocx(Preferences.restoreText(activity, "Token"), policyNumber, Preferences.restoreText(activity, "ProductType"),
                new ServiceResponseCallbackInterface.CallbackDetails() {
                    @Override
                    public void onFailure(String strMessage) {
                        saved.onFailure(strMessage);
                    }

                    @Override
                    public void onSuccess(String strMessage) {
                        service.downloadPdf(strMessage, policyNumber, saved);
                    }
                });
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
