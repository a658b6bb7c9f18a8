package com.dranodex.calltaxi.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_Destination;
import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.activities.HK_PickupLocation;
import com.dranodex.calltaxi.activities.HK_Remark;
import com.dranodex.calltaxi.activities.HK_SpecialRequest;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * The booking form on home: the menu button (left drawer), the recent-orders button (right
 * drawer), the pickup, destination, remark and special-request fields that open their picker
 * screens, and the book button that sends the order. The pickers hand their choice back to
 * HK_HomeActivity, which passes it on through applyIntentExtra.
 */
public class HomeFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

	private AppConfig config = AppConfig.getInstance();
	private com.balysv.materialmenu.MaterialMenuDrawable menuDrawable;
	private TextView pickupView, destinationView, remarkView, specialView;
	private boolean drawerOpen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hk_home_fragment, container, false);
		// The activity draws under a translucent status bar, so the form starts below it.
		view.setPadding(0, DeviceUtils.getStatusBarHeight(inflater.getContext()), 0, 0);
		menuDrawable = new com.balysv.materialmenu.MaterialMenuDrawable(inflater.getContext(), Color.parseColor("#212121"));
		ImageButton menuButton = (ImageButton) view.findViewById(R.id.btn_menu);
		menuButton.setImageDrawable(menuDrawable);
		pickupView = (TextView) view.findViewById(R.id.txt_pickup);
		destinationView = (TextView) view.findViewById(R.id.txt_destination);
		remarkView = (TextView) view.findViewById(R.id.txt_remark);
		specialView = (TextView) view.findViewById(R.id.txt_special);
		for (View clickable : new View[] { menuButton, view.findViewById(R.id.btn_recent), pickupView, destinationView, remarkView,
				specialView, view.findViewById(R.id.btn_book) })
			clickable.setOnClickListener(this);
		return view;
	}

	/**
	 * Hands the menu drawable to the activity, which registers itself as the drawer listener.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((HK_HomeActivity) getActivity()).setupDrawer(view, menuDrawable);
	}

	@Override
	public void onClick(View view) {
		HK_HomeActivity home = (HK_HomeActivity) getActivity();
		switch (view.getId()) {
		case R.id.btn_menu:
			// The icon is an arrow while the drawer is open; a tap then closes it.
			if (drawerOpen)
				HK_HomeActivity.drawerLayout.closeDrawers();
			else
				home.openLeftDrawer();
			break;
		case R.id.btn_recent:
			home.openRightDrawer();
			break;
		case R.id.txt_pickup:
			// The extra's value is the key the picker hands the address back under.
			open(new Intent(home, HK_PickupLocation.class).putExtra(config.fromLocationKey, config.pickupKey));
			break;
		case R.id.txt_destination:
			open(new Intent(home, HK_Destination.class).putExtra(config.destinationExtraKey, config.destinationKey));
			break;
		case R.id.txt_remark:
			open(new Intent(home, HK_Remark.class).putExtra("REMARK", remarkView.getText().toString()));
			break;
		case R.id.txt_special:
			open(new Intent(home, HK_SpecialRequest.class).putExtra("SPECIAL", specialView.getText().toString()));
			break;
		case R.id.btn_book:
			bookTaxi();
			break;
		default:
			break;
		}
	}

	private void open(Intent intent) {
		getActivity().startActivityForResult(intent, config.requestCode);
		getActivity().overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
	}

	/**
	 * Sends the order: each place as the JSON of its saved location, or of a location named by
	 * the field's text when none is saved under it (an empty field is refused by the server).
	 * The contact number is the member's phone when signed in, else the phone's own number.
	 */
	private void bookTaxi() {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		RequestParams params = new RequestParams();
		params.put("from_location", gson.toJson(location(pickupView)));
		params.put("to_location", gson.toJson(location(destinationView)));
		params.put("special_request", remarkView.getText().toString());
		params.put("special_request_text", specialView.getText().toString());
		params.put("reservation_time", HK_Application.bookingTime);
		params.put("instruction", HK_Application.instructionText);
		params.put("contact_number", DeviceUtils.isSignedIn() ? HK_Application.memberPhoneNumber : HK_Application.detectedPhoneNumber);
		Log.i("CallTaxi", "create order " + params.toString());
		ApiClient.post("/order/create/", params, new CreateOrderCallback((HK_HomeActivity) getActivity()));
	}

	private static HK_MyLocation location(TextView field) {
		String name = field.getText().toString();
		HK_MyLocation location = HK_Application.savedLocations.get(name);
		if (location == null) {
			location = new HK_MyLocation();
			location.displayName = name;
		}
		return location;
	}

	/**
	 * Puts a value handed back by a picker into the field its key names; an unknown or null key
	 * changes nothing.
	 */
	public void applyIntentExtra(String key, String value) {
		if (key == null)
			return;
		Log.i("CallTaxi", "applyIntentExtra " + key + " = " + value);
		if (key.equals(config.pickupKey) || key.equals(config.alternatePickupKey))
			pickupView.setText(value);
		else if (key.equals(config.destinationKey) || key.equals(config.alternateDestinationKey))
			destinationView.setText(value);
		else if (key.equals("REMARK"))
			remarkView.setText(value);
		else if (key.equals("SPECIAL"))
			specialView.setText(value);
	}

	/**
	 * The form keeps nothing open of its own, so Back is always left to home (which asks to quit).
	 */
	public boolean handleBackPressed() {
		return false;
	}

	/**
	 * Dims the form as a drawer slides over it (offset 0 closed, 1 open).
	 */
	public void setDrawerSlideOffset(float offset) {
		if (getView() != null)
			getView().setAlpha(1f - offset / 2f);
	}

	public void onNavigationDrawerOpened() {
		drawerOpen = true;
	}

	public void onNavigationDrawerClosed() {
		drawerOpen = false;
	}
}
