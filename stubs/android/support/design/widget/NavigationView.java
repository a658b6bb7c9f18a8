// Stand-in for the design library's NavigationView: a vertical LinearLayout showing header views and one clickable row per menu item.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Headers sit above the rows. The menu is a framework menu; its rows (a TextView per visible item,
 * showing the title) are rebuilt when the listener is set and after each getMenu() call. Tapping a
 * row hands its MenuItem to the listener.
 */
public class NavigationView extends LinearLayout {
    private final Menu menu;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;

    /** Receives the item of a tapped row. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The header goes above the rows. */
    public void addHeaderView(android.view.View header) {
        addView(header, indexOfChild(rows));
    }

    /** Does nothing when the header is not shown here. */
    public void removeHeaderView(android.view.View header) {
        if (header.getParent() == this) removeView(header);
    }

    /** The menu; the rows follow its changes once the main looper runs. */
    public Menu getMenu() {
        post(this::refreshRows);
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener itemListener) {
        listener = itemListener;
        refreshRows();
    }

    private void refreshRows() {
        rows.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(48, 24, 48, 24);
            row.setClickable(true);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            rows.addView(row);
        }
    }
}
