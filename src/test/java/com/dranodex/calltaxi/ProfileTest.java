/*
 * Robolectric tests for the profile screen, the camera go-between, feedback, about and web pages,
 * all run against the `server` inherited from AppTestBase. `openProfile` stores a fixed member
 * with `signIn`, then adds two places through the add-address screen, so each profile test starts
 * from a list of two addresses. Uploads and sign-out are proved by counting requests to a server
 * path before and after an action. Replies that arrive later are awaited with `waitFor` and `idle`
 * rather than assumed to be ready.
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranodex.calltaxi.activities.HK_AboutUs;
import com.dranodex.calltaxi.activities.HK_AddAddress;
import com.dranodex.calltaxi.activities.HK_Feedback;
import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.activities.HK_Mediator;
import com.dranodex.calltaxi.activities.HK_ProfileDetail;
import com.dranodex.calltaxi.activities.HK_WebView;
import com.dranodex.calltaxi.json.data.HK_RegisterData;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

/** Profile (addresses, picture, sign out), the camera go-between, feedback, about and web pages. */
public class ProfileTest extends AppTestBase {
    /**
     * Path whose request count is compared before and after each picture result. The camera result
     * must add exactly one request here, and the gallery pick without a path must add none.
     */
    private static final String UPLOAD = "/membership/uploadProfileImage/";

