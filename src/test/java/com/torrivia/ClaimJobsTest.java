/*
 * Drives health and motor claim intimation and claim status from the dashboard tiles, with the
 * device placed in Bengaluru before each test. The @Before step gives both location providers the
 * same last-known fix and primes the test geocoder for the device's position and for four hospital
 * addresses, so the near-me screen and the motor form's vehicle location resolve without a real
 * geocoder. claimForm opens the policy list from a tile and taps a policy row, and healthClaim,
 * motorForm and answerMotor fill the forms. The tests then check field errors, snackbars, alerts,
 * map markers, the started intents and the request model the motor form built. The alert, row and
 * tile helpers come from PolicyJobsTest.
 */
package com.torrivia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrivia.activity.ClaimIntimateDetailHealthActivity;
import com.torrivia.activity.ClaimIntimateDetailMotorActivity;
import com.torrivia.activity.ClaimIntimateNearMeActivity;
import com.torrivia.activity.ClaimStatusActivity;
import com.torrivia.activity.ClaimStatusDetailsActivity;
import com.torrivia.activity.MyPolicyListActivity;
import com.torrivia.adapter.MyPolicyAdapter;
import com.torrivia.database.DBTransactions;
import com.torrivia.model.ClaimIntimationMotorModel;
import com.torrivia.model.PolicyDetailsModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.torrivia.PolicyJobsTest.alert;
import static com.torrivia.PolicyJobsTest.fromTile;
import static com.torrivia.PolicyJobsTest.ok;
import static com.torrivia.PolicyJobsTest.row;
import static com.torrivia.PolicyJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClaimJobsTest extends JobTest {

    @Before
    public void deviceInBengaluru() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both GPS and network providers are enabled with the same fix, so whichever provider the
        // app asks answers with the same Bengaluru point.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(12.9716);
            location.setLongitude(77.5946);
            shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
        // here is what the geocoder returns for the device's own position. Its pincode, city and
        // state feed the near-me search and the motor form's vehicle location.
        DeviceGeocoder.here = DeviceGeocoder.place(12.9716, 77.5946, "560001", "Bengaluru", "Karnataka");
        // Hospitals are placed by "<address>City:<city>", the form the app asks with; Garden City
        // Heart Centre is one the device cannot place.
        DeviceGeocoder.named.put("1 Kasturba RoadCity:Bengaluru", DeviceGeocoder.place(12.9757, 77.5929, "560001", "Bengaluru", "Karnataka"));
        DeviceGeocoder.named.put("44 Residency RoadCity:Bengaluru", DeviceGeocoder.place(12.9719, 77.6050, "560025", "Bengaluru", "Karnataka"));
        DeviceGeocoder.named.put("23 Infantry RoadCity:Bengaluru", DeviceGeocoder.place(12.9833, 77.6010, "560001", "Bengaluru", "Karnataka"));
        DeviceGeocoder.named.put("5 St Marks RoadCity:Bengaluru", DeviceGeocoder.place(12.9740, 77.5990, "560001", "Bengaluru", "Karnataka"));
    }

    /**
     * Formats a day relative to today as dd MMM yyyy with English month names, so the forms parse
     * it whatever the default locale is. Negative values give past days, for example -1 gives
     * yesterday.
     */
    private static String date(int daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Changing the selection does not run the spinner's listener until the main looper runs,
        // so idle follows.
        idle();
    }

    private static void check(Activity activity, int radio) {
        ((RadioButton) activity.findViewById(radio)).setChecked(true);
        idle();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Converts the field error to a String so it can be compared with getString, and keeps
        // null for a field that has no error.
        return error == null ? null : error.toString();
    }

    private <T extends Activity> T claimForm(String product, int policy, Class<T> type) {
        // rows(..., 2) waits for the list to hold two policies before a row is tapped. policy is
        // the row index.
        RecyclerView rv = rows(fromTile(this, product, R.id.ll_intimate_claim, MyPolicyListActivity.class), 2);
        row(rv, policy).findViewById(R.id.ll_policy).performClick();
        return start(type, waitForStarted(type));
    }

    /** Fills the health form for the floater's second member, Vikram Rao, found by a name search. */
    private ClaimIntimateDetailHealthActivity healthClaim(String admission, String discharge) {
        ClaimIntimateDetailHealthActivity form = claimForm("Health", 0, ClaimIntimateDetailHealthActivity.class);
        AutoCompleteTextView search = form.findViewById(R.id.autotv_hospital_search);
        search.setText("Lakeview");
        click(form, R.id.btn_search);
        waitFor("hospitals", () -> search.getAdapter() != null);
        // The item listener is called directly with position 0, the only match for the search,
        // just as a tap on the dropdown would call it.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Patient position 1 is the floater's second member.
        select(form, R.id.spn_patient_name, 1);
        type(form, R.id.et_diagnosis, "Appendicitis");
        type(form, R.id.et_admission_date, admission);
        type(form, R.id.et_discharge_date, discharge);
        type(form, R.id.et_approximate_claim_amount, "45000");
        type(form, R.id.et_remarks, "Planned surgery");
        return form;
    }

    private ClaimIntimateDetailMotorActivity motorForm() {
        ClaimIntimateDetailMotorActivity form = claimForm("Motor", 0, ClaimIntimateDetailMotorActivity.class);
        // The loss time is yesterday at 9:15 AM, so it lies in the past.
        type(form, R.id.et_loss_date, date(-1) + " 9:15 AM");
        return form;
    }

    /** Answers the rest of the motor form: Partial loss at the spot, then the driver. */
    private static void answerMotor(ClaimIntimateDetailMotorActivity form) {
        select(form, R.id.spn_loss_type, 1);
        select(form, R.id.spn_current_vehicle_location, 1);
        type(form, R.id.et_accident_description, "Hit from behind at a signal");
        type(form, R.id.et_driver_name, "Asha Rao");
        type(form, R.id.et_driver_dob, "14 Mar 1985");
        type(form, R.id.et_driver_license_no, "KA0120100012345");
        // The license validity is 700 days ahead, so it is still valid.
        type(form, R.id.et_license_validity, date(700));
        select(form, R.id.spinner_driver_relation_with_insured, 1);
    }

    /** The snackbar's text once the expected one shows; an earlier snackbar leaves first, so time is let pass. */
    private static String snackbar(Activity activity, String expected) {
        String shown = null;
        // Polls up to 40 times at 250 ms each, which is at most 10 seconds of looper time. It
        // returns the last text shown, or null, and the caller compares that with the expected
        // message.
        for (int i = 0; i < 40 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
            shown = text == null ? null : text.getText().toString();
        }
        return shown;
    }

    @Test
    public void aHealthClaimReachesTheBackendForTheChosenPatientAndTheFormClears() {
        // Admission three days ago and discharge yesterday make a valid stay.
        ClaimIntimateDetailHealthActivity form = healthClaim(date(-3) + " 10:00 AM", date(-1) + " 11:30 AM");
        click(form, R.id.bt_intimate_claim);
        // When the alert appears, the form still shows the chosen hospital and member. The member
        // id and relationship belong to the second member.
        assertEquals("Lakeview Multispeciality", text(form.getWindow().getDecorView(), R.id.hospital_search_name));
        assertEquals("44 Residency Road", text(form.getWindow().getDecorView(), R.id.hospital_search_address));
        assertEquals("UH1010002", text(form.getWindow().getDecorView(), R.id.tv_memberID));
        assertEquals("Spouse", text(form.getWindow().getDecorView(), R.id.tv_relationship));
        // Health claim references start with HCL.
        assertTrue(alert().startsWith("Your claim has been intimated. Claim reference number HCL"));
        ok();
        // After ok the form finishes and starts itself again, which is how it clears.
        assertTrue(form.isFinishing());
        assertEquals(form.getIntent().getComponent(), waitForStarted(ClaimIntimateDetailHealthActivity.class).getComponent());
    }

    @Test
    public void aHospitalPickedAfterNarrowingTheResultsKeepsItsOwnAddress() {
        ClaimIntimateDetailHealthActivity form = claimForm("Health", 0, ClaimIntimateDetailHealthActivity.class);
        AutoCompleteTextView search = form.findViewById(R.id.autotv_hospital_search);
        // The first search, for "Road", returns several hospitals.
        search.setText("Road");
        click(form, R.id.btn_search);
        waitFor("hospitals", () -> search.getAdapter() != null);
        // Focus is given first, as a user typing would have it, and then "Lake" narrows the
        // adapter to a single entry.
        search.requestFocus();
        search.setText("Lake");
        waitFor("narrowed results", () -> search.getAdapter().getCount() == 1);
        // Position 0 must now mean the narrowed result, so the address has to come from the
        // filtered list and not from the original order.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Lakeview Multispeciality", text(form.getWindow().getDecorView(), R.id.hospital_search_name));
        assertEquals("44 Residency Road", text(form.getWindow().getDecorView(), R.id.hospital_search_address));
    }

    @Test
    public void aDischargeBeforeTheAdmissionOrAnAmountThatIsNoNumberIsRefused() {
        // A discharge four days ago is before an admission three days ago, so it is refused on the
        // discharge field.
        ClaimIntimateDetailHealthActivity form = healthClaim(date(-3) + " 10:00 AM", date(-4) + " 11:30 AM");
        Object before = ShadowDialog.getLatestDialog();
        click(form, R.id.bt_intimate_claim);
        assertEquals(form.getString(R.string.cih_dod_less_doa), error(form, R.id.et_discharge_date));
        type(form, R.id.et_discharge_date, date(-1) + " 11:30 AM");
        // A lone "." is not a number.
        type(form, R.id.et_approximate_claim_amount, ".");
        click(form, R.id.bt_intimate_claim);
        assertEquals(form.getString(R.string.cih_enter_claim_amount), error(form, R.id.et_approximate_claim_amount));
        // The latest dialog is the same one as before the first click, so neither attempt reached
        // the point of showing an alert.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anExpiredHealthPolicyOrOneWithoutMembersIsRefusedBeforeTheForm() {
        MyPolicyListActivity list = fromTile(this, "Health", R.id.ll_intimate_claim, MyPolicyListActivity.class);
        rows(list, 2);
        List<PolicyDetailsModel> policies = new DBTransactions().getPolicyDetails("Health");
        // The stored policies are changed in memory only: the first is marked expired, and the
        // second gets a number whose members are not found.
        policies.get(0).setPolicyExpired(true);
        policies.get(1).setPolicyNumber("HLTPOL2026000999");
        RecyclerView rv = list.findViewById(R.id.rv_my_policy);
        // A new adapter over the edited list makes the taps below see these changes.
        rv.setAdapter(new MyPolicyAdapter(list, policies, 2));
        rows(list, 2);
        row(rv, 0).findViewById(R.id.ll_policy).performClick();
        assertEquals("You Cannot Raise a Claim for Expired Policy", alert());
        ok();
        row(rv, 1).findViewById(R.id.ll_policy).performClick();
        assertEquals("Insured Details are not Found to Intimate Claim", alert());
        // Consumes the started intents to prove that the health form was never launched.
        assertEquals(null, nextStartedOf(ClaimIntimateDetailHealthActivity.class));
    }

    private Intent nextStartedOf(Class<? extends Activity> type) {
        // Returns the first queued intent for the given type, consuming the ones before it, and
        // returns null once nextStarted runs out.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The map's markers by hospital name. */
    private static Map<String, MarkerOptions> placed(GoogleMap map) {
        Map<String, MarkerOptions> byName = new HashMap<>();
        // A map that is not ready yet counts as having no markers.
        for (MarkerOptions marker : map == null ? new ArrayList<MarkerOptions>() : map.getMarkers()) {
            byName.put(marker.getTitle(), marker);
        }
        return byName;
    }

    @Test
    public void nearbyHospitalsArePagedAndMarkedAndATapReturnsOneToTheClaimForm() {
        ClaimIntimateDetailHealthActivity form = claimForm("Health", 0, ClaimIntimateDetailHealthActivity.class);
        click(form, R.id.btn_nearMe);
        Intent asked = waitForStarted(ClaimIntimateNearMeActivity.class);
        ClaimIntimateNearMeActivity nearMe = start(ClaimIntimateNearMeActivity.class, asked);
        // The map arrives asynchronously, so a one-element array lets the callback hand it to the
        // wait below.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) nearMe.getSupportFragmentManager().findFragmentById(R.id.nearMeMap)).getMapAsync(m -> map[0] = m);
        RecyclerView rv = nearMe.findViewById(R.id.rvNearHospital);
        // Six hospitals share the pincode: two pages of five; the loading row goes once paging ends.
        waitFor("all pages", () -> {
            // The list is measured and laid out at a fixed 1000 by 3000 size on each poll so that
            // its rows are bound. The wait ends with six rows and six markers.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1000, 3000);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6 && placed(map[0]).size() == 6;
        });
        // Garden City Heart Centre has no geocoder entry, yet its marker still sits at 12.9700,
        // 77.6075, so that position comes from the hospital data the app received.
        MarkerOptions gardenCity = placed(map[0]).get("Garden City Heart Centre");
        assertEquals(12.9700, gardenCity.getPosition().latitude, 1e-6);
        assertEquals(77.6075, gardenCity.getPosition().longitude, 1e-6);
        // The first marker placed uses the magenta hue.
        assertEquals(BitmapDescriptorFactory.HUE_MAGENTA, map[0].getMarkers().get(0).getIcon().getHue(), 0f);

        assertEquals("Lakeview Multispeciality", text(row(rv, 1), R.id.tv_hospital_name));
        // The tap finishes the near-me screen with a result. receiveResult hands it to the form
        // with the original request intent, as the framework would.
        row(rv, 1).performClick();
        assertTrue(nearMe.isFinishing());
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(nearMe).getResultIntent());
        idle();
        assertEquals("Lakeview Multispeciality", text(form.getWindow().getDecorView(), R.id.hospital_search_name));
        assertEquals("44 Residency Road", text(form.getWindow().getDecorView(), R.id.hospital_search_address));
    }

    @Test
    public void furtherNearbyHospitalsArriveWithoutTakingTheListBackToTheTop() {
        click(claimForm("Health", 0, ClaimIntimateDetailHealthActivity.class), R.id.btn_nearMe);
        ClaimIntimateNearMeActivity nearMe = start(ClaimIntimateNearMeActivity.class, waitForStarted(ClaimIntimateNearMeActivity.class));
        RecyclerView rv = nearMe.findViewById(R.id.rvNearHospital);
        // The user is down at the fifth hospital when the second page, the sixth, arrives.
        rv.scrollToPosition(4);
        // The wait needs row 5 to have the same view type as row 0, which means it is a hospital
        // row and not the loading row.
        waitFor("the second page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 5
                && rv.getAdapter().getItemViewType(5) == rv.getAdapter().getItemViewType(0));
        idle();
        // The first visible row must stay above 0.
        assertTrue("the list went back to the top", ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void aRefusedLocationIsNotAskedForAgainByTheNearbySearch() {
        ClaimIntimateDetailHealthActivity form = claimForm("Health", 0, ClaimIntimateDetailHealthActivity.class);
        // The permission is denied before the near-me screen starts, so the screen requests it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(form, R.id.btn_nearMe);
        ClaimIntimateNearMeActivity nearMe = start(ClaimIntimateNearMeActivity.class, waitForStarted(ClaimIntimateNearMeActivity.class));
        waitFor("the location request", () -> shadowOf(nearMe).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(nearMe).getLastRequestedPermission();
        nearMe.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // After a denial, the last recorded request is still the same object, which shows that no
        // second request was made.
        assertSame(asked, shadowOf(nearMe).getLastRequestedPermission());
    }

    @Test
    public void aMotorClaimWithItsSpotLocationReachesTheBackendAndTheFormClears() {
        ClaimIntimateDetailMotorActivity form = motorForm();
        select(form, R.id.spn_nature_of_Loss, 2);
        answerMotor(form);
        // Choosing at-the-spot fills the state and city from the device's geocoded position.
        assertEquals("Karnataka", text(form.getWindow().getDecorView(), R.id.et_vehicle_location_state));
        assertEquals("Bengaluru", text(form.getWindow().getDecorView(), R.id.et_vehicle_location_city));
        // Answering yes to third-party loss makes the FIR number and time required, so both are
        // filled.
        check(form, R.id.radio_button_tp_loss_yes);
        check(form, R.id.radio_button_is_any_injured_no);
        type(form, R.id.et_fir_no, "FIR/118/2026");
        type(form, R.id.et_fir_date, date(-1) + " 11:00 AM");
        click(form, R.id.bt_intimate_claim);
        // Motor claim references start with MCL.
        assertTrue(alert().startsWith("Your claim has been intimated. Claim reference number MCL"));
        ok();
        assertTrue(form.isFinishing());
        assertEquals(form.getIntent().getComponent(), waitForStarted(ClaimIntimateDetailMotorActivity.class).getComponent());
    }

    @Test
    public void theMotorFormAsksForEachMissingAnswerWithItsOwnMessageAndKeepsTheFirFlag() throws Exception {
        ClaimIntimateDetailMotorActivity form = motorForm();
        // An empty form stops first at the nature of loss, reported as a snackbar rather than as a
        // field error.
        click(form, R.id.bt_intimate_claim);
        assertEquals(form.getString(R.string.cim_select_nature_of_loss), snackbar(form, form.getString(R.string.cim_select_nature_of_loss)));
        // Third-party loss answered before the nature of loss: the FIR stays lodged and required.
        check(form, R.id.radio_button_tp_loss_yes);
        select(form, R.id.spn_nature_of_Loss, 2);
        answerMotor(form);
        click(form, R.id.bt_intimate_claim);
        // With the rest answered, the checks continue in order: first the injured question as a
        // snackbar, then the FIR number as a field error.
        assertEquals(form.getString(R.string.cim_select_any_injured), snackbar(form, form.getString(R.string.cim_select_any_injured)));
        check(form, R.id.radio_button_is_any_injured_yes);
        click(form, R.id.bt_intimate_claim);
        assertEquals(form.getString(R.string.cim_enter_fir_number), error(form, R.id.et_fir_no));
        type(form, R.id.et_fir_no, "FIR/119/2026");
        type(form, R.id.et_fir_date, date(-1) + " 11:00 AM");
        click(form, R.id.bt_intimate_claim);
        alert();
        // Reads the private model field by reflection to check that the third-party answer, given
        // before the nature of loss, still set the FIR flag in the request.
        Field sent = ClaimIntimateDetailMotorActivity.class.getDeclaredField("claimIntimationMotorModel");
        sent.setAccessible(true);
        assertTrue(((ClaimIntimationMotorModel) sent.get(form)).getIsFIRLodged());
    }

    @Test
    public void theVehicleLocationIsFilledOnceTheLocationPermissionIsGranted() {
        ClaimIntimateDetailMotorActivity form = motorForm();
        select(form, R.id.spn_nature_of_Loss, 2);
        // The permission is denied before choosing at-the-spot, so the fields stay empty and the
        // form requests fine location instead.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        select(form, R.id.spn_current_vehicle_location, 1);
        assertEquals("", text(form.getWindow().getDecorView(), R.id.et_vehicle_location_state));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is replayed with request code 100 rather than the code the shadow recorded,
        // so the fields fill only if the form handles that code.
        form.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Karnataka", text(form.getWindow().getDecorView(), R.id.et_vehicle_location_state));
        assertEquals("Bengaluru", text(form.getWindow().getDecorView(), R.id.et_vehicle_location_city));
    }

    @Test
    public void claimStatusListsTheIntimatedClaimsGroupedAndATapShowsItsDetails() {
        // A health claim is intimated first so that the status screen has one to list.
        click(healthClaim(date(-3) + " 10:00 AM", date(-1) + " 11:30 AM"), R.id.bt_intimate_claim);
        alert();
        ok();
        ClaimStatusActivity status = fromTile(this, "Health", R.id.ll_claim_status, ClaimStatusActivity.class);
        ExpandableListView groups = status.findViewById(R.id.expandable_listview_claims);
        waitFor("claims", () -> groups.getExpandableListAdapter() != null);
        // Claims are grouped under the policy's plan name, and the single claim gives a single
        // group.
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("Family Health Floater", groups.getExpandableListAdapter().getGroup(0));
        // getChildView builds the claim row directly instead of expanding the group, and its click
        // listener opens the details.
        View claim = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        claim.performClick();
        ClaimStatusDetailsActivity details = start(ClaimStatusDetailsActivity.class, waitForStarted(ClaimStatusDetailsActivity.class));
        View screen = details.getWindow().getDecorView();
        // The details show the policy number and the second member, matching what the claim was
        // raised for.
        assertEquals("HLTPOL2026000101", text(screen, R.id.tv_policy_number_health));
        assertEquals("Vikram Rao", text(screen, R.id.tv_insuredName_health));
        assertEquals("UH1010002", text(screen, R.id.tv_policy_member_id_health));
        assertEquals("Spouse", text(screen, R.id.tv_relationship_health));
        assertEquals("Lakeview Multispeciality", text(screen, R.id.tv_hospitalName_health));
    }
}
