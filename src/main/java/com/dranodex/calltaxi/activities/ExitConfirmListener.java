package com.dranodex.calltaxi.activities;

import android.content.DialogInterface;
import android.util.Log;

/**
 * "Yes" of home's quit dialog: closes home, the root of the app's task (the
 * splash has finished and the screens above home are closed when they hand back to it).
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final HK_HomeActivity activity;

	public ExitConfirmListener(HK_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("CallTaxi", "quit confirmed");
		activity.finish();
	}
}
