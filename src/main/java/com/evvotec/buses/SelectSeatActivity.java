/*
 * Fetches the trip's seat layout when the screen is created, builds one checkbox per seat in a
 * grid, and keeps selectedSeats in step with the ticks. Each tick refreshes the seat list and the
 * fare through seatValues and fareTotal. proceed writes every per-seat value into journeyDetails
 * as "~"-joined strings whose positions line up seat by seat, adds the convenience fee and opens
 * the boarding-point screen. A missing or empty layout shows a dialog that closes the screen.
 */
package com.evvotec.buses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.TextView;

import app.network.ServerRequest;

import com.google.gson.Gson;
import com.ipayworld.R;
import com.evvotec.buses.pojo.AvailableBusesDTO;
import com.evvotec.buses.pojo.JourneyDetailsDTO;
import com.evvotec.buses.pojo.OnwardJourneyDetail_DTO;
import com.evvotec.buses.pojo.Seat_DTO;
import com.evvotec.buses.pojo.Trip_Details_DTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Shows the seat layout of the chosen bus ("SelBuses") and lets the user pick seats. The seats
 * and their fares go into the journey details ("~" between seats), which travel on to
 * BoadingPointActivity with the bus and, on the return leg, "OnwardJourneyDetails".
 */
public class SelectSeatActivity extends BackActivity {

