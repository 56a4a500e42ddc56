/*
 * Exercises the contact-us screen, the branch locator and the customer guides from a logged-in
 * dashboard, reusing the list and paging helpers from SearchJobsTest. Each test reaches its screen
 * through dashboard tiles via contactUs, branchLocator or guide, builds each activity from the
 * intent the previous screen started, and checks the intents the screen starts next. Location
 * tests set the device's position and the geocoder's answers before the screen starts. Permissions
 * are granted or denied through the shadow application to take each branch of the app's permission
 * handling.
 */
package com.torrivia;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;
import com.torrivia.activity.ContactUsActivity;
import com.torrivia.activity.CustomerGuideActivity;
import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.LocateBranchActivity;
import com.torrivia.helper.MapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.torrivia.SearchJobsTest.list;
import static com.torrivia.SearchJobsTest.page;
import static com.torrivia.SearchJobsTest.rows;
import static com.torrivia.SearchJobsTest.scrollToEnd;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact us, the branch locator (all, by text, near me, map) and the customer guides.
 */
public class BranchAndGuideJobsTest extends JobTest {
    /**
     * The test backend's six branches, in the order the locator must list them. The all-branches
     * checks compare the whole list against this.
     */
    private static final List<String> BRANCHES = Arrays.asList("MG Road Branch", "Jayanagar Branch", "Nariman Point Branch",
            "Fort Branch", "Connaught Place Branch", "George Town Branch");

