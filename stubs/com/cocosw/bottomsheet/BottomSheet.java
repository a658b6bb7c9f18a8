// Stand-in for cocosw's BottomSheet: its Builder shows a framework AlertDialog listing the items.
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/** A bottom sheet of items. */
public class BottomSheet {

    /** Collects items (id and title) and shows them as a list; a pick hands the item's id to the listener. */
    public static class Builder {
        private final Activity activity;
        private final int style;
        private final List<Integer> ids = new ArrayList<>();
        private final List<CharSequence> titles = new ArrayList<>();
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity, int styleRes) {
            this.activity = activity;
            this.style = styleRes;
        }

        /** Adds the visible items of that menu resource. */
        public Builder sheet(int menuRes) {
            Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.getMenuInflater().inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) sheet(menu.getItem(i).getItemId(), menu.getItem(i).getTitle());
            }
            return this;
        }

        public Builder sheet(int id, CharSequence title) {
            ids.add(id);
            titles.add(title);
            return this;
        }

        /** Told the picked item's id as "which". */
        public Builder listener(DialogInterface.OnClickListener pickListener) {
            listener = pickListener;
            return this;
        }

        /** Builds and shows the dialog. */
        public AlertDialog show() {
            return new AlertDialog.Builder(activity, style)
                    .setItems(titles.toArray(new CharSequence[0]), (dialog, which) -> {
                        if (listener != null) listener.onClick(dialog, ids.get(which));
                    })
                    .show();
        }
    }
}
