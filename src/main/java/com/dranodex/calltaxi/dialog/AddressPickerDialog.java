package com.dranodex.calltaxi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.listeners.FavoriteListener;

/**
 * Asks whether to keep an address as a favourite: a dialog with a title and the address of the
 * screen's list row at the given position, which the user may edit. OK saves the text as a
 * favourite and tells the favourite listener (if any); Cancel just closes.
 */
public class AddressPickerDialog {
    private final Activity activity;
    private final String title;
    private final FavoriteListener favoriteListener;
    private final int position;

    /**
     * The screen passes itself as activity and as click listener; the dialog needs no click
     * reports, so that one is not kept.
     */
    public AddressPickerDialog(Activity activity, View.OnClickListener clickListener, String title,
                               FavoriteListener favoriteListener, int position) {
        this.activity = activity;
        this.title = title;
        this.favoriteListener = favoriteListener;
        this.position = position;
    }

    /**
     * Shows the dialog over owner; cancelable says whether Back or a touch outside closes it. The
     * click listener is the screen again and is not needed.
     */
    public void show(Activity owner, boolean cancelable, View.OnClickListener clickListener) {
        View content = owner.getLayoutInflater().inflate(R.layout.hk_address_picker, null);
        final EditText addressField = (EditText) content.findViewById(R.id.edt_address);
        addressField.setText(rowAddress());
        AlertDialog dialog = new AlertDialog.Builder(owner)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(R.string.hk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(addressField.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.hk_cancel, null)
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    private void save(String address) {
        if (address.equals("")) {
            return;
        }
        DataManager.getInstance().addFavorite(address);
        Log.i("CallTaxi", "AddressPickerDialog saved favourite " + address);
        Toast.makeText(activity, R.string.favorite_saved, Toast.LENGTH_SHORT).show();
        if (favoriteListener != null) {
            favoriteListener.onFavoriteChanged(position, true);
        }
    }

    /**
     * The text of the item at position in the screen's list (a history row's address, or the
     * address string itself), or "" when there is none.
     */
    private String rowAddress() {
        AdapterView<?> list = findList(activity.findViewById(android.R.id.content));
        if (list == null || position < 0 || position >= list.getCount()) {
            return "";
        }
        Object item = list.getItemAtPosition(position);
        if (item instanceof com.dranodex.calltaxi.model.LocationItem) {
            return ((com.dranodex.calltaxi.model.LocationItem) item).getAddress();
        }
        return item == null ? "" : item.toString();
    }

    private static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
