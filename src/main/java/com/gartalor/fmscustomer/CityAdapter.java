/*
 * Feeds a list of City bookings to a list view, one city_item row per booking. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, fills the text fields, and attaches
 * detail, cancel and feedback handlers. Each handler checks for a network and then opens Details,
 * CancelBooking or Feedback with the booking id and related extras. The row's status code, and for
 * completed bookings whether feedback is empty, decides which action buttons and status badges are
 * visible.
 */
package com.gartalor.fmscustomer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	Context context;
	ArrayList<City> listData;
	/**
	 * Never assigned; getView uses a local bookingid that shadows it.
	 */
	String bookingid;
	/**
	 * Overwritten on every getView call, so it only holds the date of the row bound most recently.
	 */
	String date;

	/**
	 * The list is kept by reference, so changes to it show up after the list view refreshes.
	 */
	public CityAdapter(Context context, ArrayList<City> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes if items are inserted or removed before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its views looked up once and stored in the tag; reused rows skip the lookups.
		if (convertView == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mLayoutInflater.inflate(R.layout.city_item, null);

			viewHolder = new ViewHolder();

			viewHolder.textViewCityName = (TextView) convertView
					.findViewById(R.id.txtViewCityName);
			viewHolder.destination = (TextView) convertView
					.findViewById(R.id.destination);
			viewHolder.origin = (TextView) convertView
					.findViewById(R.id.origin);
			viewHolder.datea = (TextView) convertView.findViewById(R.id.date);
			viewHolder.basefare = (TextView) convertView
					.findViewById(R.id.basefare);
			viewHolder.bookingid = (TextView) convertView
					.findViewById(R.id.bookingid);
			viewHolder.detail = (Button) convertView.findViewById(R.id.detail);
			viewHolder.cancel = (Button) convertView.findViewById(R.id.cancel);
			viewHolder.Feedback = (Button) convertView
					.findViewById(R.id.feedbackvalue);
			viewHolder.Panding = (Button) convertView
					.findViewById(R.id.Panding);
			viewHolder.Transite = (Button) convertView
					.findViewById(R.id.Transite);
			viewHolder.Completed = (Button) convertView
					.findViewById(R.id.Completed);
			viewHolder.canceled = (Button) convertView
					.findViewById(R.id.canceled);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		City city = listData.get(position);
		String vehicle_type = city.getvehicle_type();
		String destination = city.getdestination();
		viewHolder.destination.setText(destination);
		viewHolder.textViewCityName.setText(vehicle_type);
		String origin = city.getorigin();
		viewHolder.origin.setText(origin);
		date = city.getdate();
		// kept per row so the click handlers don't pick up the last bound row's date
		final String rowDate = date;
		viewHolder.datea.setText(date);
		String basefare = city.getbasefare();
		viewHolder.basefare.setText(basefare);
		// Declared final so the click handlers created below capture this row's status and booking
		// id rather than a later row's.
		final String status = city.getStatus();
		String feedback = city.getfeedback();

		final String bookingid = city.getBookingid();
		viewHolder.bookingid.setText(bookingid);

		viewHolder.detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!haveNetworkConnection()) {
					Toast.makeText(context, "No internet connection",
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(context, Details.class);
					// position is the index in listData at bind time, for example 0 for the first
					// booking.
					intent.putExtra("position", position);
					intent.putExtra("date", rowDate);
					intent.putExtra("status", status);
					intent.putExtra("id", bookingid);
					context.startActivity(intent);
				}
			}
		});

		viewHolder.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click re-checks the network, since the state may have changed since the row
				// was drawn.
				if (!haveNetworkConnection()) {
					Toast.makeText(context, "No internet connection",
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(context, CancelBooking.class);
					intent.putExtra("position", position);
					intent.putExtra("date", rowDate);
					intent.putExtra("id", bookingid);
					context.startActivity(intent);
				}
			}
		});
		viewHolder.Feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!haveNetworkConnection()) {
					Toast.makeText(context, "No internet connection",
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(context, Feedback.class);
					intent.putExtra("id", bookingid);
					context.startActivity(intent);
				}
			}
		});
		// Visibility table: "-3", "-2", "-1" and "0" show cancel; "-1" also shows the pending
		// badge; "1" shows in transit; "2" shows completed or the feedback button; "98" shows
		// cancelled. Every branch sets the buttons explicitly because recycled rows keep the
		// previous row's visibility.
		if (status.equals("-3") || status.equals("-2") || status.equals("-1")
				|| status.equals("0")) {
			viewHolder.cancel.setVisibility(View.VISIBLE);
			viewHolder.canceled.setVisibility(View.GONE);
			viewHolder.Completed.setVisibility(View.GONE);
			viewHolder.Transite.setVisibility(View.GONE);
			viewHolder.Feedback.setVisibility(View.GONE);

			// Only "-1" gets the pending badge; "-3", "-2" and "0" show the cancel button alone.
			if (status.equals("-1")) {
				viewHolder.Panding.setVisibility(View.VISIBLE);
				viewHolder.Feedback.setVisibility(View.GONE);

			} else {
				viewHolder.Panding.setVisibility(View.GONE);
				viewHolder.canceled.setVisibility(View.GONE);
				viewHolder.Completed.setVisibility(View.GONE);
				viewHolder.Transite.setVisibility(View.GONE);
			}
		} else {
			// Codes "1" and above never allow cancelling or show the pending badge.
			viewHolder.Panding.setVisibility(View.GONE);
			viewHolder.cancel.setVisibility(View.GONE);
			viewHolder.Feedback.setVisibility(View.GONE);
			if (status.equals("1")) {
				viewHolder.Transite.setVisibility(View.VISIBLE);
				viewHolder.canceled.setVisibility(View.GONE);
				viewHolder.Completed.setVisibility(View.GONE);
				viewHolder.Feedback.setVisibility(View.GONE);

			} else if (status.equals("2")) {
				viewHolder.Completed.setVisibility(View.VISIBLE);
				viewHolder.canceled.setVisibility(View.GONE);
				viewHolder.Transite.setVisibility(View.GONE);
				// For status "2", an empty feedback string shows the feedback button in place of
				// the completed badge, while any text such as "Good" keeps completed showing and
				// hides the button.
				if (feedback.equals("")) {
					viewHolder.Feedback.setVisibility(View.VISIBLE);
					viewHolder.canceled.setVisibility(View.GONE);
					viewHolder.Completed.setVisibility(View.GONE);
				} else {

					viewHolder.Feedback.setVisibility(View.GONE);
				}
			}

			else if (status.equals("98")) {
				viewHolder.canceled.setVisibility(View.VISIBLE);
				viewHolder.Completed.setVisibility(View.GONE);
				viewHolder.Transite.setVisibility(View.GONE);
				viewHolder.Feedback.setVisibility(View.GONE);

			}
		}
		return convertView;
	}

	/**
	 * Same check as in ChangePassword: true if any reported WIFI or MOBILE network is connected,
	 * using the adapter's context to reach the service.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Caches one row's view lookups so reused rows don't search the layout again on each bind.
	 */
	class ViewHolder {

		private TextView textViewCityName;
		private TextView destination;
		private TextView origin;
		private TextView datea;
		private TextView bookingid;
		private TextView basefare;
		private Button detail;
		private Button cancel;
		private Button Panding;
		private Button Transite;
		private Button Completed;
		private Button canceled;
		private Button Feedback;

	}

}
