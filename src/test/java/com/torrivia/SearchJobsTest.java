/*
 * These Robolectric tests cover hospital and garage search: the paged all-places tab, text search,
 * the near-me tab driven by device location and pincode, and the detail screen's call and map.
 * Lists are read through `holder`, which binds each adapter position into a new view holder, so no
 * layout pass is needed. A row without a name view is the loading row and reads as `FOOTER`.
 * `scrollToEnd` keeps scrolling until the count stops growing. `settle` alternates idling with
 * short sleeps so background answers reach the main looper. Static helpers such as `deviceAt`,
 * `markerOn`, `page`, `list`, `rows` and `toldAfterLeavingOffline` are not private and can be used
 * from other test classes.
 */
package com.torrivia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.SearchActivity;
import com.torrivia.activity.SearchDetailActivity;
import com.torrivia.helper.MapActivity;
import com.torrivia.model.HospitalDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hospital and garage search: all, by text, near me, and a place's detail and map.
 */
public class SearchJobsTest extends JobTest {
    /**
     * The label `rows` gives the loading row. `scrollToEnd` fails if it is still there after the
     * last page.
     */
    static final String FOOTER = "(loading)";
    /**
     * The hospitals for pincode 560001 in list order, which is what the near-me tab shows and also
     * the first part of the all-hospitals list.
     */
    private static final List<String> HOSPITALS_560001 = Arrays.asList("Cubbon Care Hospital", "Lakeview Multispeciality",
            "Garden City Heart Centre", "Silverline Children's Hospital", "Trinity Eye Clinic", "Vidhana Ortho Hospital");
    /**
     * Every garage, in the order the Motor all-tab lists them.
     */
    private static final List<String> GARAGES = Arrays.asList("Brightline Motors", "Orion Service Point", "Cantonment Car Care",
            "Colaba Auto Works", "Fort Two Wheeler Clinic", "Capital Collision Centre", "Parrys Corner Motors");

    @Test
    public void dashboardTileListsEveryHospitalOnceAsTheListScrolls() {
        SearchActivity search = searchFromDashboard("Health");
        // Twelve hospitals in all; loading must add each later page once, with no repeats and no
        // gaps.
        List<String> expected = new ArrayList<>(HOSPITALS_560001);
        expected.addAll(Arrays.asList("Harbour General Hospital", "Fort Medical Centre", "Ballard Pier Nursing Home",
                "Connaught Circle Hospital", "Janpath Diagnostic Hospital", "Marina Coast Hospital"));
        RecyclerView all = list(page(search, 0));
        assertEquals(expected, scrollToEnd(all));
        // Hospital rows show their TPA name.
        assertEquals("Northwind TPA", text(holder(all, 0).itemView, R.id.tv_tpa_name));
    }

    @Test
    public void textSearchReplacesTheTabInViewAndClearingTheBoxRestoresIt() {
        SearchActivity search = searchFromDashboard("Motor");
        RecyclerView all = list(page(search, 0));
        assertEquals(GARAGES, scrollToEnd(all));

        // The query matches three garages, and the same tab 0 list must show only them.
        search(search, "Kestrel");
        waitFor("the matches", () -> rows(list(page(search, 0))).equals(
                Arrays.asList("Brightline Motors", "Colaba Auto Works", "Parrys Corner Motors")));

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        idle();
        assertEquals(GARAGES, scrollToEnd(list(page(search, 0))));

        search(search, "no such garage");
        View tab = page(search, 0).getView();
        waitFor("the empty text", () -> tab.findViewById(R.id.tv_empty_view).getVisibility() == View.VISIBLE);
        assertEquals("No Garages Found", text(tab, R.id.tv_empty_view));
        // With no match, the empty text replaces the list rather than appearing beside it.
        assertEquals(View.GONE, tab.findViewById(R.id.my_recycler_view).getVisibility());
    }

    @Test
    public void nearMeAsksForTheLocationThenListsTheHospitalsOfTheDevicesPincode() {
        // Location permission is denied first, so the near-me tab must not load anything until it
        // is granted.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceAt(app, 12.9757, 77.5929, "560001");
        SearchActivity search = searchFromDashboard("Health");
        // Tab 1 is near-me, and it has no adapter yet.
        assertNull(list(page(search, 1)).getAdapter());
        ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not deliver permission results by itself, so the grant is passed to the
        // activity's callback directly.
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(HOSPITALS_560001, scrollToEnd(list(page(search, 1))));
    }

    @Test
    public void nearMeLeavesNoLocationUpdatesRunningOnceItHasTheLocation() {
        deviceAt(app, 12.9757, 77.5929, "560001");
        SearchActivity search = searchFromDashboard("Motor");
        waitFor("the garages near by", () -> list(page(search, 1)).getAdapter() != null);
        // Once the near-me list has loaded, no location listener may remain registered with the
        // location manager.
        assertEquals(0, shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().size());
    }

