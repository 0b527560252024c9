/*
 * Shows a searchable list of boarding points for a selected bus and passes the chosen point, with
 * the journey data, to the next screen. onCreate reads the "SelBuses" and "JourneyDetails" extras
 * into fields. It turns each boarding time from minutes into a 12-hour string, wraps each point in
 * a RouteStation and hands the list to BoardingPointAdapter, which the search view filters by
 * station name. Tapping a row branches on isReturnSelected. "Yes" builds onward details and opens
 * Bus_Search_Activity, "No" opens PassengerDetails with onward or onward-plus-return details, and
 * any other value stores only the boarding id and name on journeyDetails.
 */
package com.evvotec.buses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ipayworld.R;
import com.evvotec.buses.model.RouteStation;
import com.evvotec.buses.pojo.AvailableBusesDTO;
import com.evvotec.buses.pojo.BoardingDetails_Pojo;
import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.evvotec.buses.pojo.OnwardJourneyDetail_DTO;
import com.evvotec.buses.pojo.ReturnJourneyDetail_DTO;
import com.evvotec.utils.BackActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BoadingPointActivity extends BackActivity {

	/**
	 * These fare, seat and fee strings are copied from journeyDetails in onCreate and are passed
	 * unchanged into whichever journey DTO the row click builds.
	 */
	String label, journeyDate, selectedSeats, returnNumberOfSeats, netFare,
			serviceTaxes, operatorServiceCharge, fares, seatCodes,
			convenienceFee, totalConvenienceFee;
	AvailableBusesDTO selectedBuses;
	JourneyDetailsDTO journeyDetails;
	String operatorName, busType, busTypeId, departureTime, cancellationPolicy,
			convenienceFeeType, provider, secondaryProvider;
	/**
	 * onCreate overwrites this default with the journey's passenger return flag, and the click
	 * handler switches on it; a null value makes that switch throw a NullPointerException when a
	 * row is tapped.
	 */
	String isReturnSelected = "No";
	ArrayList<BoardingDetails_Pojo> boardingTimes;
	OnwardJourneyDetail_DTO onwardJourneyDetail;
	ReturnJourneyDetail_DTO returnJourneyDetail;
	private BoardingPointAdapter adapter;
	/**
	 * This field is reassigned to a new RouteStation on every pass of the loop in onCreate, so
	 * afterwards it only refers to the last point built.
	 */
	RouteStation boardingPoint;
	private ListView listView;
	SearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		setupToolbar();
		((TextView) findViewById(R.id.toolbartitle))
				.setText(R.string.select_boarding_pnt);
		listView = (ListView) findViewById(R.id.listView);

		searchView = (SearchView) findViewById(R.id.searchCityView);
		// Any exception while reading the extras is printed and swallowed; if "SelBuses" is
		// missing, boardingTimes stays null and the loop that builds the list throws instead.
		try {
			selectedBuses = (AvailableBusesDTO) getIntent().getSerializableExtra(
					"SelBuses");
			journeyDetails = (JourneyDetailsDTO) getIntent().getSerializableExtra(
					"JourneyDetails");

			boardingTimes = selectedBuses.getBoardingTimes();

			isReturnSelected = journeyDetails.getPassengerIsReturnselected();

			hideKeyboard();

			System.out.println("BoardingTimes" + label);
			// Removes all whitespace from the display name, so "City Express" becomes
			// "CityExpress" before it is stored as the operator.
			operatorName = selectedBuses.getDisplayName().replaceAll("\\s+", "");
			busType = selectedBuses.getBusType();
			busTypeId = selectedBuses.getId();
			departureTime = selectedBuses.getDepartureTime();
			cancellationPolicy = selectedBuses.getCancellationPolicy();
			convenienceFeeType = selectedBuses.getConvenienceFeeType();
			provider = selectedBuses.getProvider();
			secondaryProvider = selectedBuses.getSecondaryProvider();
			journeyDate = journeyDetails.getJourneyDate();
			selectedSeats = journeyDetails.getSelectedSeats();
			returnNumberOfSeats = journeyDetails.getReturnNumberOfSeats();
			netFare = journeyDetails.getNetFare();
			serviceTaxes = journeyDetails.getServiceTaxes();
			operatorServiceCharge = journeyDetails.getOperatorserviceCharge();
			fares = journeyDetails.getFares();
			seatCodes = journeyDetails.getSeatCodes();

			convenienceFee = journeyDetails.getConvienceFee();
			totalConvenienceFee = journeyDetails.getTotalConvienceFee();
		} catch (Exception e) {
			System.out.println(e);
		}

		// Of the values set on each RouteStation, this file reads back the station name (the point
		// id) for display and search, the station code (the location) as the boarding id, and the
		// station id (the formatted time).
		List<RouteStation> boardingPoints = new ArrayList<RouteStation>();
		for (int i = 0; i < boardingTimes.size(); i++) {
			boardingPoint = new RouteStation();
			boardingPoint.onStationSelected(boardingTimes.get(i).getAddress());
			boardingPoint.onStationCleared(boardingTimes.get(i).getContactNumbers());
			boardingPoint.onStationChanged(boardingTimes.get(i).getContactPersons());
			boardingPoint.setStationName(boardingTimes.get(i).getPointId());
			boardingPoint.onStationRemoved(boardingTimes.get(i).getLandmark());
			boardingPoint.setStationCode(boardingTimes.get(i).getLocation());
			boardingPoint.onStationReset(boardingTimes.get(i).getName());

			// minutes value split into hours and minutes, then shown in 12 hour format
			int time = Integer.parseInt(boardingTimes.get(i).getTime());
			// time / 60 is integer division, so hours is always whole. For 1030 minutes, hours is
			// 17 and the remainder is 10, giving "17:10", which becomes "05:10 PM". For 545
			// minutes the string is "9:5", which the HH:mm parser still reads as 09:05.
			double hours = time / 60;
			DecimalFormat f = new DecimalFormat("##.#");
			int remainingTime = time % 60;
			String time24HourString = f.format(hours) + ":" + remainingTime;
			// If parsing fails, the trace is printed and setStationId is not called, but the point
			// is still added to the list.
			try {
				SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm");
				SimpleDateFormat sdf12 = new SimpleDateFormat("hh:mm a");
				Date date = sdf24.parse(time24HourString);
				System.out.println(date);
				String time12 = sdf12.format(date); // e.g. `05:10 PM`

				boardingPoint.setStationId(time12);
				System.out.println(time12);
			} catch (Exception e) {
				e.printStackTrace();
			}

			boardingPoints.add(boardingPoint);

		}

		// The adapter keeps this same list object as its visible items and copies it once for
		// filtering.
		adapter = new BoardingPointAdapter(boardingPoints, BoadingPointActivity.this);
		listView.setAdapter(adapter);
		setupSearchListener(searchView);

	}

	/**
	 * Does nothing when no view has focus, because there is no window token to close the keyboard
	 * for.
	 */
	public void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void setupSearchListener(SearchView searchview) {
		searchview
				.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						// Returning false leaves submit handling to the SearchView, since
						// filtering already happens on every text change.
						return false;
					}

					@Override
					public boolean onQueryTextChange(String newText) {
						adapter.filterItems(newText);
						return true;
					}
				});
	}

	public class BoardingPointAdapter extends BaseAdapter {
		public List<RouteStation> items;
		public Context context;
		ArrayList<RouteStation> arraylist;

		/**
		 * Lowercases the query with the default locale and empties the visible list, then refills
		 * it from the unfiltered copy. Empty text restores every point. Otherwise it keeps the
		 * points whose lowercased station name contains the query, so "ab" matches "CAB12".
		 * Because items is the activity's own list, that list changes too.
		 */
		public void filterItems(String filterText) {
			filterText = filterText.toLowerCase(Locale.getDefault());
			items.clear();
			if (filterText.length() == 0) {
				items.addAll(arraylist);
			} else {
				for (RouteStation item : arraylist) {
					if (filterText.length() != 0
							&& item.getStationName()
									.toLowerCase(Locale.getDefault())
									.contains(filterText)) {
						items.add(item);
					}
				}
			}
			// Tells the ListView to redraw from the refilled items.
			notifyDataSetChanged();
		}

		/**
		 * items is kept by reference and is the list the activity built. The copy is taken
		 * before any filtering, so it always holds every boarding point.
		 */
		private BoardingPointAdapter(List<RouteStation> items, Context context) {
			super();
			this.items = items;
			this.context = context;
			arraylist = new ArrayList<RouteStation>();
			arraylist.addAll(items);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			// Returns the position itself rather than a RouteStation; rows read their data from
			// items directly.
			return pos;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup viewgroup) {
			// Reuses a recycled row's cached ViewHolder so findViewById runs only when a row is
			// first inflated.
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.boadingpoint_list_item, null);
				holder = new ViewHolder();
				holder.pointName = (TextView) convertView
						.findViewById(R.id.boading_point);
				holder.pointTime = (TextView) convertView
						.findViewById(R.id.boading_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.pointName.setText((items.get(position)).getStationName()
					+ ": ");
			holder.pointTime.setText("@ "
					+ (items.get(position)).getStationId());

			// A fresh listener is attached on each bind. It captures this position and reads items
			// at click time, so the tap uses the point currently shown in that row of the filtered
			// list.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The value comes from the passenger return flag of the incoming
					// JourneyDetails; "Yes" means the onward leg is being chosen and a return bus
					// is still to be picked.
					switch (isReturnSelected) {
					case "Yes":
						Intent searchResultIntent = new Intent(context,
								Bus_Search_Activity.class);
						// Packs the selected bus, its fares and the tapped point into a new onward
						// DTO for the return-bus search.
						onwardJourneyDetail = new OnwardJourneyDetail_DTO();
						onwardJourneyDetail.setOnwardOperator(operatorName);
						onwardJourneyDetail.setOnwardBusType(busType);
						onwardJourneyDetail.setOnwardBusTypeID(busTypeId);
						onwardJourneyDetail.setOnwarddepartureTime(departureTime);
						onwardJourneyDetail
								.setOnwardCancellationPolicy(cancellationPolicy);
						onwardJourneyDetail
								.setOnwardPartialCancellationAllowed(convenienceFeeType);
						onwardJourneyDetail.setOnwardProvider(provider);
						onwardJourneyDetail.setOnwardSecondaryProvider(secondaryProvider);
						onwardJourneyDetail.setOnwardObiboAPIProvider(null);
						onwardJourneyDetail.setOnwardJourneyDate(journeyDate);
						onwardJourneyDetail.setOnwardSelectedSeats(selectedSeats);
						onwardJourneyDetail
								.setOnwardNumberOfSeats(returnNumberOfSeats);
						onwardJourneyDetail.setOnwardNetFare(netFare);
						onwardJourneyDetail.setOnwardServiceTaxes(serviceTaxes);
						onwardJourneyDetail
								.setOnwardOperatorserviceCharge(operatorServiceCharge);

						onwardJourneyDetail.setOnwardFares(fares);

						onwardJourneyDetail.setOnwardBoadingId(items.get(
								position).getStationCode());
						onwardJourneyDetail
								.setOnwardBoadingName(items.get(position)
										.getStationName());
						onwardJourneyDetail.setOnwardSeatCode(seatCodes);
						onwardJourneyDetail.setOnwardConvienceFee(convenienceFee);
						onwardJourneyDetail
							.setOnwardTotalConvienceFee(totalConvenienceFee);
						onwardJourneyDetail
					.setOnwardApiProvider(selectedBuses.getAPIprovider());

						// The journeyDetails passed on is marked as a return trip but carries "No"
						// as the passenger return flag, which is the value this screen switches on
						// when it receives the object again.
						journeyDetails.setIsReturnYes("Yes");
						journeyDetails.setPassengerIsReturnselected("No");
						journeyDetails
								.setReturnNumberOfSeats(returnNumberOfSeats);
						searchResultIntent.putExtra("JourneyDetails",
								journeyDetails);
						searchResultIntent.putExtra("OnwardJourneyDetails",
								onwardJourneyDetail);
						context.startActivity(searchResultIntent);
						break;
					case "No":
						Intent passengerdetailsIntent = new Intent(context,
								PassengerDetails.class);
						// A return date means this screen is choosing the return leg. The onward
						// details come from this activity's own "OnwardJourneyDetails" extra, and
						// the current bus fills a new return DTO dated with the return date.
						if (journeyDetails.getPassengerRETURN_DATE() != null) {

							onwardJourneyDetail = (OnwardJourneyDetail_DTO) getIntent()
									.getSerializableExtra("OnwardJourneyDetails");

							returnJourneyDetail = new ReturnJourneyDetail_DTO();
							returnJourneyDetail.setReturnOperator(operatorName);
							returnJourneyDetail.setReturnBusType(busType);
							returnJourneyDetail.setReturnBusTypeID(busTypeId);
							returnJourneyDetail.setReturndepartureTime(departureTime);
							returnJourneyDetail
									.setReturnCancellationPolicy(cancellationPolicy);
							returnJourneyDetail
									.setReturnPartialCancellationAllowed(convenienceFeeType);
							returnJourneyDetail.setReturnProvider(provider);
							returnJourneyDetail
									.setReturnSecondaryProvider(secondaryProvider);
							returnJourneyDetail.setReturnObiboAPIProvider(null);
							// The return leg takes its date from the passenger return date rather
							// than journeyDate.
							returnJourneyDetail.setReturnJourneyDate(journeyDetails.getPassengerRETURN_DATE());
							returnJourneyDetail.setReturnSelectedSeats(selectedSeats);
							returnJourneyDetail
									.setReturnNumberOfSeats(returnNumberOfSeats);
							returnJourneyDetail.setReturnNetFare(netFare);
							returnJourneyDetail.setReturnServiceTaxes(serviceTaxes);
							returnJourneyDetail
									.setReturnOperatorserviceCharge(operatorServiceCharge);
							returnJourneyDetail.setReturnFares(fares);

							returnJourneyDetail
									.setReturnBoadingId(items.get(position)
											.getStationCode());
							returnJourneyDetail
									.setReturnBoadingName(items.get(position)
											.getStationName());
							returnJourneyDetail.setReturnSeatCode(seatCodes);
							returnJourneyDetail.setReturnConvienceFee(convenienceFee);
							returnJourneyDetail
									.setReturnTotalConvienceFee(totalConvenienceFee);
							returnJourneyDetail
									.setReturnApiProvider(selectedBuses.getAPIprovider());

							// PassengerDetails receives both legs under the keys
							// "OnwardJourneyDetailDTO" and "ReturnJourneyDetailDTO", along with
							// the journey and the bus.
							passengerdetailsIntent.putExtra("JourneyDetails", journeyDetails); 
							passengerdetailsIntent.putExtra("SelBuses", selectedBuses); 
							passengerdetailsIntent.putExtra("OnwardJourneyDetailDTO", onwardJourneyDetail);
							passengerdetailsIntent.putExtra("ReturnJourneyDetailDTO", returnJourneyDetail);

							context.startActivity(passengerdetailsIntent);

						} else {
							// With no return date this is a one-way trip, so only an onward DTO is
							// built and sent.
							onwardJourneyDetail = new OnwardJourneyDetail_DTO();
							onwardJourneyDetail.setOnwardOperator(operatorName);
							onwardJourneyDetail.setOnwardBusType(busType);
							onwardJourneyDetail.setOnwardBusTypeID(busTypeId);
							onwardJourneyDetail.setOnwarddepartureTime(departureTime);
							onwardJourneyDetail
									.setOnwardCancellationPolicy(cancellationPolicy);
							onwardJourneyDetail
									.setOnwardPartialCancellationAllowed(convenienceFeeType);
							onwardJourneyDetail.setOnwardProvider(provider);
							onwardJourneyDetail
									.setOnwardSecondaryProvider(secondaryProvider);
							onwardJourneyDetail.setOnwardObiboAPIProvider(null);
							onwardJourneyDetail.setOnwardJourneyDate(journeyDate);
							onwardJourneyDetail.setOnwardSelectedSeats(selectedSeats);
							onwardJourneyDetail
									.setOnwardNumberOfSeats(returnNumberOfSeats);
							onwardJourneyDetail.setOnwardNetFare(netFare);
							onwardJourneyDetail.setOnwardServiceTaxes(serviceTaxes);
							onwardJourneyDetail
									.setOnwardOperatorserviceCharge(operatorServiceCharge);
							onwardJourneyDetail.setOnwardFares(fares);

							onwardJourneyDetail
									.setOnwardBoadingId(items.get(position)
											.getStationCode());
							onwardJourneyDetail
									.setOnwardBoadingName(items.get(position)
											.getStationName());
							onwardJourneyDetail.setOnwardSeatCode(seatCodes);
							onwardJourneyDetail.setOnwardConvienceFee(convenienceFee);
							onwardJourneyDetail.setOnwardTotalConvienceFee(totalConvenienceFee);
							onwardJourneyDetail.setOnwardApiProvider(selectedBuses.getAPIprovider());
							passengerdetailsIntent.putExtra("JourneyDetails",
									journeyDetails);
							passengerdetailsIntent.putExtra("SelBuses",
									selectedBuses);
							passengerdetailsIntent.putExtra(
									"OnwardJourneyDetailDTO", onwardJourneyDetail);
							context.startActivity(passengerdetailsIntent);
						}

						// Runs after the next screen is started and resets both return flags on
						// this activity's journeyDetails object.
						journeyDetails.setIsReturnYes("No");
						journeyDetails.setPassengerIsReturnselected("No");
						break;
					default:
						// Any other flag value only records the tapped point's code and name on
						// journeyDetails; the intent started here carries no extras.
						Intent passengerIntent = new Intent(context,
								PassengerDetails.class);
						journeyDetails
								.setBoardingId(items.get(position)
										.getStationCode());
						journeyDetails
								.setBoardingName(items.get(position)
										.getStationName());
						context.startActivity(passengerIntent);
						break;
					}

				}

			});
			return convertView;
		}

		/**
		 * Caches a row's two TextViews so a recycled row can be refilled without looking them up
		 * again.
		 */
		public class ViewHolder {
			TextView pointName, pointTime;
		}
	}
}
