/*
 * Shows the signed-in member's profile screen: the phone number from HK_Application, a profile
 * picture and the saved addresses from DataManager. onCreate runs initData, then initViews, then
 * initAdapter, because the adapter needs both the singletons and the ListView that initViews looks
 * up. Pictures returned under request codes 100 and 200 are shown, compressed to JPEG,
 * Base64-encoded and handed to an upload path. A progress dialog built in initViews is closed by
 * onRequestResult. Taps reach onClick, which leads to home, address editing, sign-out or the
 * add-address screen; returning from that screen rebuilds the address list.
 */
package com.dranodex.calltaxi.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.adapter.AddressAdapter;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.network.UploadImageTask;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.dialog.AddressPickerDialog;
import com.dranodex.calltaxi.listeners.RequestListener;
import com.dranodex.calltaxi.data.SessionManager;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;
import com.dranodex.calltaxi.widigets.ProfileImageView;
import com.rey.material.widget.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HK_ProfileDetail extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Kept so onDestroy can cancel it; only the request code 200 branch assigns it.
     */
    UploadImageTask uploadTask;
    AppConfig constants;
    SessionManager session;

    private ProfileImageView profileImage;
    private ListView addressList;

    private AddressAdapter addressAdapter;
    private DataManager addressManager;

    /**
     * Holds the last Uri a picker returned. Under request code 100 it keeps its earlier value when
     * the result Intent is null.
     */
    private Uri imageUri;

    TextView favoriteText;
    RelativeLayout.LayoutParams layoutParams;
    FloatingActionButton editFab;
    /**
     * Spinner dialog that the user cannot cancel; onRequestResult dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Divides pixels by densityDpi / 140, so the result shrinks as density rises. At 280 dpi the
     * ratio is 2.0, so 100 px gives 50.
     */
    public static float toDp(float pixels, Context context) {
        float r = context.getResources().getDisplayMetrics().densityDpi / 140.f;
        return pixels / r;
    }

    /**
     * Caches the three singletons. It must run before initAdapter, which reads addressManager.
     */
    private void initData() {
        session = SessionManager.getInstance();
        constants = AppConfig.getInstance();
        addressManager = DataManager.getInstance();
    }

    /**
     * Builds a new adapter over addressManager.getAddresses() on each call, so calling it again
     * shows addresses added since. The activity is passed as the third argument too, and onClick
     * handles R.id.lay_address_click rows by their Integer tag.
     */
    private void initAdapter() {
        addressAdapter = new AddressAdapter(this, addressManager.getAddresses(), this);
        addressList.setAdapter(addressAdapter);
    }

    /**
     * Looks up addressList and profileImage, so initAdapter and onActivityResult rely on this
     * having run first.
     */
    private void initViews() {
        ((HK_RobotoTextView) findViewById(R.id.profile_detail_username)).setText(HK_Application.memberPhoneNumber);
        // The dialog is only configured here; this method does not show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);

        findViewById(R.id.lay_backpress).setOnClickListener(this);
        favoriteText = (TextView) findViewById(R.id.txt_favorite);
        editFab = (FloatingActionButton) findViewById(R.id.btn_float_wave_color);
        editFab.setIcon(getResources().getDrawable(R.drawable.hk_edit), false);
        layoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        favoriteText.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileLayoutListener(this));
        findViewById(R.id.btn_add_address).setOnClickListener(this);
        findViewById(R.id.lay_logout).setOnClickListener(this);
        addressList = (ListView) findViewById(R.id.lst_address);
        profileImage = (ProfileImageView) findViewById(R.id.img_profile_picture);
        editFab.setOnClickListener(new ProfileEditClickListener(this));
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, reading only the
     * first row. Null when the provider has no such column or no row; the cursor is closed
     * either way.
     */
    public String getImagePath(Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String imagePath = null;
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }

        return imagePath;
    }

    //Request Listener
    @Override
    public void onRequestResult(String result) {
        // Any result except "Exception" (case ignored) closes the dialog. An "Exception" result
        // leaves it on screen.
        if (!result.equalsIgnoreCase("Exception")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null unless a branch decodes an image; null selects the failure path below.
        Bitmap imgBitmap = null;

        Log.d("devuser", "Calling onActivityResult. in Detail");
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("devuser", "request code" + requestCode);
        // Request code 100: the image arrives as a Uri in the result Intent and is read with
        // MediaStore.Images.Media.getBitmap.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    imageUri = data.getData();
                }
                if (imageUri != null) {
                    try {
                        imgBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure shows the exception text and leaves imgBitmap null, so
                        // the get_bitmap_img_fail toast follows as well.
                        Toast.makeText(getApplicationContext(), "IO Exception. :" + e, Toast.LENGTH_SHORT).show();
                    }
                }
                if (imgBitmap != null) {
                    profileImage.setImageBitmap(imgBitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 10 on the 0–100 JPEG scale keeps the encoded text small.
                    // Base64.DEFAULT wraps the output with line breaks.
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
                    byte[] byte_arr = stream.toByteArray();
                    final StringBuilder encodeImgData = new StringBuilder(Base64.encodeToString(byte_arr, Base64.DEFAULT));

                    Toast.makeText(this, getString(R.string.uploading_image), Toast.LENGTH_SHORT).show();
                    final Handler handler = new Handler();
                    // The Handler belongs to the main thread, so ImageUploadRunnable runs with the
                    // encoded text after onActivityResult returns, not inline.
                    handler.post(new ImageUploadRunnable(this, encodeImgData));
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.get_bitmap_img_fail), Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.user_cancel_img_capture), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.fail_to_capture_img), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                imageUri = data.getData();

                if (imageUri != null) {
                    String imagePath = getImagePath(imageUri);
                    if (imagePath != null) {
                        imgBitmap = DeviceUtils.decodeBitmapFile(imagePath);
                    }
                }

                if (imgBitmap != null) {
                    profileImage.setImageBitmap(imgBitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
                    byte[] byte_arr = stream.toByteArray();
                    final StringBuilder encodeImgData = new StringBuilder(Base64.encodeToString(byte_arr, Base64.DEFAULT));
                    // Stored in uploadTask so onDestroy can cancel it if the screen closes
                    // mid-upload; the third argument is null.
                    uploadTask = new UploadImageTask(session, encodeImgData, null);
                    uploadTask.execute();
                }
            }
        } else if (requestCode == constants.backPressRequestCode) /*BACKPRESS*/ {
            overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
            // Back from "Add address": list the places kept there too.
            initAdapter();
        }
    }

    /**
     * Back does not just pop this screen: it starts HK_HomeActivity and finishes this one, the
     * same as tapping lay_backpress.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HK_HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.lay_backpress:
                intent = new Intent(this, HK_HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
                finish();
                break;
            // The row's tag must be an Integer position or the cast throws; the edit-address
            // dialog receives that position.
            case R.id.lay_address_click:
                DeviceUtils.log(1, "devuser", "onitemclickListner");
                AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this, this,
                        getResources().getString(R.string.txt_editaddressdialog), null, (Integer) view.getTag());
                addressPickerDialog.show(this, false, this);

                break;
            case R.id.lay_logout:
                // Posts an empty parameter set; SignOutCallback decides what happens with the
                // reply.
                ApiClient.post("/membership/signOut/", new RequestParams(), new SignOutCallback(this, getApplicationContext(), true));
                break;
            case R.id.btn_add_address:
                intent = new Intent(this, HK_AddAddress.class);
                // Started for a result so the return lands in onActivityResult's
                // backPressRequestCode branch, which rebuilds the list.
                startActivityForResult(intent, constants.backPressRequestCode);
                overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.hk_profile);
        initData();
        initViews();

        // From Lollipop on the status bar is translucent, so the root layout is padded by the
        // status bar height to keep content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int id = DeviceUtils.getStatusBarHeight(this);
            View v = findViewById(R.id.lay_parent_layout);
            v.setPadding(0, id, 0, 0);
        }
        initAdapter();
    }

    /**
     * Cancels a gallery upload that is still running and drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadTask != null) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
    }
}
