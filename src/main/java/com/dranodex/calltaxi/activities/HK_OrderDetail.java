/*
 * Shows one taxi order as a list with an action header, from which the user can cancel or delete
 * it, rate it, report the driver, reorder it or open the driver's location. onCreate finds the
 * order by its "orderID" extra in HK_Application.orderList, then in HK_Application.pastOrders, and
 * closes the screen if neither holds it. It then sets up the action bar, inflates the header,
 * wires and primes its buttons, and fills the list, in that order since each step uses views the
 * one before made. onClick posts to the order endpoints with the order id and hands each reply to
 * a callback object that holds this activity.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cocosw.bottomsheet.BottomSheet;
import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.OrderDetailAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.model.OrderDetailItem;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoButtonView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.maps.model.LatLng;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class HK_OrderDetail extends AppCompatActivity implements View.OnClickListener, ObservableScrollViewCallbacks {
    private ImageButton smileButton;
    private View contentView;
    private View headerView;
    private ObservableListView listView;
    private ActionBar actionBar;
    private ImageButton boredButton;
    private ImageButton laughButton;

    private LinearLayout recreateLayout;
    private HK_RobotoButtonView reportDriverButton;

    /**
     * Handed to DeviceUtils.getAddress when the driver's address is looked up; built once, holding
     * this activity.
     */
    private Runnable addressCallback = new AddressRunnable(this);
    HK_RobotoButtonView cancelButton;
    OrderDetailAdapter adapter;
    DataManager dataManager;
    AppConfig constants;

    /**
     * Read from the "orderID" extra in onCreate; order below is the entry with this id taken from
     * the shared order lists.
     */
    long orderId;
    /**
     * Backing list for the adapter; bindOrderDetails puts exactly one item in it, for this order.
     */
    ArrayList<OrderDetailItem> items = new ArrayList<OrderDetailItem>();

    HK_OrderData order;

    /**
     * Must run before initViews, which adds headerView to the list and looks up the header's
     * buttons inside it.
     */
    private void initHeader() {
        this.constants = AppConfig.getInstance();
        this.dataManager = DataManager.getInstance();

        headerView = getLayoutInflater().inflate(R.layout.hk_order_detail_header, null);
        headerView.findViewById(R.id.btn_report_driver).setOnClickListener(this);
    }

    private void bindOrderDetails() {
        // The log list shows a loading entry until the order log has been fetched
        ArrayList<String> locations = new ArrayList<String>();
        locations.add(getResources().getString(R.string.loading));

        OrderDetailItem item = new OrderDetailItem();
        item.setDriverIdCode(order.driverIDCode);
        item.setDriverPlateNumber(order.driverPlateNumber);
        // The driver's address is only looked up when both coordinates are above zero, so an unset
        // 0/0 position, or any position with a negative coordinate, gives an empty address.
        if (order.driverLocationLat > 0 && order.driverLocationLng > 0) {
            item.setDriverAddress(DeviceUtils.getAddress(this, new LatLng(order.driverLocationLat,
                    order.driverLocationLng), addressCallback));
        } else {
            item.setDriverAddress("");
        }

        item.setDriverPhoneNumber(order.driverPhoneNumber);

        item.setLogList(locations);

        // English text is used only when the last search keyword, lowercased, contains "en" and
        // the English field is non-empty; for example "EN" becomes "en" and picks engDisplayName,
        // while an empty engDisplayName falls back to displayName. The same rule repeats for
        // destination, special request and tunnel.
        if (HK_Application.lastSearchKeyword.toLowerCase().contains("en")
                && !order.fromLocation.engDisplayName.isEmpty()) {
            item.setFromLocation(order.fromLocation.engDisplayName);
        } else {
            item.setFromLocation(order.fromLocation.displayName);
        }

        if (HK_Application.lastSearchKeyword.toLowerCase().contains("en")
                && !order.toLocation.engDisplayName.isEmpty()) {
            item.setToLocation(order.toLocation.engDisplayName);
        } else {
            item.setToLocation(order.toLocation.displayName);
        }

        if (HK_Application.lastSearchKeyword.toLowerCase().contains("en")
                && !order.engSpecialRequest.isEmpty()) {
            item.setSpecialRequest(order.engSpecialRequest);
        } else {
            item.setSpecialRequest(order.specialRequest);
        }

        item.setSpecialRequestText(order.specialRequestText);

        // Tips are shown as a plain decimal string, so 20 becomes "20".
        item.setExtraTips(Long.toString(order.extraTips));

        item.setStatus(DeviceUtils.getStatusText(order.status));

        item.setCompleteTime("");
        item.setRemark("");

        if (HK_Application.lastSearchKeyword.toLowerCase().contains("en")
                && !order.engTunnel.isEmpty()) {
            item.setTunnel(order.engTunnel);
        } else {
            item.setTunnel(order.tunnel);
        }

        item.setContactNumber(order.contactNumber);
        item.setOrder(order);
        items.add(item);

        // The adapter gets this activity as its click listener, so taps on buttons inside the item
        // reach onClick below.
        adapter = new OrderDetailAdapter(this, items, this);
        listView.setAdapter(adapter);

        // The log request goes out after the adapter is set, so the list is already showing when
        // OrderLogCallback, which holds this activity, receives the reply.
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_id", Long.toString(order.id));
        ApiClient.post("/order/getLog/", requestParams, new OrderLogCallback(this, this));
    }

    private void initViews() {
        contentView = findViewById(R.id.view);
        listView = (ObservableListView) findViewById(R.id.lst_add_address);
        listView.addHeaderView(headerView);
        listView.setScrollViewCallbacks(this);

        laughButton = (ImageButton) headerView.findViewById(R.id.img_laugh);
        laughButton.setOnClickListener(this);
        // Ratings 1, 2 and 3 select laugh, smile and bored; any other value, such as 0, leaves all
        // three unselected.
        if (order.rating == 1) {
            laughButton.setSelected(true);
        }

        smileButton = (ImageButton) headerView.findViewById(R.id.img_smile);
        smileButton.setOnClickListener(this);
        if (order.rating == 2) {
            smileButton.setSelected(true);
        }

        boredButton = (ImageButton) headerView.findViewById(R.id.img_bored);
        boredButton.setOnClickListener(this);
        if (order.rating == 3) {
            boredButton.setSelected(true);
        }

        cancelButton = (HK_RobotoButtonView) headerView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        // The status branch below sets the visibility of recreateLayout, which onCreate fills
        // before calling this method; INVISIBLE keeps its space in the action bar, GONE removes
        // it.
        reportDriverButton = (HK_RobotoButtonView) headerView.findViewById(R.id.btn_report_driver);
        reportDriverButton.setOnClickListener(this);

        // NP and WD orders can be cancelled, PD orders cannot, all others can be deleted
        if (order.status.equalsIgnoreCase("NP") || order.status.equalsIgnoreCase("WD")) {
            cancelButton.setText(getResources().getString(R.string.cancel_order));
            cancelButton.setEnabled(true);
            recreateLayout.setVisibility(View.INVISIBLE);
        } else if (order.status.equalsIgnoreCase("PD")) {
            cancelButton.setText(getResources().getString(R.string.cancel_order));
            cancelButton.setEnabled(false);
            recreateLayout.setVisibility(View.GONE);
        } else {
            cancelButton.setText(getResources().getString(R.string.delete_order));
            cancelButton.setEnabled(true);
            recreateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // UP hides the action bar and slides contentView up by its own height; DOWN shows both
        // again. The isShowing checks keep repeated gestures from restarting the slide, and
        // visibility changes at once rather than when the slide ends.
        ActionBar ab = getSupportActionBar();

        if (scrollState == ScrollState.UP) {
            if (ab.isShowing()) {
                ab.hide();
                contentView.animate().translationY(-contentView.getHeight()).setInterpolator(new AccelerateInterpolator(2));
                contentView.setVisibility(View.INVISIBLE);
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!ab.isShowing()) {
                ab.show();
                contentView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only returns from screens started with the shared request code play the back-press
        // slide.
        if (requestCode == constants.activityRequestCode) {
            overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays 0 unless a face button was tapped; only that branch sends it.
        int rating = 0;
        switch (v.getId()) {
            case R.id.lay_recreate:
                new BottomSheet.Builder(this, R.style.StyleDialog)
                        .sheet(R.menu.hk_recreate_bottom_sheet)
                        .listener(new RecreateListener(this)).show();
                break;
            case R.id.btn_cancel:
                // The action is chosen by the button's current label, which initViews set from the
                // order status, compared ignoring case, so the cancel and delete texts must
                // differ.
                if (((HK_RobotoButtonView) v).getText().toString().equalsIgnoreCase(getString(R.string.cancel_order))) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("order_id", Long.toString(order.id));
                    ApiClient.post("/order/cancel/", requestParams, new CancelOrderCallback(this, this, true));
                } else if (((HK_RobotoButtonView) v).getText().toString().equalsIgnoreCase(getString(R.string.delete_order))) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("order_id", Long.toString(order.id));
                    ApiClient.post("/order/delete/", requestParams, new DeleteOrderCallback(this, this, true));
                }
                break;
            case R.id.btn_report_driver:
                // Reason entries get ids 0 to n-1 in list order, then user details gets n and
                // cancel n+1; with three reasons that is 0, 1, 2, then 3 and 4.
                // ReportOptionListener receives the cancel id.
                BottomSheet.Builder builder = new BottomSheet.Builder(this, R.style.StyleDialog);

                int i = 0;

                for (String reportOptions : dataManager.getReportReasons()) {
                    builder.sheet(i, reportOptions);

                    i++;
                }

                builder.sheet(i, getString(R.string.user_details));

                int cancel = i + 1;

                builder.sheet(cancel, getString(R.string.hk_cancel));

                builder.listener(new ReportOptionListener(this, cancel)).show();
                break;
            case R.id.img_laugh:
            case R.id.img_smile:
            case R.id.img_bored:
                // The tapped face is marked selected before the request is sent, using the same
                // 1/2/3 mapping initViews reads back from order.rating.
                if (v.getId() == R.id.img_laugh) {
                    laughButton.setSelected(true);
                    smileButton.setSelected(false);
                    boredButton.setSelected(false);
                    rating = 1;
                } else if (v.getId() == R.id.img_smile) {
                    smileButton.setSelected(true);
                    laughButton.setSelected(false);
                    boredButton.setSelected(false);
                    rating = 2;
                } else if (v.getId() == R.id.img_bored) {
                    boredButton.setSelected(true);
                    laughButton.setSelected(false);
                    smileButton.setSelected(false);
                    rating = 3;
                }
                RequestParams requestParams = new RequestParams();
                requestParams.put("order_id", Long.toString(order.id));
                requestParams.put("rating", Integer.toString(rating));
                ApiClient.post("/order/changeRating/", requestParams, new RatingCallback(this, this, true));
                break;

            case R.id.map_location:
                // The order id travels under "orderID", the same key this screen reads in
                // onCreate.
                Intent intent = new Intent(HK_Application.getCurrentActivity(), HK_DriverLocation.class);
                intent.putExtra("orderID", order.id);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing extras bundle or a null order list throws here; the exception is logged
            // and the screen finishes, and the null check below then returns before any view is
            // built.
            orderId = getIntent().getExtras().getLong("orderID");

            for (HK_OrderData tempOrder : HK_Application.orderList) {
                if (tempOrder.id == orderId) {
                    order = tempOrder;
                    break;
                }
            }

            if (order == null) {
                for (HK_OrderData tempOrder : HK_Application.pastOrders) {
                    if (tempOrder.id == orderId) {
                        order = tempOrder;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Mint.logException(e);
            finish();
        }

        // finish only schedules closing, so returning here stops the setup below from running
        // without an order.
        if (order == null) {
            finish();
            return;
        }

        setContentView(R.layout.hk_order_details);

        this.actionBar = getSupportActionBar();
        actionBar.setHideOnContentScrollEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        View title = getLayoutInflater().inflate(R.layout.hk_actionbartitle, null);
        // recreateLayout lives in the custom action bar view; its clicks reach onClick's
        // lay_recreate case.
        recreateLayout = (LinearLayout) title.findViewById(R.id.lay_recreate);
        recreateLayout.setOnClickListener(this);
        actionBar.setCustomView(title);
        actionBar.setHomeAsUpIndicator(R.drawable.hk_back);
        actionBar.setDisplayShowCustomEnabled(true);

        // initHeader, initViews and bindOrderDetails must run in this order.
        initHeader();
        initViews();
        bindOrderDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The home arrow closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
