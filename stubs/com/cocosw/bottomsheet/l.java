// Stand-in for cocosw's BottomSheet.Builder (shrunk name bottomsheet.l): a framework AlertDialog listing the items.
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/** Collects items (id and title) and shows them as a list; a pick hands the item's id to the listener. */
public class l {
    private final Activity activity;
    private final int style;
    private final List<Integer> ids = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private DialogInterface.OnClickListener listener;

    public l(Activity activity, int styleRes) {
        this.activity = activity;
        this.style = styleRes;
    }

    /** sheet(menuRes): adds the visible items of that menu resource. */
    public l a(int menuRes) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) a(menu.getItem(i).getItemId(), menu.getItem(i).getTitle());
        }
        return this;
    }

    /** sheet(id, title). */
    public l a(int id, CharSequence title) {
        ids.add(id);
        titles.add(title);
        return this;
    }

    /** listener: told the picked item's id as "which". */
    public l a(DialogInterface.OnClickListener pickListener) {
        listener = pickListener;
        return this;
    }

    /** show: builds and shows the dialog. */
    public AlertDialog a() {
        return new AlertDialog.Builder(activity, style)
                .setItems(titles.toArray(new CharSequence[0]), (dialog, which) -> {
                    if (listener != null) listener.onClick(dialog, ids.get(which));
                })
                .show();
    }
}