    @Test
    public void nearMeForMotorListsOnlyTheGaragesOfThePincodeAndAsksForGpsWhenNoLocation() throws Exception {
        deviceAt(app, 12.9757, 77.5929, "560001");
        SearchActivity search = searchFromDashboard("Motor");
        RecyclerView near = list(page(search, 1));
        waitFor("the garages near by", () -> near.getAdapter() != null);
        near.scrollToPosition(near.getAdapter().getItemCount() - 1);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // For one second the main looper's tasks run one at a time, and the rows are checked after
        // each step. A loading row that showed even briefly, or a second page, would fail the
        // assertion.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            // The near-me garages come in one page: after no message does a loading row show.
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
            assertEquals(Arrays.asList("Brightline Motors", "Orion Service Point"), rows(near));
        }

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off there is no way to get a location, so a fresh screen must ask to
        // open the settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SearchActivity again = start(SearchActivity.class);
        // This dialog is the framework `AlertDialog`, not the support one used elsewhere in these
        // tests.
        android.app.AlertDialog gps = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS is not enabled. Do you want to go to settings menu?", shadowOf(gps).getMessage().toString());
        assertNull(list(page(again, 1)).getAdapter());
    }

    @Test
    public void rowOpensTheDetailWhichCallsAndMapsTheGarageGeocodedFromItsAddress() {
        // Geocoder entries are keyed by the address followed by "City:" and the city. The marker
        // can then only get these coordinates by geocoding the garage's address.
        DeviceGeocoder.named.put("27 Cunningham RoadCity:Bengaluru", DeviceGeocoder.place(12.9873, 77.5946, "560052", null, null));
        SearchActivity search = searchFromDashboard("Motor");
        RecyclerView all = list(page(search, 0));
        waitFor("the garages", () -> rows(all).contains("Cantonment Car Care"));
        // Position 2 is "Cantonment Car Care", following the order in `GARAGES`.
        holder(all, 2).itemView.performClick();
        SearchDetailActivity detail = start(SearchDetailActivity.class, waitForStarted(SearchDetailActivity.class));
        assertEquals("Cantonment Car Care", text(detail, R.id.tv_name));
        assertEquals("27 Cunningham Road", text(detail, R.id.tv_address));
        // Garages have no TPA, so the TPA row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tpa).getVisibility());

        assertEquals("tel:08041220003", callThroughTheDialog(detail).getData().toString());

        click(detail, R.id.bt_map);
        MarkerOptions marker = markerOn(start(MapActivity.class, waitForStarted(MapActivity.class)));
        assertEquals("Cantonment Car Care", marker.getTitle());
        assertEquals(12.9873, marker.getPosition().latitude, 1e-9);
        assertEquals(77.5946, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void detailCallsOnlyTheFirstNumberOrSaysThereIsNoneAndMapsKnownCoordinatesAsTheyAre() {
        // The geocoder answers 1.0, 2.0 for this address. A marker at those coordinates would show
        // the known ones were ignored.
        DeviceGeocoder.named.put("1 Kasturba RoadCity:Bengaluru", DeviceGeocoder.place(1.0, 2.0, "560001", null, null));
        String hospital = "{\"Name\":\"Cubbon Care Hospital\",\"Address\":\"1 Kasturba Road\",\"City\":\"Bengaluru\","
                + "\"TPAName\":\"Northwind TPA\",\"Latitude\":12.9757,\"Longitude\":77.5929,\"PhoneNumber\":";
        // Given several numbers separated by " / ", only the first one is dialled.
        SearchDetailActivity detail = detailOf(hospital + "\"080 2211 0001 / 080 2211 0009\"}");
        assertEquals("Northwind TPA", text(detail, R.id.tv_tpa_name));
        assertEquals("tel:080 2211 0001", callThroughTheDialog(detail).getData().toString());

        click(detail, R.id.bt_map);
        MarkerOptions marker = markerOn(start(MapActivity.class, waitForStarted(MapActivity.class)));
        // The marker uses the model's own latitude, not the geocoded one.
        assertEquals(12.9757, marker.getPosition().latitude, 1e-9);

        // With an empty phone number the call icon shows a notice instead. Dismissing it closes
        // the dialog and starts nothing.
        SearchDetailActivity none = detailOf(hospital + "\"\"}");
        click(none, R.id.iv_call);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Contact Number Not Provided", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void leavingTheScreenBeforeItsOfflineListsAnswerTellsNothingAndDoesNotCrash() throws Exception {
        deviceAt(app, 12.9757, 77.5929, "560001");
        DashBoardActivity dashboard = start(DashBoardActivity.class, loggedIn("Health"));
        // The garage tile is tapped from a Health dashboard; the check here is only that leaving
        // the screen is quiet.
        click(dashboard, R.id.ll_garage_search);
        assertEquals(0, toldAfterLeavingOffline(SearchActivity.class, waitForStarted(SearchActivity.class)));
    }

    /**
     * Shows the two-tab screen offline, turns the device and leaves the turned screen before its
     * tabs' "no internet" answers are shown; returns how many messages came after leaving.
     */
    static <T extends Activity> int toldAfterLeavingOffline(Class<T> type, Intent intent) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Bundle state = new Bundle();
        // Setting up, saving state and tearing down the first instance acts out a rotation. The
        // saved bundle then recreates the second instance.
        Robolectric.buildActivity(type, intent).setup().saveInstanceState(state).pause().stop().destroy();
        // The second instance is created and started but never resumed, and is left before its
        // answers are shown.
        ActivityController<T> turned = Robolectric.buildActivity(type, intent).create(state).start();
        // Gives the offline checks started by the recreated screen time to run before the toast
        // count is taken.
        Thread.sleep(500);
        int told = ShadowToast.shownToastCount();
        turned.stop().destroy();
        settle();
        // The difference counts only the toasts shown after the screen was destroyed and
        // background work had settled.
        return ShadowToast.shownToastCount() - told;
    }

    /**
     * The JSON is parsed with Gson into the model the detail screen expects under the extra
     * "hospitalDataModel".
     */
    private SearchDetailActivity detailOf(String hospital) {
        return start(SearchDetailActivity.class, new Intent(app, SearchDetailActivity.class)
                .putExtra("hospitalDataModel", new Gson().fromJson(hospital, HospitalDataModel.class)));
    }

    static String text(Activity activity, int id) {
        // Looks up the view from the activity's content root.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private SearchActivity searchFromDashboard(String product) {
        // The product logged in decides what the search tile lists: Health gives hospitals and
        // Motor gives garages. The same tile id opens both.
        DashBoardActivity dashboard = start(DashBoardActivity.class, loggedIn(product));
        click(dashboard, R.id.ll_garage_search);
        return start(SearchActivity.class, waitForStarted(SearchActivity.class));
    }

    private static void search(SearchActivity search, String text) {
        EditText box = (EditText) search.findViewById(R.id.et_search);
        // Setting the text alone does not search; the editor action stands for the keyboard's
        // search key.
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Taps the call icon, checks the question and answers yes; returns the call the app started. */
    private Intent callThroughTheDialog(Activity detail) {
        click(detail, R.id.iv_call);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The app asks before calling, so a dialog must be showing before it is answered yes.
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the positive answer, the next started intent must be a call.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    /** The device is at the given place, and its geocoder names that place's postal code. */
    static void deviceAt(Context context, double latitude, double longitude, String pincode) {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known location, so a lookup can succeed
        // without waiting for updates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The geocoder's answer for the device's place carries the given pincode, which decides
        // the near-me results.
        DeviceGeocoder.here = DeviceGeocoder.place(latitude, longitude, pincode, null, null);
    }

    /** Waits for the one marker the map screen's task adds; the camera must be on it. */
    static MarkerOptions markerOn(MapActivity mapScreen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor("the marker", () -> map[0] != null && !map[0].getMarkers().isEmpty());
        // The map screen must add exactly one marker.
        assertEquals(1, map[0].getMarkers().size());
        MarkerOptions marker = map[0].getMarkers().get(0);
        // The camera must be centred on the marker; only the latitude is compared.
        assertEquals(marker.getPosition().latitude, map[0].getCameraPosition().target.latitude, 1e-9);
        return marker;
    }

    static Fragment page(AppCompatActivity activity, int i) {
        // `FragmentPagerAdapter` tags its pages "android:switcher:<pager id>:<position>".
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.my_recycler_view);
    }

    /** Scrolls to the end of the list until no more rows come; returns the rows, the loading row gone. */
    static List<String> scrollToEnd(RecyclerView list) {
        // First waits until the list has at least one row.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Holds the row count left by the previous round. It starts at -1, so the first round can
        // never count as the end.
        int[] seen = {-1};
        waitFor("the end of the list", () -> {
            int count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            settle();
            // The end is reached when a scroll to the last row adds nothing and the count equals
            // the previous round's. For example, 6 rows loading to 12 records 12, and a later
            // round that still sees 12 ends the wait.
            boolean end = count == list.getAdapter().getItemCount() && count == seen[0];
            seen[0] = list.getAdapter().getItemCount();
            return end;
        });
        List<String> rows = rows(list);
        assertFalse("the loading row stays after the last page", rows.contains(FOOTER));
        return rows;
    }

    /** Lets the background tasks answer and the main looper run what they post. */
    static void settle() {
        // Ten rounds of idling and a 30 ms sleep, about 300 ms in all, let background threads
        // finish and their posted work run on the main looper. An interrupt is turned into an
        // `AssertionError`.
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The names the list's rows show, bound through the list's own adapter. */
    static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The null check is repeated on each step, so a list with no adapter gives an empty
        // result.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i).itemView;
            // Only the loading row lacks a name view, so it is recorded as `FOOTER`.
            names.add(row.findViewById(R.id.tv_name) == null ? FOOTER : text(row, R.id.tv_name));
        }
        return names;
    }

    /**
     * `getAdapter` returns a wildcard type, so this cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder holder(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder of the position's view type is created and bound directly. Rows can
        // therefore be read whether or not the list has been laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder;
    }
}
