package com.dranodex.calltaxi.activities;

import com.dranodex.calltaxi.network.UploadImageTask;

/**
 * Shows the profile's progress dialog and starts uploading the picture; the profile closes the
 * dialog when the task reports back.
 */
public class ImageUploadRunnable implements Runnable {
    private final HK_ProfileDetail activity;
    private final StringBuilder encodedImage;

    public ImageUploadRunnable(HK_ProfileDetail activity, StringBuilder encodedImage) {
        this.activity = activity;
        this.encodedImage = encodedImage;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressDialog.show();
        new UploadImageTask(activity.session, encodedImage, activity).execute();
    }
}