    AvailableBusesDTO selectedBus;
    JourneyDetailsDTO journeyDetails;
    /**
     * Null on the onward leg. It is passed through unchanged, so the next screen keeps the first
     * leg.
     */
    OnwardJourneyDetail_DTO onwardJourney;
    /**
     * Kept in tick order, not layout order, so seats appear in the joined strings in the order
     * they were chosen.
     */
    ArrayList<Seat_DTO> selectedSeats = new ArrayList<>();
    GridLayout seatGrid;
    TextView selectedSeatsView, totalFareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seat);
        setupToolbar();
        ((TextView) findViewById(R.id.toolbartitle)).setText("Select Seats");

        selectedBus = (AvailableBusesDTO) getIntent().getSerializableExtra("SelBuses");
        journeyDetails = (JourneyDetailsDTO) getIntent().getSerializableExtra("JourneyDetails");
        onwardJourney = (OnwardJourneyDetail_DTO) getIntent().getSerializableExtra("OnwardJourneyDetails");

        ((TextView) findViewById(R.id.bus_details)).setText(selectedBus.getTravels() + "\n" + selectedBus.getBusType()
                + "\n" + selectedBus.getDepartureTime() + " - " + selectedBus.getArrivalTime());
        seatGrid = (GridLayout) findViewById(R.id.seat_grid);
        selectedSeatsView = (TextView) findViewById(R.id.selected_seats);
        totalFareView = (TextView) findViewById(R.id.total_fare);
        findViewById(R.id.proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });

        fetchSeatLayout();
    }

    private void fetchSeatLayout() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, "No internet Connection");
            return;
        }
        String url = getString(R.string.get_seat_layout) + "tripId=" + selectedBus.getId()
                + "&sourceId=" + selectedBus.getSourceId() + "&destinationId=" + selectedBus.getDestinationId()
                + "&journeyDate=" + selectedBus.getJourneydate() + "&provider=" + selectedBus.getProvider();
        // The query parameters are all taken from the chosen bus.
        ServerRequest request = new ServerRequest(url, this);
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                Trip_Details_DTO trip = result == null ? null : new Gson().fromJson(result, Trip_Details_DTO.class);
                if (trip == null || trip.getSeats() == null || trip.getSeats().isEmpty()) {
                    // A null reply means the request failed; a reply without seats means there is
                    // nothing to choose. Both close the screen once the dialog is dismissed.
                    showErrorAndExit(getString(result == null ? R.string.no_data_received : R.string.no_seats_found));
                    return;
                }
                showSeats(trip.getSeats());
            }
        });
        request.execute();
    }

    /**
     * One box per seat at its row and column; the upper deck (Zindex 1) comes below the lower
     * one. A seat that is not available can't be ticked.
     */
    private void showSeats(ArrayList<Seat_DTO> seats) {
        int deckRows = 0;
        for (Seat_DTO seat : seats) {
            // One more than the highest lower-deck row count, which leaves a blank grid row
            // between the decks. Rows 0 to 4 give deckRows 6, so grid row 5 stays empty.
            deckRows = Math.max(deckRows, Integer.parseInt(seat.getRow()) + 2);
        }
        for (final Seat_DTO seat : seats) {
            CheckBox seatView = new CheckBox(this);
            seatView.setText(seat.getNumber() + "\n" + AppConstants.CURRENCY_SYMBOL + seat.getFare());
            // Only the text "true", in any case, enables a seat; any other value, including null,
            // leaves it disabled.
            seatView.setEnabled("true".equalsIgnoreCase(seat.getIsAvailableSeat()));
            // The upper deck is shifted down by deckRows: with deckRows 6, an upper-deck seat in
            // row 2 lands in grid row 8.
            int row = Integer.parseInt(seat.getRow()) + Integer.parseInt(seat.getZindex()) * deckRows;
            seatGrid.addView(seatView, new GridLayout.LayoutParams(GridLayout.spec(row),
                    GridLayout.spec(Integer.parseInt(seat.getColumn()))));
            seatView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        // The same Seat_DTO object is added on tick and removed on untick, so the
                        // list mirrors the checked boxes.
                        selectedSeats.add(seat);
                    } else {
                        selectedSeats.remove(seat);
                    }
                    selectedSeatsView.setText(TextUtils.join(", ", seatValues(0)));
                    totalFareView.setText(AppConstants.CURRENCY_SYMBOL + AppUtils.formatAmount(fareTotal()));
                }
            });
        }
    }

    /** One value of each chosen seat: 0 number, 1 fare, 2 net fare, 3 tax, 4 service charge, 5 code. */
    private ArrayList<String> seatValues(int field) {
        // The six values are gathered in a fixed array order, so the field indexes used by callers
        // must match that order.
        ArrayList<String> values = new ArrayList<>();
        for (Seat_DTO seat : selectedSeats) {
            String[] all = {seat.getNumber(), seat.getFare(), seat.getNetFare(), seat.getServicetax(),
                    seat.getOperatorServiceCharge(), seat.getSeatCode()};
            values.add(all[field]);
        }
        return values;
    }

    private double fareTotal() {
        double total = 0;
        // Sums the fare strings of the chosen seats, then rounds once at the end.
        for (String fare : seatValues(1)) {
            total += Double.parseDouble(fare);
        }
        return AppUtils.roundAmount(total);
    }

    /**
     * The convenience fee of the chosen seats: type "1" is a flat fee per seat, any other type a
     * percentage of the fares.
     */
    private double convenienceFeeTotal() {
        // With type "1" and a fee of 50, three seats give 150. With any other type and a fee of
        // 2.5, fares of 500 and 600 give 1100 * 2.5 / 100 = 27.5.
        double fee = Double.parseDouble(selectedBus.getConvenienceFee());
        if ("1".equals(selectedBus.getConvenienceFeeType())) {
            return AppUtils.roundAmount(fee * selectedSeats.size());
        }
        return AppUtils.roundAmount(fareTotal() * fee / 100);
    }

    private void proceed() {
        // At least one seat is required; without one, nothing is written to journeyDetails.
        if (selectedSeats.isEmpty()) {
            AppUtils.showMessage(this, "Please select a seat");
            return;
        }
        // All six strings follow the order of selectedSeats, so the nth piece of each belongs to
        // the same seat. The seat count is stored through setReturnNumberOfSeats.
        journeyDetails.setSelectedSeats(TextUtils.join("~", seatValues(0)));
        journeyDetails.setReturnNumberOfSeats(String.valueOf(selectedSeats.size()));
        journeyDetails.setFares(TextUtils.join("~", seatValues(1)));
        journeyDetails.setNetFare(TextUtils.join("~", seatValues(2)));
        journeyDetails.setServiceTaxes(TextUtils.join("~", seatValues(3)));
        journeyDetails.setOperatorserviceCharge(TextUtils.join("~", seatValues(4)));
        journeyDetails.setSeatCodes(TextUtils.join("~", seatValues(5)));
        // ConvienceFee keeps the raw rate from the bus, while TotalConvienceFee holds the computed
        // amount for the chosen seats.
        journeyDetails.setConvienceFee(selectedBus.getConvenienceFee());
        journeyDetails.setTotalConvienceFee(String.valueOf(convenienceFeeTotal()));

        Intent intent = new Intent(this, BoadingPointActivity.class);
        intent.putExtra("SelBuses", selectedBus);
        intent.putExtra("JourneyDetails", journeyDetails);
        intent.putExtra("OnwardJourneyDetails", onwardJourney);
        startActivity(intent);
    }

    private void showErrorAndExit(String message) {
        // The screen closes only when Ok is pressed.
        DialogUtils.showAlertDialog(this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
                finish();
            }
        });
    }
}
