/*
 * Serves as both the edit button's click listener and the picture dialog's item listener. The
 * button tap builds the dialog with this same object as its item handler, so the index chosen
 * there decides which screen is started for a result.
 */
package com.dranodex.calltaxi.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dranodex.calltaxi.R;

/**
 * The profile's edit button: offers the camera (HK_Mediator, request 100) or the gallery (an
 * image pick, request 200) for a new picture; the profile gets it in onActivityResult.
 */
public class ProfileEditClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final HK_ProfileDetail activity;

    public ProfileEditClickListener(HK_ProfileDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.profile_change_picture)
                .setItems(new String[]{activity.getString(R.string.profile_camera), activity.getString(R.string.profile_gallery)}, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the camera item. Any other index, here only 1, picks from the gallery, since
        // the dialog lists exactly two items.
        if (which == 0) {
            activity.startActivityForResult(new Intent(activity, HK_Mediator.class), 100);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 200);
        }
    }
}
