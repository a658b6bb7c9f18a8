package com.dranodex.calltaxi.activities;

import android.content.DialogInterface;

/**
 * "Wrong button" of the tip dialog: just closes it.
 */
public class TipCancelListener implements DialogInterface.OnClickListener {

	public TipCancelListener(HK_HomeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