    /** A picture app's provider whose rows carry a name but no file path. */
    public static class NoPathProvider extends ContentProvider {
        /**
         * The cursor has only the display-name column and no rows, so no file path can be read
         * from it.
         */
        final MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DISPLAY_NAME});
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * The id 7, token "t0k" and number "91234567" set here are what later assertions expect to
     * find in upload parameters, feedback fields and web page URLs.
     */
    private static void signIn() {
        HK_RegisterData member = new HK_RegisterData();
        member.id = 7L;
        member.phoneNumber = "91234567";
        member.token = "t0k";
        member.name = "Amy";
        DeviceUtils.keepSession(member);
    }

    /** Signed in, the profile opened, two places kept through its "Add address", and back. */
    private static HK_ProfileDetail openProfile() {
        signIn();
        // `setup()` runs the activity through create, start and resume, so its views and click
        // listeners exist before the clicks below.
        HK_ProfileDetail profile = Robolectric.buildActivity(HK_ProfileDetail.class).setup().get();
        profile.findViewById(R.id.btn_add_address).performClick();
        // The add-address button must start its screen for a result. The test reuses that intent
        // to build the screen and later to return the result.
        ShadowActivity.IntentForResult add = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(HK_AddAddress.class.getName(), add.intent.getComponent().getClassName());
        HK_AddAddress screen = Robolectric.buildActivity(HK_AddAddress.class, add.intent).setup().get();
        addPlace(screen, "pier 7", "Central Pier 7, Central");
        addPlace(screen, "international", "Hong Kong International Airport");
        screen.onBackPressed();
        // The result is RESULT_CANCELED, yet the list is later asserted to hold both places, so
        // the shown addresses do not depend on a positive result.
        shadowOf(profile).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        return profile;
    }

    @Test
    public void profileShowsNumberAndAddressesAndOpensEditors() {
        HK_ProfileDetail profile = openProfile();
        assertEquals("91234567", ((TextView) profile.findViewById(R.id.profile_detail_username)).getText().toString());
        ListView list = profile.findViewById(R.id.lst_address);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second place added, the airport. Passing a null convertView builds a
        // fresh row from the adapter's current data.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hong Kong International Airport", ((TextView) row.findViewById(R.id.txt_profile_address)).getText().toString());
        row.findViewById(R.id.lay_address_click).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(edit.isShowing());
        assertEquals("Hong Kong International Airport", ((EditText) edit.findViewById(R.id.edt_address)).getText().toString());
    }

    @Test
    public void cameraPictureIsShownAndUploaded() {
        HK_ProfileDetail profile = openProfile();
        profile.findViewById(R.id.btn_float_wave_color).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        shadowOf(choice).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        assertEquals(HK_Mediator.class.getName(), camera.intent.getComponent().getClassName());
        // The button is pressed a second time to reach the gallery choice. The camera intent
        // captured above is kept for delivering the result later.
        profile.findViewById(R.id.btn_float_wave_color).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        assertEquals("image/*", gallery.getType());

        Uri picture = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40×30 JPEG is registered for the URI, so the profile decodes actual image bytes
        // rather than an empty stream.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        int before = server.count(UPLOAD);
        ImageView shown = profile.findViewById(R.id.img_profile_picture);
        // The drawable is captured before the result, so `assertNotSame` proves the picture was
        // replaced.
        Drawable placeholder = shown.getDrawable();
        // The result is delivered on the camera intent, so it reaches the request-code-100 path
        // with the picture URI as its data.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertNotSame(placeholder, shown.getDrawable());
        // The wait needs both conditions: a new upload request, and the latest dialog no longer
        // showing.
        waitFor(() -> server.count(UPLOAD) > before && !ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> sent = server.lastParams(UPLOAD);
        assertFalse(sent.get("image").isEmpty());
        assertEquals("t0k", sent.get("user_token"));

        // A gallery pick whose provider gives no file path uploads nothing and leaves no cursor open.
        NoPathProvider pictures = Robolectric.setupContentProvider(NoPathProvider.class, "com.example.pictures");
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.pictures/1")));
        assertTrue(pictures.rows.isClosed());
        // The count is still `before + 1`, which is only the camera upload, so the pick without a
        // path sent nothing.
        assertEquals(before + 1, server.count(UPLOAD));
    }

    /** Home's drawer header picture → profile → sign out → home again, signed out. */
    @Test
    public void signOutFromDrawerProfileReturnsHomeSignedOut() {
        signIn();
        HK_HomeActivity home = Robolectric.buildActivity(HK_HomeActivity.class).setup().get();
        idle();
        // While signed in, the drawer has no register view. The same lookup after sign-out must
        // find one.
        assertNull(HK_HomeActivity.drawerLayout.findViewById(R.id.txt_register));
        home.openLeftDrawer();
        HK_HomeActivity.drawerLayout.findViewById(R.id.img_profile).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(HK_ProfileDetail.class.getName(), opened.getComponent().getClassName());
        HK_ProfileDetail profile = Robolectric.buildActivity(HK_ProfileDetail.class, opened).setup().get();
        // A number is stored before signing out so the test can prove that sign-out clears it.
        HK_Application.preferencesEditor.putString("lastRegisterNumber", "91234567").commit();
        int before = server.count("/membership/signOut/");
        profile.findViewById(R.id.lay_logout).performClick();
        // Sign-out finishes only after the server replies, so the test waits rather than asserting
        // at once.
        waitFor(profile::isFinishing);
        assertEquals(before + 1, server.count("/membership/signOut/"));
        assertFalse(DeviceUtils.isSignedIn());
        assertFalse(HK_Application.preferences.getBoolean("isLoggedIn", true));
        // The number is forgotten, so resuming home does not sign the member in again.
        assertEquals("", HK_Application.preferences.getString("lastRegisterNumber", ""));
        Intent back = shadowOf(profile).getNextStartedActivity();
        assertEquals(HK_HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getStringExtra("HK_AuthenticationNumber") != null);
        // A new home built from the returned intent shows the register view again, because the
        // session is gone.
        Robolectric.buildActivity(HK_HomeActivity.class, back).setup();
        idle();
        assertTrue(HK_HomeActivity.drawerLayout.findViewById(R.id.txt_register) != null);
    }

    @Test
    public void mediatorAsksCameraAndReturnsItsFile() {
        // Registering a resolver entry makes an image-capture intent resolve to a camera app in
        // the shadow package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(HK_Application.appContext.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        HK_Mediator mediator = Robolectric.buildActivity(HK_Mediator.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(mediator).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri file = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("file", file.getScheme());
        // The camera returns null data. The mediator must still answer RESULT_OK with the same
        // file URI it passed as EXTRA_OUTPUT.
        shadowOf(mediator).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(mediator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mediator).getResultCode());
        assertEquals(file, shadowOf(mediator).getResultIntent().getData());
    }

    @Test
    public void feedbackIsSentAndBlankMessageStays() {
        signIn();
        HK_Feedback feedback = Robolectric.buildActivity(HK_Feedback.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_name)).setText("Amy");
        ((EditText) feedback.findViewById(R.id.edt_email)).setText("amy@example.com");
        // Name and email are filled but the message is blank. Submitting must show the toast and
        // leave the screen open.
        feedback.findViewById(R.id.hk_feedback_submit).performClick();
        waitFor(() -> "Please write your feedback".equals(latestToast()));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("Friendly driver");
        feedback.findViewById(R.id.hk_feedback_submit).performClick();
        waitFor(feedback::isFinishing);
        // `contactMethod` carries the email, and `phone_number` comes from the session stored by
        // `signIn`, not from any field on the screen.
        Map<String, String> sent = server.lastParams("/feedback/create/");
        assertEquals("Amy", sent.get("name"));
        assertEquals("amy@example.com", sent.get("contactMethod"));
        assertEquals("Friendly driver", sent.get("message"));
        assertEquals("91234567", sent.get("phone_number"));
        assertEquals("Thank you for your feedback", latestToast());
    }

    @Test
    public void aboutShowsPageAndWebViewLoadsTabWithSession() {
        // The about page is opened without a session; only its text is checked.
        HK_AboutUs about = Robolectric.buildActivity(HK_AboutUs.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.txt_about)).getText().toString().contains("taxi"));

        signIn();
        Intent tab = new Intent(HK_Application.appContext, HK_WebView.class)
                .putExtra("name", "Offers").putExtra("url", "http://example.com/offers");
        HK_WebView page = Robolectric.buildActivity(HK_WebView.class, tab).setup().get();
        // The loaded URL must be the given URL followed by a query holding `user_id=7`,
        // `user_token=t0k` and the current Firebase token.
        String loaded = shadowOf((WebView) page.findViewById(R.id.hk_webview_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://example.com/offers?"));
        assertTrue(loaded, loaded.contains("user_id=7") && loaded.contains("user_token=t0k")
                && loaded.contains("token=" + FirebaseInstanceId.getInstance().getToken()));
    }
}
