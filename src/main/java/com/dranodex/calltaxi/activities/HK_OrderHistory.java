/*
 * Shows the user's past orders in a list and refetches them from the server each time the screen
 * resumes. onCreate sets up the toolbar and title bar, then builds the shared adapter over
 * HK_Application.pastOrders. onResume posts to "/order/get/" through getOrder, whose
 * OrderFetchCallback gets this activity and the application context. Taps inside a row come to
 * onClick: the row area opens HK_OrderDetail, and the face buttons only change which one is
 * selected, without sending anything.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.OrderHistoryAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.ArrayList;

/**
 * Lists past orders through the adapter kept in HK_Application.orderHistoryAdapter, and refetches them on
 * every resume.
 */
public class HK_OrderHistory extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Holds the shared request code used when starting HK_OrderDetail and when handling its
	 * return.
	 */
	AppConfig constants;
	/**
	 * Set afresh on every onClick from the tapped view's row, so these point at the last row
	 * touched.
	 */
	private ImageButton smileButton;
	private ImageButton boredButton;
	private ImageButton laughButton;
	private Toolbar toolbar;
	private ActionBar actionBar;
	private View titleBar;
	private ListView historyList;

	private void initConstants() {
		this.constants = AppConfig.getInstance();
	}

	private void initTitleBar() {
		((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title))
				.setText(getResources().getString(R.string.txt_historytitle));
		((ImageView) titleBar.findViewById(R.id.hk_logo))
				.setImageResource(R.drawable.hk_titlehistory);

		// initList sets the adapter on this list, so this method has to run before it.
		historyList = (ListView) findViewById(R.id.order_history_listview);
	}

	/**
	 * pastOrders is created empty when null so the adapter always has a list. Each call replaces
	 * the shared HK_Application.orderHistoryAdapter.
	 */
	private void initList() {
		if (HK_Application.pastOrders == null) {
			HK_Application.pastOrders = new ArrayList<HK_OrderData>();
		}

		HK_Application.orderHistoryAdapter = new OrderHistoryAdapter(this, HK_Application.pastOrders, this);

		historyList.setAdapter(HK_Application.orderHistoryAdapter);

		// OrderItemClickListener is built with this activity.
		historyList.setOnItemClickListener(new OrderItemClickListener(this));

	}

	public void getOrder() {
		Log.i("CallTaxiDebug", "getOrder() in OrderHistory start");
		// The request is sent with no parameters.
		RequestParams requestParams = new RequestParams();
		Log.i("CallTaxiDebug", "getOrder() params = " + requestParams.toString());
		ApiClient.post("/order/get/", requestParams, new OrderFetchCallback(this, getApplicationContext(), true));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == constants.activityRequestCode) {
			overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
		}
	}

	@Override
	public void onClick(View v) {
		// The face buttons are the ones beside the tapped view, in its row.
		View row = (View) v.getParent();
		laughButton = (ImageButton) row.findViewById(R.id.img_laugh);
		smileButton = (ImageButton) row.findViewById(R.id.img_smile);
		boredButton = (ImageButton) row.findViewById(R.id.img_bored);
		switch (v.getId()) {
			case R.id.lay_order_history:
				// Started with the shared request code so that onActivityResult plays the
				// back-press slide on return.
				startActivityForResult(new Intent(HK_OrderHistory.this,
						HK_OrderDetail.class), constants.activityRequestCode);
				overridePendingTransition(R.anim.translate_left,
						R.anim.translate_right);
				break;
			case R.id.img_laugh:
				// Only the on-screen selection changes; no rating is sent, unlike the face buttons
				// in HK_OrderDetail.
				laughButton.setSelected(true);
				smileButton.setSelected(false);
				boredButton.setSelected(false);

				break;
			case R.id.img_smile:
				smileButton.setSelected(true);
				laughButton.setSelected(false);
				boredButton.setSelected(false);

				break;
			case R.id.img_bored:
				boredButton.setSelected(true);
				laughButton.setSelected(false);
				smileButton.setSelected(false);

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_order_history);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
		toolbar.addView(titleBar);
		toolbar.setNavigationIcon(R.drawable.hk_back);

		// Draw behind a translucent status bar and pad the content below it
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
			findViewById(R.id.fram_layout).setPadding(0, statusBarHeight, 0, 0);
		}

		initConstants();
		initTitleBar();
		// initTitleBar must run before initList, which uses historyList.
		initList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar arrow behaves like the back key.
				onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs right after onCreate too, so the list is fetched on first display and again
		// whenever the user comes back to this screen.
		getOrder();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared adapter holds this screen; it is not kept once the screen is gone.
		HK_Application.orderHistoryAdapter = null;
	}

}
