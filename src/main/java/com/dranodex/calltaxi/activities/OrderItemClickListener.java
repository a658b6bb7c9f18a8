package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.data.HK_OrderData;

/**
 * Opens the tapped history row's order in HK_OrderDetail, passing its id as "orderID".
 */
public class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final HK_OrderHistory activity;

    public OrderItemClickListener(HK_OrderHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HK_OrderData order = (HK_OrderData) parent.getItemAtPosition(position);
        Log.i("CallTaxi", "open order " + order.id);
        Intent intent = new Intent(activity, HK_OrderDetail.class);
        intent.putExtra("orderID", order.id);
        // Started for a result so onActivityResult plays the back-press transition on return.
        activity.startActivityForResult(intent, activity.constants.activityRequestCode);
        activity.overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
    }
}