    @Test
    public void contactUsCallsTheHelplineWritesToCareAndOpensTheBranchLocator() {
        ContactUsActivity contact = contactUs();
        click(contact, R.id.callUsLayout);
        // While the call permission is held, the helpline tap places the call directly.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800 555 0199", call.getData().toString());

        click(contact, R.id.emailLayout);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"care@torrivia.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(contact, R.id.locateLayout);
        assertEquals(LocateBranchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once the call permission is denied, the same tap falls back to the dialler, which needs
        // no permission.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        click(contact, R.id.callUsLayout);
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    @Test
    public void branchLocatorListsEveryBranchOnceAndFindsThemByText() {
        LocateBranchActivity branches = branchLocator();
        RecyclerView all = list(page(branches, 0));
        // scrollToEnd walks the whole list, so the equality also proves that no branch appears
        // twice or is missing.
        assertEquals(BRANCHES, scrollToEnd(all));
        // The first row shows its city in tv_tpa_name.
        assertEquals("Bengaluru", text(SearchJobsTest.holder(all, 0).itemView, R.id.tv_tpa_name));

        EditText box = (EditText) branches.findViewById(R.id.et_search);
        box.setText("Mumbai");
        // The search is triggered through the keyboard's search action, and only the two Mumbai
        // branches match.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the matches", () -> rows(list(page(branches, 0))).equals(Arrays.asList("Nariman Point Branch", "Fort Branch")));

        // Clearing the box restores the full list without any search action.
        box.setText("");
        idle();
        assertEquals(BRANCHES, scrollToEnd(list(page(branches, 0))));
    }

    @Test
    public void nearMeListsTheBranchesOfTheDevicesPincodeOnceGrantedAndTheMapGeocodesABranchWithoutCoordinates() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SearchJobsTest.deviceAt(app, 12.975, 77.606, "560001");
        // The geocoder knows one branch address. Its key is the address followed by "City:" and
        // the city, the same key form the claim tests use.
        DeviceGeocoder.named.put("21 Veer Nariman RoadCity:Mumbai", DeviceGeocoder.place(18.9322, 72.8337, "400001", null, null));
        LocateBranchActivity branches = branchLocator();
        // Without the permission, the locator asks for fine location when it starts, and the
        // near-me page, page 1, has no adapter yet.
        ShadowActivity.PermissionsRequest asked = shadowOf(branches).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertNull(list(page(branches, 1)).getAdapter());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting the permission and replaying the result fills near-me with the one branch in
        // the device's pincode, 560001.
        branches.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Arrays.asList("MG Road Branch"), scrollToEnd(list(page(branches, 1))));

        RecyclerView all = list(page(branches, 0));
        waitFor("the branches", () -> rows(all).contains("Fort Branch"));
        // Row 3 is Fort Branch. Its map icon opens MapActivity, whose marker position must come
        // from the geocoder entry set above.
        SearchJobsTest.holder(all, 3).itemView.findViewById(R.id.iv_map).performClick();
        MarkerOptions marker = SearchJobsTest.markerOn(start(MapActivity.class, waitForStarted(MapActivity.class)));
        assertEquals("Fort Branch", marker.getTitle());
        assertEquals(18.9322, marker.getPosition().latitude, 1e-9);
        assertEquals(72.8337, marker.getPosition().longitude, 1e-9);

        // With no device location known, a newly started locator shows the generic error toast.
        DeviceGeocoder.here = null;
        start(LocateBranchActivity.class);
        assertEquals(app.getString(R.string.error_message_string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheLocatorBeforeItsOfflineListsAnswerTellsNothingAndDoesNotCrash() throws Exception {
        SearchJobsTest.deviceAt(app, 12.975, 77.606, "560001");
        click(contactUs(), R.id.locateLayout);
        // Leaving before the offline lists answer must show nothing, so the count of messages told
        // afterwards is zero.
        assertEquals(0, SearchJobsTest.toldAfterLeavingOffline(LocateBranchActivity.class, waitForStarted(LocateBranchActivity.class)));
    }

    @Test
    public void healthGuideHasItsTwoTabsQuestionsExpandAndItsLinksCallAndEmail() {
        CustomerGuideActivity guide = guide("Health");
        assertEquals(Arrays.asList("Cashless Claim", "Reimbursement Claim"), tabs(guide));
        View cashless = page(guide, 0).getView();
        // Tapping a question row shows its answer and swaps the plus icon for a minus, and a
        // second tap hides the answer again.
        cashless.findViewById(R.id.ll_question1).performClick();
        assertEquals(View.VISIBLE, cashless.findViewById(R.id.ll_fragment1_answer1).getVisibility());
        assertEquals(R.drawable.icon_minus, shadowOf(((ImageView) cashless.findViewById(R.id.iv_plus1)).getDrawable()).getCreatedFromResId());
        cashless.findViewById(R.id.ll_question1).performClick();
        assertEquals(View.GONE, cashless.findViewById(R.id.ll_fragment1_answer1).getVisibility());
        // The planned and emergency buttons show one section and hide the other.
        cashless.findViewById(R.id.bt_planned).performClick();
        assertEquals(View.VISIBLE, cashless.findViewById(R.id.ll_planned).getVisibility());
        assertEquals(View.GONE, cashless.findViewById(R.id.ll_emergency).getVisibility());

        View reimbursement = page(guide, 1).getView();
        // The reimbursement steps hold their phone numbers and e-mail as clickable spans. tapLink
        // finds each span by its words, so one step can hold several links.
        assertEquals("tel:1800 555 0188", tapLink(reimbursement, R.id.tv_reimbursementStep1, "1800 555 0188").getData().toString());
        assertEquals("tel:91-00-5550 0100", tapLink(reimbursement, R.id.tv_reimbursementStep2, "91-00-5550 0100").getData().toString());
        Intent mail = tapLink(reimbursement, R.id.tv_reimbursementStep2, "care@torrivia.example");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"care@torrivia.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void motorGuideHasItsTwoTabsQuestionsExpandAndItsLinksCallAndEmail() {
        CustomerGuideActivity guide = guide("Motor");
        assertEquals(Arrays.asList("How to Make a Claim", "FAQ"), tabs(guide));
        View faq = page(guide, 1).getView();
        faq.findViewById(R.id.ll_question2).performClick();
        assertEquals(View.VISIBLE, faq.findViewById(R.id.ll_fragment2_answer2).getVisibility());

        View claim = page(guide, 0).getView();
        // The motor claim tab's phone link uses the same helpline number as contact us.
        assertEquals("tel:1800 555 0199", tapLink(claim, R.id.titleTextCustomerGuide, "1800 555 0199").getData().toString());
        assertEquals(Intent.ACTION_SENDTO, tapLink(claim, R.id.titleTextCustomerGuide, "care@torrivia.example").getAction());
    }

    private ContactUsActivity contactUs() {
        // loggedIn takes the product whose dashboard opens, and contact us is reached from the
        // Health one.
        DashBoardActivity dashboard = start(DashBoardActivity.class, loggedIn("Health"));
        click(dashboard, R.id.ll_contact_us);
        return start(ContactUsActivity.class, waitForStarted(ContactUsActivity.class));
    }

    private LocateBranchActivity branchLocator() {
        click(contactUs(), R.id.locateLayout);
        return start(LocateBranchActivity.class, waitForStarted(LocateBranchActivity.class));
    }

    private CustomerGuideActivity guide(String product) {
        DashBoardActivity dashboard = start(DashBoardActivity.class, loggedIn(product));
        click(dashboard, R.id.ll_customer_guide);
        return start(CustomerGuideActivity.class, waitForStarted(CustomerGuideActivity.class));
    }

    private static List<String> tabs(CustomerGuideActivity guide) {
        TabLayout tabs = (TabLayout) guide.findViewById(R.id.tabs);
        // Each guide must have exactly two tabs, and this is checked before their titles are read.
        assertEquals(2, tabs.getTabCount());
        return Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString());
    }

    /** Taps the one link over the given words of a text; returns what the app started. */
    private Intent tapLink(View page, int id, String words) {
        TextView view = (TextView) page.findViewById(id);
        Spanned text = (Spanned) view.getText();
        // The span is looked up at the middle of the words, so a link that only touches their edge
        // is not picked. For example, "1800 555 0188" has 13 characters, so the point is its start
        // index plus 6.
        int middle = text.toString().indexOf(words) + words.length() / 2;
        ClickableSpan[] links = text.getSpans(middle, middle, ClickableSpan.class);
        // Exactly one span must cover that point, and the words are used as the failure message.
        assertEquals(words, 1, links.length);
        // Clicking the span directly skips touch handling. idle then lets the started intent be
        // recorded before nextStarted reads it.
        links[0].onClick(view);
        idle();
        return nextStarted();
    }
}
