/*
 * Robolectric tests for the policy screens: the dashboard tile, the cached policy list with its
 * icons and database backup, the health and motor detail tabs with the QR code, and the add-policy
 * form with both server and local checks. They also cover the document download and a parcel round
 * trip of a health policy. The static helpers `fromTile`, `rows`, `row`, `alert`, `ok` and
 * `firstPageOf` take the running test or plain views, so other tests in the package can reuse
 * them. `page` finds a pager fragment by the tag the pager adapter gives it, and only pages the
 * pager has already created can be found. `qrText` selects the QR tab and decodes the drawn bitmap
 * with ZXing.
 */
package com.torrivia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrivia.activity.AddPolicyActivity;
import com.torrivia.activity.DashBoardActivity;
import com.torrivia.activity.MyPolicyDetailHealthActivity;
import com.torrivia.activity.MyPolicyDetailMotorActivity;
import com.torrivia.activity.MyPolicyListActivity;
import com.torrivia.database.DBHelperManager;
import com.torrivia.database.DBTransactions;
import com.torrivia.fragment.QrCodeFragment;
import com.torrivia.helper.ViewPagerAdapter;
import com.torrivia.model.PolicyDetailsModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PolicyJobsTest extends JobTest {

    /** Logs in, picks the product, taps the dashboard tile and opens the screen it starts. */
    static <T extends Activity> T fromTile(JobTest test, String product, int tile, Class<T> type) {
        // loggedIn returns the intent that starts the dashboard for the chosen product. The tile
        // click then records the next activity, which is started by hand from the captured intent.
        DashBoardActivity dashboard = test.start(DashBoardActivity.class, test.loggedIn(product));
        click(dashboard, tile);
        return test.start(type, test.waitForStarted(type));
    }

    /** Waits until the policy list shows the given number of rows, then lays them out. */
    static RecyclerView rows(Activity list, int count) {
        RecyclerView rv = list.findViewById(R.id.rv_my_policy);
        // Both conditions must hold at once: the exact row count and no progress dialog still
        // showing. This keeps rows from being read in the middle of a reload. A list that loads
        // more rows than count keeps the wait going.
        waitFor("policies", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        // EXACTLY specs fix the list at 1000 by 2000 pixels so its rows get bound view holders.
        // Without a layout pass, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Only valid after rows() has laid the list out. A position with no bound holder gives
        // null, and the .itemView access throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the app's alert (not a progress dialog) and returns its message. */
    static String alert() {
        // The support AlertDialog type check excludes ProgressDialog, which derives from the
        // framework AlertDialog instead, so a loading spinner never counts as the alert.
        waitFor("alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Fragment page(AppCompatActivity activity, int index) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". With the
        // default offscreen limit, only the selected page and its neighbours exist. Page 2 is
        // found only after tab 2 is selected, as qrText does.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /** Puts the fragment in a new pager on the screen as its first page, as the app's tab screens do. */
    static void firstPageOf(AppCompatActivity screen, Fragment fragment) {
        // The pager needs an id because FragmentPagerAdapter adds pages into the container with
        // that id. idle() lets the fragment transaction commit so fragment.getView() is non-null
        // afterwards.
        ViewPager pager = new ViewPager(screen);
        pager.setId(View.generateViewId());
        screen.addContentView(pager, new ViewGroup.LayoutParams(1000, 1000));
        ViewPagerAdapter pages = new ViewPagerAdapter(screen.getSupportFragmentManager());
        pages.addFragment(fragment, "first");
        pager.setAdapter(pages);
        idle();
    }

    /**
     * The first child of the tab layout holds one view per tab. Clicking the child at index
     * selects that tab and its pager page.
     */
    private static void tab(Activity activity, int index) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    /** Opens the QR tab and reads the code it shows. */
    private static String qrText(AppCompatActivity details) throws Exception {
        tab(details, 2);
        // Selecting tab 2 first makes the pager create that page, so page(details, 2) does not
        // return null.
        ImageView qr = page(details, 2).getView().findViewById(R.id.qr_code);
        waitFor("QR code", () -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the same layout
        // RGBLuminanceSource expects. decode throws if no QR code can be read, and that fails the
        // test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private <T extends Activity> T details(RecyclerView rv, int position, Class<T> type) {
        // The click goes to the ll_policy view inside the row, not to the row itself, since that
        // child starts the details screen.
        row(rv, position).findViewById(R.id.ll_policy).performClick();
        return start(type, waitForStarted(type));
    }

    private static String date(int daysFromToday) {
        // The format is a two-digit day, an English short month name and a four-digit year,
        // counted from today. Expiry dates therefore stay in the future whenever the test runs.
        return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
    }

    /** Opens the add screen from the list as the app does, fills it and submits. */
    private AddPolicyActivity addPolicy(MyPolicyListActivity list, String number, String expiry, String... fields) {
        click(list, R.id.bt_add_policy);
        AddPolicyActivity add = start(AddPolicyActivity.class, waitForStarted(AddPolicyActivity.class));
        type(add, R.id.et_policy_no, number);
        type(add, R.id.et_policy_expiry_date, expiry);
        // The varargs are name/value pairs read two at a time. "vehicle" picks spinner position 1
        // for "Old" and position 2 for any other value. Any other name is resolved as a view id,
        // so "et_engine_no" types into R.id.et_engine_no. An odd-length list throws when the value
        // index runs past the end.
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i].equals("vehicle")) {
                ((AppCompatSpinner) add.findViewById(R.id.sp_vehicle_type)).setSelection("Old".equals(fields[i + 1]) ? 1 : 2);
                // Lets the spinner's selection listener run before the next fields are typed.
                idle();
            } else {
                type(add, add.getResources().getIdentifier(fields[i], "id", add.getPackageName()), fields[i + 1]);
            }
        }
        // Returns right after the click without waiting for the server. Callers wait with alert()
        // or check field errors.
        click(add, R.id.bt_submit);
        return add;
    }

    /** Confirms the success alert and hands the add screen's result back to the list. */
    private static void confirmAdded(MyPolicyListActivity list, AddPolicyActivity add) {
        ok();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not deliver results between activities by itself. receiveResult finds
        // the matching startActivityForResult by comparing this intent with the one the list sent,
        // then calls the list's onActivityResult with the add screen's result.
        shadowOf(list).receiveResult(new Intent(list, AddPolicyActivity.class), Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    @Test
    public void myPoliciesTileListsAndCachesThePoliciesWithTheirIconsAndBacksUpTheDatabase() throws Exception {
        DashBoardActivity dashboard = start(DashBoardActivity.class, loggedIn("Motor"));
        // The app keeps its open database in static fields, so under Robolectric it stays in the
        // first test's folder; a device has it at getDatabasePath, where the backup reads it.
        Cursor open = DBHelperManager.SelectQuery("PRAGMA database_list");
        open.moveToFirst();
        File database = app.getDatabasePath(app.getString(R.string.dbname));
        if (!database.exists()) {
            database.getParentFile().mkdirs();
            Files.copy(new File(open.getString(2)).toPath(), database.toPath());
        }
        click(dashboard, R.id.ll_my_policy);
        MyPolicyListActivity list = start(MyPolicyListActivity.class, waitForStarted(MyPolicyListActivity.class));
        // The Motor user has two policies. Row 0 is a private car with the motor icon and row 1
        // shows the two-wheeler icon.
        RecyclerView rv = rows(list, 2);
        assertEquals("MOTPOL2026000201", text(row(rv, 0), R.id.tv_policy_no));
        assertEquals("Private Car", text(row(rv, 0), R.id.tv_vehicle_type_motor));
        assertEquals(R.drawable.icon_motor, shadowOf(((ImageView) row(rv, 0).findViewById(R.id.iv_vehicle_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_two_wheeler, shadowOf(((ImageView) row(rv, 1).findViewById(R.id.iv_vehicle_type)).getDrawable()).getCreatedFromResId());
        // The list also caches the policies and the vehicle details in the local database, which
        // these reads from DBTransactions check.
        assertEquals(2, new DBTransactions().getPolicyDetails("Motor").size());
        assertEquals("KA01AB1234", new DBTransactions().getPolicyVehicleDetails("MOTPOL2026000201").getRegistrationNumber());
        // A non-empty file at the backup path proves the database copy was written to external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory() + app.getString(R.string.dbbackuppath)).length() > 0);
    }

    @Test
    public void healthPolicyDetailsShowMembersOneCardEachAndTheQrLink() throws Exception {
        RecyclerView rv = rows(fromTile(this, "Health", R.id.ll_my_policy, MyPolicyListActivity.class), 2);
        MyPolicyDetailHealthActivity details = details(rv, 0, MyPolicyDetailHealthActivity.class);
        View policy = page(details, 0).getView();
        assertEquals("HLTPOL2026000101", text(policy, R.id.tv_policy_no));
        policy.findViewById(R.id.ll_members_enrolled).performClick();
        ViewGroup members = policy.findViewById(R.id.ll_onclick_members_enrolled);
        assertEquals(View.VISIBLE, members.getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.tv_no_member_found).getVisibility());
        // Expanding the members section shows four child views. Child 2 is the spouse's row, and
        // the "no member" text stays hidden.
        assertEquals(4, members.getChildCount());
        assertEquals("Vikram Rao", text(members.getChildAt(2), R.id.tv_insured_name));
        assertEquals("Spouse", text(members.getChildAt(2), R.id.tv_relationship));
        // Page 1 is next to the selected page 0, so it already exists. Its card list has one entry
        // per card, three for this policy.
        RecyclerView cards = page(details, 1).getView().findViewById(R.id.mcard_recyclerview);
        assertEquals(3, cards.getAdapter().getItemCount());
        // The QR code encodes the backend's base URL plus docs/<policy number>.pdf.
        assertEquals(backend().baseUrl() + "docs/HLTPOL2026000101.pdf", qrText(details));
    }

    @Test
    public void theQrCodeIsMadeAlsoOnTheFirstPageOfAPager() {
        RecyclerView rv = rows(fromTile(this, "Health", R.id.ll_my_policy, MyPolicyListActivity.class), 2);
        MyPolicyDetailHealthActivity details = details(rv, 0, MyPolicyDetailHealthActivity.class);
        // The fragment is built from the same parcelable extra the details screen received.
        // Placing it as page 0 of a new pager checks that it draws its code when it is the first
        // page, not only when it is on tab 2.
        QrCodeFragment first = QrCodeFragment.newInstance(details.getIntent().getParcelableExtra("policyDetailsModel"));
        firstPageOf(details, first);
        ImageView qr = first.getView().findViewById(R.id.qr_code);
        waitFor("QR code", () -> qr.getDrawable() != null);
    }

    @Test
    public void motorPolicyDetailsShowTheVehicleTheValetCardOnlyForVpcAndTheQrLink() throws Exception {
        RecyclerView rv = rows(fromTile(this, "Motor", R.id.ll_my_policy, MyPolicyListActivity.class), 2);
        MyPolicyDetailMotorActivity car = details(rv, 0, MyPolicyDetailMotorActivity.class);
        View policy = page(car, 0).getView();
        assertEquals("KA01AB1234", text(policy, R.id.tv_registration_no));
        assertEquals("Kestrel Glide LX", text(policy, R.id.tv_make_model));
        assertEquals("1197 cc", text(policy, R.id.tv_cube_capacity));
        View valet = page(car, 1).getView();
        assertEquals(View.VISIBLE, valet.findViewById(R.id.rl_valet_card).getVisibility());
        assertEquals("MOTPOL2026000201", text(valet, R.id.tv_policy_no));
        assertEquals(backend().baseUrl() + "docs/MOTPOL2026000201.pdf", qrText(car));

        // The second motor row is a two-wheeler. Its card tab hides the valet card and shows the
        // empty view instead.
        MyPolicyDetailMotorActivity twoWheeler = details(rv, 1, MyPolicyDetailMotorActivity.class);
        View noCard = page(twoWheeler, 1).getView();
        assertEquals(View.GONE, noCard.findViewById(R.id.rl_valet_card).getVisibility());
        assertEquals(View.VISIBLE, noCard.findViewById(R.id.tv_empty_view).getVisibility());
    }

    @Test
    public void addingAHealthPolicyWithTheProposersBirthDateReloadsTheList() {
        MyPolicyListActivity list = fromTile(this, "Health", R.id.ll_my_policy, MyPolicyListActivity.class);
        rows(list, 2);
        // The proposer's birth date is the extra field a health policy needs. After the success
        // alert the list reloads from 2 rows to 3, with the new policy last at position 2.
        AddPolicyActivity add = addPolicy(list, "HLTPOL2026000104", date(150), "et_proposer_dob", "25 Jul 1990");
        assertEquals("Policy HLTPOL2026000104 has been added to your account", alert());
        confirmAdded(list, add);
        assertEquals("HLTPOL2026000104", text(row(rows(list, 3), 2), R.id.tv_policy_no));
    }

    @Test
    public void motorPoliciesAreAddedByRegistrationOrByEngineAndChassis() {
        MyPolicyListActivity list = fromTile(this, "Motor", R.id.ll_my_policy, MyPolicyListActivity.class);
        rows(list, 2);
        // An "Old" vehicle is identified by its registration split over four fields. A "New" one
        // is identified by engine and chassis numbers. Each accepted add reloads the list, taking
        // it from 2 to 3 to 4 rows.
        AddPolicyActivity old = addPolicy(list, "MOTPOL2026000203", date(90), "vehicle", "Old",
                "et_register_num1", "KA", "et_register_num2", "05", "et_register_num3", "MN", "et_register_num4", "1234");
        assertEquals("Policy MOTPOL2026000203 has been added to your account", alert());
        confirmAdded(list, old);
        rows(list, 3);
        AddPolicyActivity brandNew = addPolicy(list, "MOTPOL2026000204", date(365), "vehicle", "New",
                "et_engine_no", "123456", "et_chassis_no", "654321");
        assertEquals("Policy MOTPOL2026000204 has been added to your account", alert());
        confirmAdded(list, brandNew);
        assertEquals("MOTPOL2026000204", text(row(rows(list, 4), 3), R.id.tv_policy_no));
    }

    @Test
    public void aPolicyWhoseDetailsDoNotMatchIsRefusedWithTheServersMessage() {
        MyPolicyListActivity list = fromTile(this, "Health", R.id.ll_my_policy, MyPolicyListActivity.class);
        // The birth date is one day off the one accepted for the same number in the health add
        // test. The server refuses it, and after OK the add screen stays open.
        AddPolicyActivity add = addPolicy(list, "HLTPOL2026000104", date(150), "et_proposer_dob", "26 Jul 1990");
        assertEquals("The policy details do not match our records", alert());
        ok();
        assertTrue(!add.isFinishing());
    }

    @Test
    public void theAddScreenRefusesAShortNumberAndMissingVehicleDetails() {
        MyPolicyListActivity list = fromTile(this, "Motor", R.id.ll_my_policy, MyPolicyListActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        // The number is two characters shorter than the accepted 16-character numbers, so the form
        // flags it locally. The second submit, a new vehicle with no chassis number, is flagged
        // the same way.
        AddPolicyActivity add = addPolicy(list, "MOTPOL20260002", date(90));
        assertEquals(add.getString(R.string.add_policy_policy_no_invalid), ((EditText) add.findViewById(R.id.et_policy_no)).getError().toString());
        type(add, R.id.et_policy_no, "MOTPOL2026000204");
        ((AppCompatSpinner) add.findViewById(R.id.sp_vehicle_type)).setSelection(2);
        idle();
        type(add, R.id.et_engine_no, "123456");
        click(add, R.id.bt_submit);
        assertEquals(add.getString(R.string.add_policy_enter_chassis_no), ((EditText) add.findViewById(R.id.et_chassis_no)).getError().toString());
        // The latest dialog is the same one as before the submits, which proves neither submit
        // opened a request dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePolicyDocumentIsFetchedFromTheBackendAndSavedUnderTheAppsFolder() throws Exception {
        RecyclerView rv = rows(fromTile(this, "Health", R.id.ll_my_policy, MyPolicyListActivity.class), 2);
        MyPolicyDetailHealthActivity details = details(rv, 1, MyPolicyDetailHealthActivity.class);
        click(details, R.id.bt_policy_document);
        // The document is expected at <external files dir>/TorriVia/previewPdf/<policy
        // number>.pdf, and the toast reports that absolute path.
        File saved = new File(app.getExternalFilesDir(null), "TorriVia/previewPdf/HLTPOL2026000102.pdf");
        waitFor("saved document", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.my_policy_detail_document_saved, saved.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        // ISO-8859-1 maps every byte to one character, so any PDF bytes decode without error and a
        // plain search for the policy number works.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").contains("HLTPOL2026000102"));
    }

    @Test
    public void aHealthPolicyPassedToAnotherScreenKeepsItsMembers() {
        PolicyDetailsModel policy = new Gson().fromJson("{\"PolicyNumber\":\"HLTPOL2026000101\",\"MemberDetails\":"
                + "[{\"InsuredName\":\"Asha Rao\"},{\"InsuredName\":\"Vikram Rao\",\"Relationship\":\"Spouse\"}]}", PolicyDetailsModel.class);
        // The parcel is written, then rewound with setDataPosition(0) so that readParcelable
        // starts at the written model. This checks that the member list and relationship survive
        // the trip between screens.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(policy, 0);
        parcel.setDataPosition(0);
        PolicyDetailsModel passed = parcel.readParcelable(PolicyDetailsModel.class.getClassLoader());
        assertEquals("HLTPOL2026000101", passed.getPolicyNumber());
        assertEquals(2, passed.getPolicyHealthMemberDetailsModelList().size());
        assertEquals("Spouse", passed.getPolicyHealthMemberDetailsModelList().get(1).getRelationship());
    }
}
