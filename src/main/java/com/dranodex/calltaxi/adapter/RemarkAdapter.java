package com.dranodex.calltaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.model.RemarkItem;

import java.util.ArrayList;

/**
 * Rows of the remark choices: the name and a switch that shows whether it is ticked. The row
 * (remark_container) and the switch (img_toggle) carry their position as tag and report clicks and
 * changes to the listeners given.
 */
public class RemarkAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<RemarkItem> items;
    private final View.OnClickListener clickListener;
    private final CompoundButton.OnCheckedChangeListener checkedListener;

    public RemarkAdapter(Context context, ArrayList<RemarkItem> items, View.OnClickListener clickListener,
                         CompoundButton.OnCheckedChangeListener checkedListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.checkedListener = checkedListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.hk_remark_row, parent, false);
        RemarkItem item = items.get(position);
        View container = row.findViewById(R.id.remark_container);
        container.setTag(position);
        container.setOnClickListener(clickListener);
        ((TextView) row.findViewById(R.id.txt_remark)).setText(item.getName());
        CompoundButton toggle = (CompoundButton) row.findViewById(R.id.img_toggle);
        // Unhooked while the recycled switch is set, so only the user's changes are reported.
        toggle.setOnCheckedChangeListener(null);
        toggle.setTag(position);
        toggle.setChecked(item.getState() == 1);
        toggle.setOnCheckedChangeListener(checkedListener);
        return row;
    }
}
