/*
 * Offers three ways to reach support, each on a tappable row: a phone call, a prefilled email, or
 * the branch locator screen. onCreate first stores "DontSendSmS" under the "SMSType" preference,
 * then sets up the toolbar, wires the rows to onClick and logs the screen view under the current
 * product type.
 */
package com.torrivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.torrivia.R;
import com.torrivia.utils.CommonUtils;
import com.torrivia.utils.Preferences;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Method to set View OnClick Listeners
     */
    private void setView() {
        LinearLayout callUsLayout = (LinearLayout) findViewById(R.id.callUsLayout);
        LinearLayout emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        LinearLayout locateLayout = (LinearLayout) findViewById(R.id.locateLayout);
        callUsLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        locateLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callUsLayout:
                // Placing the call is handed to CommonUtils with this activity as context.
                CommonUtils.CallingMethodsos(ContactUsActivity.this);
                break;
            case R.id.emailLayout: {
                // The recipient list holds one address taken from a string resource, and the
                // remaining three arguments are passed as empty strings.
                String[] EmailTo = new String[1];
                EmailTo[0] = getString(R.string.contact_us_email);
                CommonUtils.EmailMethod(ContactUsActivity.this, EmailTo, "", "", "");
            }
            break;
            case R.id.locateLayout:
                // The branch locator opens on top of this screen without any extras.
                startActivity(new Intent(ContactUsActivity.this, LocateBranchActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);
        // The value is written before anything else on every creation, so other screens that read
        // "SMSType" see it once this screen has opened.
        Preferences.saveText(ContactUsActivity.this, "SMSType", "DontSendSmS");
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setView();
        String ProductType = Preferences.restoreText(ContactUsActivity.this, "ProductType");
        CommonUtils.trackScreenView(this.getApplication(), ProductType + "/" + "ContactUs Screen");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up finishes the screen; other menu items fall through to the default handling.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
