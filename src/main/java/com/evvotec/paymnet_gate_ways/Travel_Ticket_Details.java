/*
 * Shows one booking or payment on an Android screen chosen by the ticket type string in the
 * launching intent, together with its reference number and, for recharge and bill payment, amount,
 * mobile and operator values. onCreate picks a layout and an init method. Each init method binds
 * that layout's views and wires the back button before starting one network request, because the
 * response callback writes straight into those views. Responses arrive through a ServerRequest
 * listener and are parsed with lenient Gson or AppUtils helpers. A show method then fills the
 * views, converting and rounding fares, while one lazily created ProgressDialog is shared by every
 * request.
 */
package com.evvotec.paymnet_gate_ways;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.network.ServerRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ipayworld.R;
import com.evvotec.buses.pojo.Bus_Tickets_Pojo;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.flights.pojo.Flight_Ticket_Details_Pojo;
import com.evvotec.flights.pojo.Flight_Utils;
import com.evvotec.holidays.pojo.Holiday_Ticket_Details_DTO;
import com.evvotec.hotels.pojo.Hotel_Tickets_DTO;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.evvotec.utils.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Travel_Ticket_Details extends BackActivity

{
    /**
     * Total fare of the onward bus ticket, written by showBusDetails as a whole rupee amount.
     */
    TextView busTotalFare;
    /**
     * Booking or transaction reference from the intent extras. It is appended to every request URL
     * and shown on the recharge and bill payment screens.
     */
    String referenceNo;
    /**
     * Strings from the intent extras, used only to fill the recharge and bill payment detail
     * fields.
     */
    String amountValue, mobileValue, operatorValue;
    /**
     * Ticket type string from the extras, compared with String.valueOf of the IntentKeys
     * constants. onCreate calls equals on it directly, so the intent must carry TICKET_TYPE.
     * fetchTicketDetails and loadTicketDetails branch on it again after the layout is set.
     */
    String ticketType;
    /**
     * Single dialog shared by all requests: showProgress creates it on first use and afterwards
     * only shows it again, and hideProgress only hides it.
     */
    ProgressDialog    progressDialog;
    /**
     * Onward and return bus views, bound by initBusViews and valid only while the bus layout is
     * the content view.
     */
    TextView          busBookingDate, busRoute, busDepartureDateTime, busBoardingPoint, busOperatorAndType, busSeatNos, busPassengerNames, busTicketNumber, busPnrNumber, busActualFare, busTaxAndCharges, busConvenienceFee, returnBusBookingDate, returnBusRoute, returnBusDepartureDateTime, returnBusBoardingPoint, returnBusOperatorAndType, returnBusSeatNos, returnBusPassengerNames, returnBusTicketNumber, returnBusTotalFare, returnBusPnrNumber, returnBusActualFare, returnBusTaxAndCharges, busPromoAmount, returnBusConvenienceFeeText;
    /**
     * Hotel views, bound by initHotelViews and filled by showHotelDetails.
     */
    private TextView hotelRate, hotelRefNo, hotelNights, hotelRoomCount, hotelCheckIn, hotelCheckOut, hotelAddress, hotelName, hotelAllocationId, hotelRoomType, hotelPassengers;
    /**
     * Holiday views, bound by initHolidayViews; showHolidayDetails writes the booked name into
     * holidayBookingDate.
     */
    private TextView holidayPackageName, holidayJourneyDate, holidayPax, holidayFare, holidayPackageType, holidayRefNo, holidayCategory, holidayDuration, holidayRoomCount,
            holidayBookingDate, holidayDestination;
    /**
     * Cab views, bound by initCabViews; cabPickupDrop is made visible only for travel type 3.
     */
    private TextView cabName, cabRoute, cabRefNo, cabPnrId, cabJourneyDate, cabDays, cabCarCount, cabPassengers, cabRate, cabPickupDrop;
    /**
     * Status screen views shared by the recharge and bill payment flows, which both use the
     * recharge_status layout.
     */
    private TextView rechargeStatusText, rechargeCheckStatus, rechargeReference, rechargeAmount, rechargeMobile, rechargeOperator;
    /**
     * Fee and discount rows that the bus show methods hide when the ticket's user type is 4; the
     * hidden amounts still enter the totals.
     */
    LinearLayout discountLayout, returnDiscountLayout, returnConvenienceFeeLayout;
    LinearLayout onwardConvenienceFeeLayout;
    /**
     * Return ticket card, made visible by showReturnBusDetails once the return ticket has been
     * drawn.
     */
    CardView returnTicketCard;
    /**
     * Host for the flight rows; showFlightDetails empties it before adding its new layout.
     */
    LinearLayout flightDetailsContainer;
    /**
     * Return bus reference from the extras; when it is non-null and non-empty, fetchBusTicket
     * requests the return ticket after showing the onward one.
     */
    String returnReferenceNo;
    /**
     * Onward passenger list set by showBusDetails. showReturnBusDetails reuses it instead of
     * reading names from the return ticket, so it must be set first.
     */
    String passengerNames;


    /**
     * Queries the status of a recharge. The view fields are first set to In Progress and the
     * intent values so the screen is filled while the request runs. The URL uses the reference
     * parameter while the displayed reference is the referenceNo field; both callers pass
     * referenceNo.
     */
    private void checkRechargeStatus(String reference) {
        rechargeStatusText.setText("Transaction In Progress");
        rechargeReference.setText(referenceNo);
        rechargeAmount.setText("" + amountValue);
        rechargeMobile.setText("" + mobileValue);
        rechargeOperator.setText("" + operatorValue);

        // Shown before the network check, so the offline branch below has to hide it again.
        showProgress("Please Wait...", Travel_Ticket_Details.this);
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // The reference is appended directly after the get_recharge_status resource text.
            ServerRequest request = new ServerRequest(getResources().getString(R.string.get_recharge_status) + reference, Travel_Ticket_Details.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    // A null result reports Status Not Found and leaves the status line at
                    // Transaction In Progress.
                    if (result != null) {
                        try {
                            // getString and getInt throw JSONException when a key is missing, so
                            // all seven keys must be present even though only Status decides the
                            // outcome; a missing key lands in the catch below.
                            JSONObject jsonObject = new JSONObject(result);
                            String id = jsonObject.getString("BookingStatus");
                            int statusCode = jsonObject.getInt("Status");
                            String referenceno = jsonObject.getString("ReferenceNo");
                            String responsemsg = jsonObject.getString("Message");

                            String bookingStatus = jsonObject.getString("BookingStatus");
                            String responseStatus = jsonObject.getString("ResponseStatus");
                            String refundResponse = jsonObject.getString("RefundResponse");
                            String provider = jsonObject.getString("Provider");

                            // Status 1 leads to Transaction Success and status 3 to Transaction
                            // Pending with the check-again button, both through showPaymentStatus;
                            // any other value keeps In Progress and shows Status Not Found.
                            switch (statusCode) {
                                case 1:
                                    showPaymentStatus(statusCode, true);
                                    break;
                                case 3:
                                    showPaymentStatus(statusCode, true);
                                    break;
                                default:
                                    AppUtils.showMessage(Travel_Ticket_Details.this, "Status Not Found");
                                    break;

                            }

                        } catch (JSONException e) {
                            // A parse failure is only logged; the dialog is already hidden and the
                            // status line keeps Transaction In Progress.
                            e.printStackTrace();
                        }

                    } else {
                        AppUtils.showMessage(Travel_Ticket_Details.this, "Status Not Found");

                    }


                }
            });

        } else {
            // Offline: the dialog shown above is hidden and no request is made.
            hideProgress();
            AppUtils.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }


    }

    /**
     * Fetches and shows flight, hotel, holiday or cab details from the given URL. The callback
     * branches on ticketType again to choose the Gson target class and the matching show method,
     * and a type outside these four parses nothing. Bus tickets and status checks use their own
     * requests.
     */
    private void loadTicketDetails(String ticketUrl) {

        ServerRequest request = new ServerRequest(ticketUrl,this);
        request.execute();
        request.setListener(new ServerRequest.ResponseListener() {
            @Override
            public void onResult(String result) {
                // Hidden first thing in the callback, so a null or failing response still clears
                // the dialog.
                hideProgress();

                if (result!=null)
                {
                    try {

                        // String.getBytes and InputStreamReader both use the platform default
                        // charset, so the text round-trips into a reader for Gson. Lenient mode
                        // lets Gson accept JSON that strict parsing rejects.
                        final ByteArrayInputStream in = new ByteArrayInputStream(result.getBytes());
                        GsonBuilder builder = new GsonBuilder();
                        builder.setLenient();
                        Gson jsonMapper = builder.create();
                        InputStreamReader reader = new InputStreamReader(in);

                        // These comparisons mirror the onCreate branches that set the layout, so
                        // the parsed object matches the views that were bound.
                        if (ticketType.equals(String.valueOf(IntentKeys.FLIGHT)))
                        {
                            Flight_Ticket_Details_Pojo flightTicketDetailsPojo = jsonMapper.fromJson(reader, Flight_Ticket_Details_Pojo.class);

                            // A null parse result skips the show method and leaves the layout's
                            // own text in place.
                            if (flightTicketDetailsPojo!=null)
                                showFlightDetails(flightTicketDetailsPojo);
                        }
                        else if (ticketType.equals(String.valueOf(IntentKeys.HOTEL)))
                        {

                            Hotel_Tickets_DTO hotelTicketsDTO = jsonMapper.fromJson(reader, Hotel_Tickets_DTO.class);
                            if (hotelTicketsDTO!=null)
                                showHotelDetails(hotelTicketsDTO);
                        }
                        else if (ticketType.equals(String.valueOf(IntentKeys.HOLIDAY)))
                        {
                            Holiday_Ticket_Details_DTO holidayTicketDetailsDTO = jsonMapper.fromJson(reader, Holiday_Ticket_Details_DTO.class);
                            if (holidayTicketDetailsDTO!=null)
                                showHolidayDetails(holidayTicketDetailsDTO);
                        }
                        else if (ticketType.equals(String.valueOf(IntentKeys.CAB))) {
                            AvailableCabsDTO availableCabsDTO = jsonMapper.fromJson(reader, AvailableCabsDTO.class);
                            if (availableCabsDTO != null)

                                showCabDetails(availableCabsDTO);

                        }

                    }
                    catch (Exception ex)
                    {
                        System.out.println("Exception: "+ex);

                    }
                }
            }
        });

    }

    /**
     * Closing is delegated to AppUtils.closeActivity for both the toolbar back button and the
     * system back key.
     */
    private void goBack() {
        AppUtils.closeActivity(this);
    }

    /**
     * Uses hide rather than dismiss, so the same dialog object can be shown again by the next
     * showProgress call. With no dialog, or one not showing, this does nothing.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();

        }
    }

    /**
     * Bill payment uses the same status layout and view ids as recharge. It differs in the title
     * and in calling payBill instead of checkRechargeStatus. The views must be bound before
     * payBill, which writes to them at once.
     */
    private void initBillPaymentViews() {
        rechargeStatusText = (TextView) findViewById(R.id.recharge_status);
        rechargeCheckStatus = (TextView) findViewById(R.id.check_status);
        rechargeReference = (TextView) findViewById(R.id.refernce_num);
        rechargeAmount = (TextView) findViewById(R.id.amount);
        rechargeMobile = (TextView) findViewById(R.id.mobilenum);
        rechargeOperator = (TextView) findViewById(R.id.operator);
        ((TextView) findViewById(R.id.toolbartitle)).setText("Bill Payment Status");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Starts the payment request; its callback later updates these same views.
        payBill(referenceNo);
    }

    /**
     * Binds the onward and return bus views before any request, since the return ticket is drawn
     * into the same layout.
     */
    private void initBusViews() {
        busBookingDate = (TextView) findViewById(R.id.Bookingdate);
        busRoute = (TextView) findViewById(R.id.route);
        busDepartureDateTime = (TextView) findViewById(R.id.Boards);
        busBoardingPoint = (TextView) findViewById(R.id.BoardingPoint);
        busOperatorAndType = (TextView) findViewById(R.id.TRavel);
        busSeatNos = (TextView) findViewById(R.id.Seat);
        busPassengerNames = (TextView) findViewById(R.id.Passengers);
        busTicketNumber = (TextView) findViewById(R.id.TicketNumber);
        busTotalFare = (TextView) findViewById(R.id.Total);
        busPnrNumber = (TextView) findViewById(R.id.PNRNumber);
        busActualFare = (TextView) findViewById(R.id.Actual);
        busTaxAndCharges = (TextView) findViewById(R.id.GSTAndCharges);
        // Both fee rows are bound here so showBusDetails can hide them together for user type 4,
        // even before any return ticket exists.
        onwardConvenienceFeeLayout = (LinearLayout) findViewById(R.id.onward_confee);
        returnConvenienceFeeLayout = (LinearLayout) findViewById(R.id.ret_confee);
        discountLayout = (LinearLayout) findViewById(R.id.discountlayout);
        busConvenienceFee = (TextView) findViewById(R.id.Convence);
        busPromoAmount = (TextView) findViewById(R.id.promoAmt);

        // The return card keeps the visibility the layout declares until showReturnBusDetails sets
        // it visible.
        returnTicketCard = (CardView) findViewById(R.id.ReturnticketDetailsLYT);
        returnBusBookingDate = (TextView) findViewById(R.id.RetuenBookingdate);
        returnBusRoute = (TextView) findViewById(R.id.Return_route);
        returnBusDepartureDateTime = (TextView) findViewById(R.id.ReturnBoards);
        returnBusBoardingPoint = (TextView) findViewById(R.id.ReturnBoardingPoint);
        returnBusOperatorAndType = (TextView) findViewById(R.id.ReturnTRavel);
        returnBusSeatNos = (TextView) findViewById(R.id.ReturnSeat);
        returnBusPassengerNames = (TextView) findViewById(R.id.ReturnPassengers);
        returnBusTicketNumber = (TextView) findViewById(R.id.ReturnTicketNumber);
        returnBusTotalFare = (TextView) findViewById(R.id.TotalReturn);
        returnBusPnrNumber = (TextView) findViewById(R.id.PNRNumberReturn);
        returnBusActualFare = (TextView) findViewById(R.id.ActualReturn);
        returnBusTaxAndCharges = (TextView) findViewById(R.id.GSTAndChargesReturn);
        returnDiscountLayout = (LinearLayout) findViewById(R.id.ret_disc_layout);
        returnBusConvenienceFeeText = (TextView) findViewById(R.id.ret_confee_text);
        ((TextView) findViewById(R.id.toolbartitle)).setText("Ticket Details");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Started last, after every view its callback writes to has been bound.
        fetchBusTicket();
    }

    /**
     * Binds the cab views. Ids such as tvRefNo, tvCheckinDate and tvNoOfDays are also looked up by
     * other init methods, and findViewById resolves them in whichever layout onCreate set.
     */
    private void initCabViews() {
        cabName = (TextView) findViewById(R.id.car_name);
        cabRoute = (TextView) findViewById(R.id.from_to);
        cabPickupDrop = (TextView) findViewById(R.id.pick_up_drop_tv);
        cabRefNo = (TextView) findViewById(R.id.tvRefNo);
        cabPnrId = (TextView) findViewById(R.id.tv_pnr_id);
        cabJourneyDate = (TextView) findViewById(R.id.tvCheckinDate);
        cabDays = (TextView) findViewById(R.id.tvNoOfDays);
        cabCarCount = (TextView) findViewById(R.id.tvNoOfcars);
        cabPassengers = (TextView) findViewById(R.id.passengers);
        cabRate = (TextView) findViewById(R.id.rate);

        ((TextView) findViewById(R.id.toolbartitle)).setText("Ticket Details");

        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // fetchTicketDetails routes to the cab endpoint because ticketType is CAB on this path.
        fetchTicketDetails(referenceNo);

    }

    /**
     * Only the container is bound; per-segment rows are inflated later by showFlightDetails.
     */
    private void initFlightViews() {
        flightDetailsContainer = (LinearLayout) findViewById(R.id.flightDetailsScrollview);

        ((TextView) findViewById(R.id.toolbartitle)).setText("Ticket Details");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        fetchTicketDetails(referenceNo);
    }

    /**
     * Binds the holiday views, titles the screen and requests the holiday details for referenceNo.
     */
    private void initHolidayViews() {
        holidayPackageName = (TextView) findViewById(R.id.holPackName);
        holidayJourneyDate = (TextView) findViewById(R.id.holJourneyDate);
        holidayPax = (TextView) findViewById(R.id.holPax);
        holidayFare = (TextView) findViewById(R.id.holfare);
        holidayPackageType = (TextView) findViewById(R.id.holPacType);
        holidayRefNo = (TextView) findViewById(R.id.tvRefNo);
        holidayCategory = (TextView) findViewById(R.id.holCategory);
        holidayDuration = (TextView) findViewById(R.id.holDuration);
        holidayRoomCount = (TextView) findViewById(R.id.tvNoOfRoms);
        holidayBookingDate = (TextView) findViewById(R.id.holBookingDate);
        holidayDestination = (TextView) findViewById(R.id.destination);

        ((TextView) findViewById(R.id.toolbartitle)).setText("Ticket Details");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        fetchTicketDetails(referenceNo);
    }

    /**
     * Binds the hotel views; hotelRoomType ends up showing the last entry of the room list.
     */
    private void initHotelViews() {
        hotelCheckIn = (TextView) findViewById(R.id.tvCheckinDate);
        hotelCheckOut = (TextView) findViewById(R.id.tvCheckoutDate);
        hotelRefNo = (TextView) findViewById(R.id.tvRefNo);
        hotelNights = (TextView) findViewById(R.id.tvNoOfDays);
        hotelRoomCount = (TextView) findViewById(R.id.tvNoOfRoms);
        hotelName = (TextView) findViewById(R.id.tvHtlName);
        hotelAddress = (TextView) findViewById(R.id.tvHtlAddress);
        hotelRate = (TextView) findViewById(R.id.rate);
        hotelAllocationId = (TextView) findViewById(R.id.tv_allocation_id);
        hotelRoomType = (TextView) findViewById(R.id.room_type);
        hotelPassengers = (TextView) findViewById(R.id.passengers);

        ((TextView) findViewById(R.id.toolbartitle)).setText("Ticket Details");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        fetchTicketDetails(referenceNo);
    }

    /**
     * Binds the status views, titles the screen Recharge Status and starts the status query at
     * once.
     */
    private void initRechargeViews() {
        rechargeStatusText = (TextView) findViewById(R.id.recharge_status);
        rechargeCheckStatus = (TextView) findViewById(R.id.check_status);
        rechargeReference = (TextView) findViewById(R.id.refernce_num);
        rechargeAmount = (TextView) findViewById(R.id.amount);
        rechargeMobile = (TextView) findViewById(R.id.mobilenum);
        rechargeOperator = (TextView) findViewById(R.id.operator);
        ((TextView) findViewById(R.id.toolbartitle)).setText("Recharge Status");
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        checkRechargeStatus(referenceNo);
    }

    /**
     * Builds the type's endpoint URL from a string resource, the reference and the suffix &type=2,
     * then hands it to loadTicketDetails. The parameter shadows the referenceNo field, and the
     * init methods pass that field. Bus is not handled here and goes through fetchBusTicket.
     */
    public void fetchTicketDetails(final String referenceNo) {

        showProgress("Please Wait, fetching ticket details...", Travel_Ticket_Details.this);

        if (AppUtils.isNetworkAvailable(Travel_Ticket_Details.this)) {
            if (ticketType.equals(String.valueOf(IntentKeys.FLIGHT))) {
                // The reference goes straight after the resource text, unlike fetchBusTicket,
                // which adds its own referenceNo= name.
                loadTicketDetails(getResources().getString(R.string.flight_ticket_details) + referenceNo+"&type=2");
            } else if (ticketType.equals(String.valueOf(IntentKeys.HOLIDAY))) {
                loadTicketDetails(getResources().getString(R.string.holiday_details) + referenceNo+"&type=2");
            }
            else if (ticketType.equals(String.valueOf(IntentKeys.HOTEL)))
            {
                loadTicketDetails(getResources().getString(R.string.get_hotel_details) + referenceNo+"&type=2");
            }
            else if (ticketType.equals(String.valueOf(IntentKeys.CAB))) {
                loadTicketDetails(getResources().getString(R.string.cab_ticket_details) + referenceNo+"&type=2");

            }

        }
        else {
            // Offline: the dialog is hidden again and nothing is requested.
            hideProgress();
            AppUtils.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }


    }

    /**
     * Runs the default back handling and then AppUtils.closeActivity, the same call the toolbar
     * button makes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    /**
     * Reads the launch extras, then sets one layout per ticket type and runs its init method,
     * which starts that type's request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras every field stays null, and the equals call below then throws
        // NullPointerException.
        if (extras != null) {
            ticketType = extras.getString(AppConstants.TICKET_TYPE);
            referenceNo = extras.getString(AppConstants.REFERENCE_NO);
            returnReferenceNo = extras.getString(AppConstants.RETURN_REFERENCE_NO);
            amountValue = extras.getString(AppConstants.AMOUNT);
            mobileValue = extras.getString(AppConstants.MOBILE_NUMBER);
            operatorValue = extras.getString(AppConstants.OPERATOR);
        }
        // Each key except BILL_PAYMENT goes through String.valueOf before the comparison;
        // BILL_PAYMENT is passed to equals as it is.
        if (ticketType.equals(String.valueOf(IntentKeys.BUS))) {
            setContentView(R.layout.bus_ticket_details);
            initBusViews();
        } else if (ticketType.equals(String.valueOf(IntentKeys.FLIGHT))) {
            setContentView(R.layout.flight_ticket_new_details);
            initFlightViews();
        } else if (ticketType.equals(String.valueOf(IntentKeys.HOTEL))) {
            setContentView(R.layout.hotel_booking_details);
            initHotelViews();
        } else if (ticketType.equals(String.valueOf(IntentKeys.HOLIDAY))) {
            setContentView(R.layout.holiday_booking_details);
            initHolidayViews();
        } else if (ticketType.equals(String.valueOf(IntentKeys.CAB))) {
            setContentView(R.layout.dom_cab_booking_details);
            initCabViews();
        } else if (ticketType.equals(String.valueOf(IntentKeys.RECHARGE))) {
            // Recharge and bill payment share the recharge_status layout and differ only in their
            // init method.
            setContentView(R.layout.recharge_status);
            initRechargeViews();
        } else if (ticketType.equals(IntentKeys.BILL_PAYMENT)) {
            setContentView(R.layout.recharge_status);
            initBillPaymentViews();
        } else {
            // An unmatched type only shows the generic layout: no views are bound and no request
            // starts.
            setContentView(R.layout.travel_ticket_details);
        }
    }

    /**
     * Loads the onward bus ticket and, when a return reference exists, chains the return ticket
     * request. The query names its parameter referenceNo= after the bus_ticket_details resource
     * text.
     */
    public void fetchBusTicket() {
        showProgress("Please Wait, fetching ticket details...", Travel_Ticket_Details.this);

        if (AppUtils.isNetworkAvailable(Travel_Ticket_Details.this)) {
            String fixedUrl = getResources().getString(R.string.bus_ticket_details)+"referenceNo="+referenceNo+"&type=2";
            final ServerRequest request = new ServerRequest(fixedUrl,this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();

                    if (result!=null) {
                        // AppUtils.getBookingStatus reads the booking status from the raw
                        // response. A Cancelled ticket only shows a message, fills no views and
                        // skips the return request.
                        String responseString = AppUtils.getBookingStatus(result);

                        if (responseString.equals("Cancelled")) {

                            AppUtils.showMessage(Travel_Ticket_Details.this, "This ticket has already been cancelled");
                        }
                        else
                        {
                            try {

                                // Parsed the same way as in loadTicketDetails, with lenient Gson
                                // over a reader on the response bytes.
                                final ByteArrayInputStream in = new ByteArrayInputStream(result.getBytes());
                                GsonBuilder builder = new GsonBuilder();
                                builder.setLenient();
                                Gson jsonMapper = builder.create();
                                InputStreamReader reader = new InputStreamReader(in);
                                Bus_Tickets_Pojo bus_tickets_pojo = jsonMapper.fromJson(reader, Bus_Tickets_Pojo.class);
                                // The onward ticket is shown before the return request starts,
                                // because showReturnBusDetails reads the passengerNames field that
                                // showBusDetails sets. If showBusDetails throws, the catch below
                                // is reached and the return ticket is not requested.
                                showBusDetails(bus_tickets_pojo);

                                // A null or empty return reference leaves the return card as the
                                // layout declares it.
                                if (returnReferenceNo!=null && !returnReferenceNo.equals(""))
                                {
                                    fetchBusTicketByReference(returnReferenceNo);
                                }

                            } catch (Exception ex) {
                                // Parse or display errors are only printed; the onward card may be
                                // partly filled.
                                System.out.println("Exception: " + ex);
                            }

                        }
                    }
                }

            });
        }
        else {
            hideProgress();
            AppUtils.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }

    }

    /**
     * Loads the bus ticket for the given reference into the return card. Unlike fetchBusTicket, it
     * shows the ticket without checking for a Cancelled status.
     */
    public void fetchBusTicketByReference(String reference) {
        // Reuses the shared dialog that fetchBusTicket's callback has just hidden.
        showProgress("Please Wait, fetching ticket details...", Travel_Ticket_Details.this);

        if (AppUtils.isNetworkAvailable(Travel_Ticket_Details.this)) {
            String fixedUrl = getResources().getString(R.string.bus_ticket_details)+"referenceNo="+reference+"&type=2";
            final ServerRequest request = new ServerRequest(fixedUrl,this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    // Hidden before parsing, so a failure below does not leave the dialog up.
                    hideProgress();

                    if (result!=null) {
                        try {

                            final ByteArrayInputStream in = new ByteArrayInputStream(result.getBytes());
                            GsonBuilder builder = new GsonBuilder();
                            builder.setLenient();
                            Gson jsonMapper = builder.create();
                            InputStreamReader reader = new InputStreamReader(in);
                            Bus_Tickets_Pojo bus_tickets_pojo = jsonMapper.fromJson(reader, Bus_Tickets_Pojo.class);

                            showReturnBusDetails(bus_tickets_pojo);

                        } catch (Exception ex) {
                            System.out.println("Exception: " + ex);
                        }
                    }
                }
            });
        }
        else {
            hideProgress();
            AppUtils.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }

    }


    /**
     * Fills the cab views from the parsed DTO. Any exception here, such as a non-numeric fare or a
     * name without a ~ separator, propagates to the catch in loadTicketDetails and leaves the
     * remaining views unfilled.
     */
    @SuppressLint("SetTextI18n")
    private void showCabDetails(AvailableCabsDTO availableCabsDTO) {
        cabName.setText(availableCabsDTO.getVehicleName());
        cabDays.setText(availableCabsDTO.getDays());
        cabCarCount.setText(availableCabsDTO.getNoOfCars());
        cabRefNo.setText(availableCabsDTO.getBookingRefNo());

        // Only the part of the trip id before the first - is shown as the PNR id; with no - the
        // whole id is shown.
        String[] tripsplit = availableCabsDTO.getTripId().split("-");
        cabPnrId.setText(tripsplit[0]);
        // The name must contain at least one ~: the first two parts are joined with a space, and a
        // single part makes splitName[1] throw ArrayIndexOutOfBoundsException.
        String[] splitName = availableCabsDTO.getName().split("~");
        cabPassengers.setText(splitName[0] + " " + splitName[1]);
        // Travel type 1 shows source -> destination; any other type shows only the source name.
        if (availableCabsDTO.getTravelType() == 1) {

            cabRoute.setText(availableCabsDTO.getSourceName() + " -> " + availableCabsDTO.getDestinationName());
        } else {
            cabRoute.setText("" + availableCabsDTO.getSourceName());
        }
        cabJourneyDate.setText(availableCabsDTO.getJourneyDate() + " " + availableCabsDTO.getPickUpTime());
        // Type 3 also reveals the pickup and drop line, which otherwise keeps the layout's
        // visibility.
        if (availableCabsDTO.getTravelType() == 3) {
            cabPickupDrop.setVisibility(View.VISIBLE);
            cabPickupDrop.setText("" + availableCabsDTO.getPickUpLocation() + " -> " + availableCabsDTO.getDropLocation());
        }

        String currencySymbol = null;
        String currencyId = availableCabsDTO.getCurrencyID();
        // The three amounts arrive as strings and are parsed here; a null or non-numeric value
        // throws before the rate is written.
        double totalFare = Double.parseDouble(availableCabsDTO.getTotalFare());
        double convienceFee = Double.parseDouble(availableCabsDTO.getConveniencefee());
        double promoCode = Double.parseDouble(availableCabsDTO.getPromoCodeAmount());

        // Example: fare 1000, convenience fee 50 and promo 100 give 950; with currency value 1 the
        // displayed rate is 950 after AppUtils.roundAmount.
        double totalCalculatedFare = totalFare + convienceFee - promoCode;
        double currencyValue = Double.valueOf(availableCabsDTO.getCurrencyValue());

        double total = totalCalculatedFare * currencyValue;
        double rate = AppUtils.roundAmount(total);

        // Only INR and USD get a symbol; for any other id currencySymbol stays null and the text
        // begins with null. A null currencyId makes the String switch throw NullPointerException.
        switch (currencyId) {
            case "INR":
                currencySymbol = "₹ ";
                break;

            case "USD":
                currencySymbol = "$ ";
                break;
        }
        // Both symbols already end with a space, so this adds a second one before the rate.
        cabRate.setText(currencySymbol + " " + rate);


    }

    /**
     * Fills the onward bus card. Seat-level amounts arrive as ~-separated strings, one entry per
     * seat, and are summed after rounding each to a whole rupee, so the shown parts add up to the
     * shown total.
     */
    @SuppressLint("SetTextI18n")
    private void showBusDetails(Bus_Tickets_Pojo bus_tickets_pojo) {
        // Stored in the field rather than a local so the return card can show the same list; each
        // ~ becomes a comma and a line break.
        passengerNames = bus_tickets_pojo.getNames().replace("~", ", \n");
        String seatNos = bus_tickets_pojo.getSeatNos().replace("~", " ,");
        // The PNR shown is the part of APIRefNo before the first -.
        String[] pnr = bus_tickets_pojo.getAPIRefNo().split("-");
        String apirefno = pnr[0];

        // The journey date must be in dd-MM-yyyy form; on a parse failure the stack trace is
        // printed and dateval stays null when it is passed to format below.
        SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date dateval = null;
        try {
            dateval = spf.parse(bus_tickets_pojo.getJourneyDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The month number becomes its three-letter English name, such as 03 becoming Mar, with
        // spaces between the parts.
        SimpleDateFormat spfOut = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String finalDateValue = spfOut.format(dateval);
        System.out.println("DATE FORMAT :" + finalDateValue);


        busDepartureDateTime.setText(finalDateValue + ", " + bus_tickets_pojo.getDepartureTime());
        busRoute.setText(bus_tickets_pojo.getSourceName() + " To " + bus_tickets_pojo.getDestinationName());
        busBookingDate.setText("" + bus_tickets_pojo.getBookingDate());
        busOperatorAndType.setText(bus_tickets_pojo.getOperatorName() + "" + "\n" + bus_tickets_pojo.getBusTypeName());
        busSeatNos.setText("" + seatNos);
        busPassengerNames.setText("" + passengerNames);
        busTicketNumber.setText("" + bus_tickets_pojo.getBookingRefNo());

        // Per-seat strings, for example fares 450.5~450.5 for two seats.
        String[] fares = bus_tickets_pojo.getFares().split("~");
        String[] serviceTaxes = bus_tickets_pojo.getServicetax().split("~");
        String[] serviceCharges = bus_tickets_pojo.getServiceCharge().split("~");

        // Example: fares 450.5~450.5 give 451 + 451 = 902; a single-seat string such as 450.4
        // gives 450.
        Integer finalfare = sumAmounts(fares, bus_tickets_pojo.getFares());
        Integer finalsTax = sumAmounts(serviceTaxes, bus_tickets_pojo.getServicetax());
        Integer finalserviceChargeAmount = sumAmounts(serviceCharges, bus_tickets_pojo.getServiceCharge());
        // Convenience fee and promo are single values, rounded the same way as the per-seat
        // amounts.
        Integer finalConvenienceAmount = roundToRupee(bus_tickets_pojo.getConvenienceFee());
        Integer finalPromoAmount = roundToRupee(bus_tickets_pojo.getPromoCodeAmount());
        // Example: fare 902, tax 45, service charge 10, fee 20 and promo 50 give 927; the promo is
        // also shown on its own with a minus sign.
        Integer finalTotalFare = finalfare + finalsTax + finalserviceChargeAmount + finalConvenienceAmount - finalPromoAmount;

        busActualFare.setText("₹ " + finalfare);
        // Tax and service charge are shown as one combined line.
        busTaxAndCharges.setText("₹ " + (finalsTax + finalserviceChargeAmount));
        busConvenienceFee.setText("₹ " + finalConvenienceAmount);
        busPromoAmount.setText("- ₹ " + finalPromoAmount);
        busTotalFare.setText("₹ " + finalTotalFare);
        busPnrNumber.setText("" + apirefno);

        // For user type 4 the convenience fee rows, including the return one, and the discount row
        // are hidden; their amounts are still part of the total above.
        if (bus_tickets_pojo.getUserType() == 4) {
            onwardConvenienceFeeLayout.setVisibility(View.GONE);
            returnConvenienceFeeLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        }
        // getBoardingDroppingDetails must be non-null for the boarding line to be written.
        busBoardingPoint.setText("Boarding- " + bus_tickets_pojo.getBoardingDroppingDetails().getLocation());



    }


    /**
     * Fills the holiday views. The fare is the sum of fare, convenience fee and service charge
     * minus the promo amount, multiplied by the currency value and rounded by
     * AppUtils.roundAmount.
     */
    @SuppressLint("SetTextI18n")
    public void showHolidayDetails(Holiday_Ticket_Details_DTO holidayTicketDetailsDTO) {

        holidayPackageName.setText(holidayTicketDetailsDTO.getHolidayPackageName());
        String currencySymbol = null;
        String currencyId = holidayTicketDetailsDTO.getCurrencyID();
        // Only INR and USD map to a symbol; other ids leave it null, which prints as null in front
        // of the fare.
        switch (currencyId) {
            case "INR":
                currencySymbol = "₹ ";
                break;

            case "USD":
                currencySymbol = "$ ";
                break;
        }


        int durationOfDays = holidayTicketDetailsDTO.getDuration();


        double actualFare = holidayTicketDetailsDTO.getTotalFare();
        double convenienceFee = holidayTicketDetailsDTO.getConveniencefee();
        double serviceCharge = holidayTicketDetailsDTO.getServiceCharge();
        double promoAmount = holidayTicketDetailsDTO.getPromoCodeAmount();
        // Example: fare 20000, fee 500, service charge 200 and promo 1000 give 19700 before the
        // currency multiplication.
        double totalFare = actualFare + convenienceFee + serviceCharge - promoAmount;
        double total = totalFare * Double.valueOf(holidayTicketDetailsDTO.getCurrencyValue());

        final double rate = AppUtils.roundAmount(total);

        holidayJourneyDate.setText("" + holidayTicketDetailsDTO.getJourneyDate());
        // The symbol already ends with a space, so it is joined directly to the rate.
        holidayFare.setText(currencySymbol + rate);
        holidayPackageType.setText("" + holidayTicketDetailsDTO.getRoomType());
        holidayRefNo.setText("" + holidayTicketDetailsDTO.getBookingRefNo());
        holidayCategory.setText("" + holidayTicketDetailsDTO.getSubCategoryName());
        // Nights come straight from the duration and days are one more: duration 4 shows 4 Nights
        // / 5 Days.
        holidayDuration.setText(durationOfDays + " Nights / " + (durationOfDays + 1) + " Days");
        holidayRoomCount.setText(holidayTicketDetailsDTO.getRooms() + "");

        int adult = holidayTicketDetailsDTO.getAdultCount();
        int child = holidayTicketDetailsDTO.getChildCount();
        // Counts are shown with fixed plural labels, so one adult reads 1 Adults.
        holidayPax.setText(adult + " Adults, " + child + " Children");

        // Each | in the name becomes a space, and the result goes into the view bound as
        // holidayBookingDate.
        String name = holidayTicketDetailsDTO.getName().replace("|", " ");
        holidayBookingDate.setText("" + name);
        holidayDestination.setText("" + holidayTicketDetailsDTO.getDestinationName());

    }


    /**
     * Fills the hotel views. The total is fare plus the hotel detail's convenience fee minus the
     * promo amount, multiplied by the currency value and rounded.
     */
    @SuppressLint("SetTextI18n")
    public void showHotelDetails(Hotel_Tickets_DTO hotelTicketsDTO) {

        double actualFare = Double.parseDouble(hotelTicketsDTO.getFare());
        // String.valueOf followed by parseDouble accepts these values whether the getters return
        // numbers or numeric strings; a null object becomes the text null and fails to parse.
        double convenienceFee = Double.parseDouble(String.valueOf(hotelTicketsDTO.getHotelDetail().getConvenienceFee()));
        double promoAmount = Double.parseDouble(String.valueOf(hotelTicketsDTO.getPromoCodeAmount()));
        // Example: fare 4000, fee 100 and promo 300 give 3800 before the currency multiplication.
        double totalFare = actualFare + convenienceFee - promoAmount;
        double total = totalFare * Double.valueOf(hotelTicketsDTO.getCurrencyValue());

        final double rate = AppUtils.roundAmount(total);

        String currencySymbol = null;
        String currencyId = hotelTicketsDTO.getCurrencyID();
        switch (currencyId) {
            case "INR":
                currencySymbol = "₹ ";
                break;

            case "USD":
                currencySymbol = "$ ";
                break;
        }

        String adults = hotelTicketsDTO.getAdults();
        String children = hotelTicketsDTO.getChildren();

        // Adult and child counts are ~-separated, one entry per room.
        String[] adultArray = adults.split("~");
        String[] childrenArray = children.split("~");

        int adultCount = 0;
        int childCount = 0;
        // The loop runs over the adult entries and reads the child entry at the same index, so the
        // children string needs at least as many entries: 2~1 with 0~1 gives 3 adults and 1 child.
        for (int i = 0; i < adultArray.length; i++) {
            adultCount = adultCount + Integer.parseInt(adultArray[i]);
            childCount = childCount + Integer.parseInt(childrenArray[i]);
        }

        hotelPassengers.setText("Adult(s) : " + adultCount + " , Children" + " : " + childCount);
        hotelCheckIn.setText("" + hotelTicketsDTO.getArrivalDate());
        hotelCheckOut.setText("" + hotelTicketsDTO.getDepartureDate());
        hotelName.setText("" + hotelTicketsDTO.getHotelDetail().getHotelName());
        hotelAddress.setText("" + hotelTicketsDTO.getHotelDetail().getHotelAddress());
        hotelNights.setText("" + hotelTicketsDTO.getNoOfdays());
        hotelRoomCount.setText("" + hotelTicketsDTO.getRooms());
        hotelRefNo.setText("" + hotelTicketsDTO.getBookingRefNo());
        hotelRate.setText(currencySymbol + rate);
        hotelAllocationId.setText("" + hotelTicketsDTO.getAllocid());

        // Each pass overwrites the same view, so only the last room's type remains; an empty room
        // list leaves the layout text.
        for (int i = 0; i < hotelTicketsDTO.getRoomDetails().size(); i++) {
            String roomType = hotelTicketsDTO.getRoomDetails().get(i).getRoomType();
            hotelRoomType.setText("" + roomType);
        }


    }


    /**
     * Fills the return card from the second bus ticket. Its total adds fare, tax, service charge
     * and convenience fee but, unlike the onward card, does not subtract a promo amount.
     */
    @SuppressLint("SetTextI18n")
    private void showReturnBusDetails(Bus_Tickets_Pojo bus_tickets_pojo) {
        String seatNos = bus_tickets_pojo.getSeatNos().replace("~", " ,");
        String[] pnr = bus_tickets_pojo.getAPIRefNo().split("-");
        String apirefno = pnr[0];

        SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date dateval = null;
        try {
            dateval = spf.parse(bus_tickets_pojo.getJourneyDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The output pattern puts a comma right after the month, unlike the onward card's dd MMM
        // yyyy.
        SimpleDateFormat spfOut = new SimpleDateFormat("dd MMM,yyyy", Locale.ENGLISH);
        String finalDateValue = spfOut.format(dateval);
        System.out.println("DATE FORMAT :" + finalDateValue);

        returnBusDepartureDateTime.setText(finalDateValue + " ," + bus_tickets_pojo.getDepartureTime());
        returnBusRoute.setText(bus_tickets_pojo.getSourceName() + " To " + bus_tickets_pojo.getDestinationName());
        returnBusBookingDate.setText("" + bus_tickets_pojo.getBookingDate());
        returnBusOperatorAndType.setText(bus_tickets_pojo.getOperatorName() + "" + "\n" + bus_tickets_pojo.getBusTypeName());
        returnBusSeatNos.setText(seatNos);
        // Passenger names come from the onward ticket through the field set in showBusDetails.
        returnBusPassengerNames.setText(passengerNames);
        returnBusTicketNumber.setText(bus_tickets_pojo.getBookingRefNo());

        // Total Fare
        Integer finalTotalFare = 0;
        // Per-seat values are summed with the same sumAmounts rounding as the onward card.
        String[] fares = bus_tickets_pojo.getFares().split("~");
        String[] serviceTaxes = bus_tickets_pojo.getServicetax().split("~");
        String[] serviceCharges = bus_tickets_pojo.getServiceCharge().split("~");

        Integer finalfare = sumAmounts(fares, bus_tickets_pojo.getFares());
        Integer finalsTax = sumAmounts(serviceTaxes, bus_tickets_pojo.getServicetax());
        Integer finalserviceChargeAmount = sumAmounts(serviceCharges, bus_tickets_pojo.getServiceCharge());
        Integer finalConvenienceAmount = roundToRupee(bus_tickets_pojo.getConvenienceFee());
        // Example: fare 902, tax 45, service charge 10 and fee 20 give 977.
        finalTotalFare = finalfare + finalserviceChargeAmount + finalsTax + finalConvenienceAmount;

        returnBusActualFare.setText("₹ " + finalfare);
        returnBusTaxAndCharges.setText("₹ " + (finalsTax + finalserviceChargeAmount));
        returnBusTotalFare.setText("₹ " + finalTotalFare);
        returnBusPnrNumber.setText("" + apirefno);
        // The fee is written as a bare number, without the rupee sign used on the other amounts.
        returnBusConvenienceFeeText.setText("" + finalConvenienceAmount);
        // Revealed only here, after the return ticket has been drawn.
        returnTicketCard.setVisibility(View.VISIBLE);
        // User type 4 hides the same rows as the onward card plus the return discount row.
        if (bus_tickets_pojo.getUserType() == 4) {
            onwardConvenienceFeeLayout.setVisibility(View.GONE);
            returnConvenienceFeeLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
            returnDiscountLayout.setVisibility(View.GONE);
        }

        returnBusBoardingPoint.setText("Boarding- " + bus_tickets_pojo.getBoardingDroppingDetails().getLocation());


    }

    /**
     * Rebuilds the flight details as one vertical layout: a row inflated from flights_tickets_top
     * for each onward segment, then one for each return segment, then a single
     * flights_tickets_bottom block with names, references and fares.
     */
    @SuppressLint("SetTextI18n")
    public void showFlightDetails(Flight_Ticket_Details_Pojo flightTicketDetailsPojo) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        for (int i = 0; i < flightTicketDetailsPojo.getOnwardFlightSegments().size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.flights_tickets_top, null);

            LinearLayout segmentLayout = rowView.findViewById(R.id.flights_layout);

            TextView sourceTextView = (TextView) rowView.findViewById(R.id.source);
            TextView destinationTextView = (TextView) rowView.findViewById(R.id.destination);
            ImageView airlineImage = (ImageView) rowView.findViewById(R.id.AirlineImage);
            TextView flightNumber = (TextView) rowView.findViewById(R.id.flightNumber);
            TextView fromAirport = (TextView) rowView.findViewById(R.id.FromAirport);
            TextView toAirport = (TextView) rowView.findViewById(R.id.ToAirport);
            TextView departureDate = (TextView) rowView.findViewById(R.id.Departure_Date);
            TextView arrivalDate = (TextView) rowView.findViewById(R.id.Arrival_Date);
            TextView baggage = (TextView) rowView.findViewById(R.id.Baggage);
            TextView departureTime = (TextView) rowView.findViewById(R.id.departure_time);
            TextView arrivalTime = (TextView) rowView.findViewById(R.id.arrival_time);

            // The baggage text on every row comes from the first segment's allowance, not from
            // segment i.
            String checkInBaggage = flightTicketDetailsPojo.getOnwardFlightSegments().get(0).getBaggageAllowed().getCheckInBaggage();
            String handBaggage = flightTicketDetailsPojo.getOnwardFlightSegments().get(0).getBaggageAllowed().getHandBaggage();

            // Both values non-empty shows both; an empty check-in value shows hand baggage only,
            // even when hand baggage is also empty; otherwise only check-in is shown.
            if (!checkInBaggage.equals("") && !handBaggage.equals("")) {
                baggage.setText("Check-In : " + checkInBaggage + "/Person, Hand: " + handBaggage + "/Person");
            } else if (checkInBaggage.equals("")) {
                baggage.setText("Hand : " + handBaggage + "/Person");
            } else if (handBaggage.equals("")) {
                baggage.setText("Check-In : " + checkInBaggage + "/Person");
            }

            String fromAirportCode = flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getDepartureAirportCode();
            String toAirportCode = flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getArrivalAirportCode();
            String depTime = Flight_Utils.getTime(flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getDepartureDateTime());
            String arrTime = Flight_Utils.getTime(flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getArrivalDateTime());
            int duration = 0;

            if (flightTicketDetailsPojo.getOnwardFlightSegments().size() == 1) {
                duration = flightTicketDetailsPojo.getOnwardFlightSegments().get(0).getDuration();
            } else {
                int size = flightTicketDetailsPojo.getOnwardFlightSegments().size();
                duration = flightTicketDetailsPojo.getOnwardFlightSegments().get(size - 1).getAccumulatedDuration();
            }

            // The logo URL is the image base resource plus the segment's image file name and .png;
            // Glide shows the placeholder while loading and when loading fails.
            String imageUrl = getResources().getString(R.string.get_flight_image_url) + flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getImageFileName() + ".png";
            DrawableTypeRequest imgRequest = Glide.with(this).load(imageUrl);
            imgRequest.placeholder(R.drawable.image_placeholder);
            imgRequest.error(R.drawable.image_placeholder);
            imgRequest.into(airlineImage);

            sourceTextView.setText("" + fromAirportCode);
            destinationTextView.setText("" + toAirportCode);

            departureDate.setText(Flight_Utils.getDate(flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getDepartureDateTime()));
            arrivalDate.setText(Flight_Utils.getDate(flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getArrivalDateTime()));

            departureTime.setText(depTime);
            arrivalTime.setText(arrTime);
            // Shown as the operating airline code, a dash, and the operating flight number.
            flightNumber.setText(flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getOperatingAirlineCode() + "-" + flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getOperatingAirlineFlightNumber());
            fromAirport.setText("" + flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getIntDepartureAirportName());
            toAirport.setText("" + flightTicketDetailsPojo.getOnwardFlightSegments().get(i).getIntArrivalAirportName());

            // Rows are appended in segment order, so onward legs come before return legs.
            linearLayout.addView(segmentLayout);
        }


        // A null or empty return list skips both the return rows and, further down, the return
        // fare.
        if (flightTicketDetailsPojo.getReturnFlightSegments() != null && flightTicketDetailsPojo.getReturnFlightSegments().size() != 0) {

            for (int i = 0; i < flightTicketDetailsPojo.getReturnFlightSegments().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.flights_tickets_top, null);

                LinearLayout segmentLayout = rowView.findViewById(R.id.flights_layout);

                TextView sourceTextView = (TextView) rowView.findViewById(R.id.source);
                TextView destinationTextView = (TextView) rowView.findViewById(R.id.destination);
                ImageView airlineImage = (ImageView) rowView.findViewById(R.id.AirlineImage);
                TextView flightNumber = (TextView) rowView.findViewById(R.id.flightNumber);
                TextView fromAirport = (TextView) rowView.findViewById(R.id.FromAirport);
                TextView toAirport = (TextView) rowView.findViewById(R.id.ToAirport);
                TextView departureDate = (TextView) rowView.findViewById(R.id.Departure_Date);
                TextView arrivalDate = (TextView) rowView.findViewById(R.id.Arrival_Date);
                TextView baggage = (TextView) rowView.findViewById(R.id.Baggage);
                TextView departureTime = (TextView) rowView.findViewById(R.id.departure_time);
                TextView arrivalTime = (TextView) rowView.findViewById(R.id.arrival_time);

                // As with onward rows, the first return segment's baggage is shown on every return
                // row.
                String checkInBaggage = flightTicketDetailsPojo.getReturnFlightSegments().get(0).getBaggageAllowed().getCheckInBaggage();
                String handBaggage = flightTicketDetailsPojo.getReturnFlightSegments().get(0).getBaggageAllowed().getHandBaggage();

                if (!checkInBaggage.equals("") && !handBaggage.equals("")) {
                    baggage.setText("Check-In : " + checkInBaggage + "/Person, Hand: " + handBaggage + "/Person");
                } else if (checkInBaggage.equals("")) {
                    baggage.setText("Hand : " + handBaggage + "/Person");
                } else if (handBaggage.equals("")) {
                    baggage.setText("Check-In : " + checkInBaggage + "/Person");
                }

                String fromAirportCode = flightTicketDetailsPojo.getReturnFlightSegments().get(i).getDepartureAirportCode();
                String toAirportCode = flightTicketDetailsPojo.getReturnFlightSegments().get(i).getArrivalAirportCode();
                String depTime = Flight_Utils.getTime(flightTicketDetailsPojo.getReturnFlightSegments().get(i).getDepartureDateTime());
                String arrTime = Flight_Utils.getTime(flightTicketDetailsPojo.getReturnFlightSegments().get(i).getArrivalDateTime());
                int duration = 0;

                if (flightTicketDetailsPojo.getOnwardFlightSegments().size() == 1) {
                    duration = flightTicketDetailsPojo.getReturnFlightSegments().get(0).getDuration();
                } else {
                    int size = flightTicketDetailsPojo.getReturnFlightSegments().size();
                    duration = flightTicketDetailsPojo.getReturnFlightSegments().get(size - 1).getAccumulatedDuration();
                }

                String imageUrl = getResources().getString(R.string.get_flight_image_url) + flightTicketDetailsPojo.getReturnFlightSegments().get(i).getImageFileName() + ".png";
                DrawableTypeRequest imgRequest = Glide.with(this).load(imageUrl);
                imgRequest.placeholder(R.drawable.image_placeholder);
                imgRequest.error(R.drawable.image_placeholder);
                imgRequest.into(airlineImage);

                sourceTextView.setText("" + fromAirportCode);
                destinationTextView.setText("" + toAirportCode);

                departureDate.setText(Flight_Utils.getDate(flightTicketDetailsPojo.getReturnFlightSegments().get(i).getDepartureDateTime()));
                arrivalDate.setText(Flight_Utils.getDate(flightTicketDetailsPojo.getReturnFlightSegments().get(i).getArrivalDateTime()));

                departureTime.setText(depTime);
                arrivalTime.setText(arrTime);
                flightNumber.setText(flightTicketDetailsPojo.getReturnFlightSegments().get(i).getOperatingAirlineCode() + "-" + flightTicketDetailsPojo.getReturnFlightSegments().get(i).getOperatingAirlineFlightNumber());
                fromAirport.setText("" + flightTicketDetailsPojo.getReturnFlightSegments().get(i).getIntDepartureAirportName());
                toAirport.setText("" + flightTicketDetailsPojo.getReturnFlightSegments().get(i).getIntArrivalAirportName());

                linearLayout.addView(segmentLayout);
            }
        }

        // The bottom block is inflated once, after all segment rows, so it sits at the end of the
        // list.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.flights_tickets_bottom, null);

        RelativeLayout layoutFlights = rowView.findViewById(R.id.flights_bottom);
        TextView passengerNames = (TextView) rowView.findViewById(R.id.Passengers_Names);
        TextView referenceNo = (TextView) rowView.findViewById(R.id.Reference_No);
        TextView pnr = (TextView) rowView.findViewById(R.id.PNRNumber);
        TextView bookingDate = (TextView) rowView.findViewById(R.id.booking_date);
        LinearLayout layoutReturnFare = (LinearLayout) rowView.findViewById(R.id.return_fare_layout);
        TextView onwardFare = (TextView) rowView.findViewById(R.id.onwardfare_tv);
        TextView returnFare = (TextView) rowView.findViewById(R.id.return_Fare_tv);

        // All fare parts arrive as strings; parseDouble throws on a null or non-numeric value, and
        // the exception reaches the catch in loadTicketDetails before the container is replaced,
        // so earlier content stays.
        double actualBaseFare = Double.parseDouble(flightTicketDetailsPojo.getActualBaseFare());
        double taxes = Double.parseDouble(flightTicketDetailsPojo.getTax());
        double tCharges = Double.parseDouble(flightTicketDetailsPojo.getTCharge());
        double tMarkup = Double.parseDouble(flightTicketDetailsPojo.getTMarkup());
        double sTax = Double.parseDouble(flightTicketDetailsPojo.getSTax());
        double convinienceFee = Double.parseDouble(flightTicketDetailsPojo.getConveniencefee());
        double promoCodeAmount = Double.parseDouble(flightTicketDetailsPojo.getPromoCodeAmount());

        // Example: base 3000, tax 500, tCharge 100, tMarkup 50, sTax 18 and promo 200 give 3468
        // before the currency multiplication.
        double onward = actualBaseFare + taxes + tCharges + tMarkup + sTax - promoCodeAmount;
        double currencyValue = Double.parseDouble(flightTicketDetailsPojo.getCurrencyValue());
        String currencySymbol = null;
        String currencyId = flightTicketDetailsPojo.getCurrencyID();
        switch (currencyId) {
            case "INR":
                currencySymbol = "₹ ";
                break;

            case "USD":
                currencySymbol = "$ ";
                break;
        }

        // Multiplied by the booking's currency value and rounded by AppUtils.roundAmount before
        // display.
        double onwardTotalFare = onward * currencyValue;
        final double valueOnward = AppUtils.roundAmount(onwardTotalFare);
        onwardFare.setText(currencySymbol + valueOnward);


        if (flightTicketDetailsPojo.getReturnFlightSegments() != null && flightTicketDetailsPojo.getReturnFlightSegments().size() != 0) {
            layoutReturnFare.setVisibility(View.VISIBLE);

            // The return fare repeats the onward sum with the Ret fields and no promo deduction,
            // and multiplies by the same currency value.
            double actualBaseFareReturn = Double.parseDouble(flightTicketDetailsPojo.getActualBaseFareRet());
            double taxesReturn = Double.parseDouble(flightTicketDetailsPojo.getTaxRet());
            double tChargesReturn = Double.parseDouble(flightTicketDetailsPojo.getTChargeRet());
            double tMarkupReturn = Double.parseDouble(flightTicketDetailsPojo.getTMarkupRet());
            double sTaxReturn = Double.parseDouble(flightTicketDetailsPojo.getSTaxRet());
            double convinienceFeeReturn = Double.parseDouble(flightTicketDetailsPojo.getConveniencefeeRet());

            double returns = actualBaseFareReturn + taxesReturn + tChargesReturn + tMarkupReturn + sTaxReturn;

            double currencyValueReturn = Double.parseDouble(flightTicketDetailsPojo.getCurrencyValue());

            double reTotalFare = returns * currencyValueReturn;
            final double valueret = AppUtils.roundAmount(reTotalFare);

            returnFare.setText(currencySymbol + valueret);
        }

        // Each | becomes a space, and each ~ starts a new passenger after a blank line.
        passengerNames.setText("" + flightTicketDetailsPojo.getNames().replace("|", " ").replace("~", " \n\n"));
        referenceNo.setText("" + flightTicketDetailsPojo.getBookingRefNo());
        pnr.setText("" + flightTicketDetailsPojo.getAPIRefNo());
        // The booking date is reformatted by Flight_Utils.getDate, like the segment dates.
        bookingDate.setText("" + Flight_Utils.getDate(flightTicketDetailsPojo.getBookingDate()));
        linearLayout.addView(layoutFlights);


        // Clearing first means a repeated call replaces the earlier rows instead of adding to
        // them.
        flightDetailsContainer.removeAllViews();
        flightDetailsContainer.addView(linearLayout);
    }

    /**
     * The dialog is created only on the first call, with that call's message and context; later
     * calls only show it again, so the first message stays. It is indeterminate and cannot be
     * cancelled while showing.
     */
    private void showProgress(String message, Context context) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        progressDialog.show();

    }


    /**
     * Returns the sum of the amounts, each rounded to a whole rupee by roundToRupee. With one
     * element it parses the full original string, which equals that element when the array came
     * from splitting it on ~. Example: 100.4~200.6 gives 100 + 201 = 301, and 99.5 gives 100. An
     * empty string splits to one empty element, and parseDouble then throws NumberFormatException.
     */
    public Integer sumAmounts(String[] serviceArray, String amount) {

        Integer finalServiceChargeAmount = 0;
        // Only a string that contained ~ yields more than one element; a single value takes the
        // else branch.
        if (serviceArray.length > 1) {
            List<String> serviceList = Arrays.asList(serviceArray);

            for (int i = 0; i < serviceList.size(); i++) {
                double rate = Double.parseDouble(serviceList.get(i));
                Integer roundRate = roundToRupee(rate);
                finalServiceChargeAmount = finalServiceChargeAmount + roundRate.intValue();
            }

        } else {
            double serviceRate = Double.parseDouble(amount);
            finalServiceChargeAmount = roundToRupee(serviceRate);

        }
        return finalServiceChargeAmount;
    }

    // Rounds to a whole amount, a fractional part of one half or more rounding up
    public Integer roundToRupee(double input) {
        double magnitude = Math.abs(input);
        // The int cast truncates toward zero, so diff is the fractional part of the magnitude:
        // 12.5 gives floor 12 and diff 0.5.
        double floor = (int) magnitude;
        double diff = magnitude - floor;
        // 12.49 has diff 0.49 and rounds down to 12, while 12.5 rounds up to 13.
        if (diff < 0.50)
            return (int) Math.floor(input);
        else
            return (int) Math.ceil(input);
    }


    /**
     * The status line changes only when fromStatusCheck is true. Status 1 reads as success, and
     * any other value reads as pending and shows a button that checks the status again. The
     * reference, amount, mobile and operator fields are always refreshed from the intent values.
     */
    public void showPaymentStatus(int status, boolean fromStatusCheck) {
        // With fromStatusCheck false the status line is left as it was and only the detail fields
        // are refreshed.
        if (fromStatusCheck) {
            if (status == 1) {
                rechargeStatusText.setText("Transaction Success");
            } else {
                rechargeStatusText.setText("Transaction Pending");
                // The check-again button re-runs checkRechargeStatus with the referenceNo field;
                // each pending result installs a fresh click listener on it.
                rechargeCheckStatus.setVisibility(View.VISIBLE);
                rechargeCheckStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkRechargeStatus(referenceNo);
                    }
                });
            }
        }
        rechargeReference.setText(referenceNo);
        rechargeAmount.setText("" + amountValue);
        rechargeMobile.setText("" + mobileValue);
        rechargeOperator.setText("" + operatorValue);
    }


    /**
     * Submits the bill payment for the given reference and reports the result on the status
     * screen. The fields are filled with In Progress and the intent values before the request, so
     * they show even when it fails.
     */
    public void payBill(String reference) {
        rechargeStatusText.setText("Transaction In Progress");
        rechargeReference.setText(referenceNo);
        rechargeAmount.setText("" + amountValue);
        rechargeMobile.setText("" + mobileValue);
        rechargeOperator.setText("" + operatorValue);

        // Shown before the network check; the offline branch below hides it again.
        showProgress("Please wait", this);
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // Unlike checkRechargeStatus, the response is read through AppUtils.getResponseCode
            // and getStatusCode rather than parsed here.
            ServerRequest request = new ServerRequest(getResources().getString(R.string.pay_bill) + reference, Travel_Ticket_Details.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    if (result != null) {
                        // showPaymentStatus is reached only for response code 200 with status 1,
                        // and the status line then reads "Transaction Success". Any other status
                        // keeps "Transaction In Progress" and shows "Status Not Found".
                        if (AppUtils.getResponseCode(result) == 200) {
                            int status = AppUtils.getStatusCode(result);
                            if (status == 1)
                                showPaymentStatus(status, true);
                            else
                                AppUtils.showMessage(Travel_Ticket_Details.this, "Status Not Found");
                        } else {
                            AppUtils.showMessage(Travel_Ticket_Details.this, "Status Not Found");
                        }

                    } else {
                        // A null result also reports Status Not Found and leaves the status line
                        // at Transaction In Progress.
                        AppUtils.showMessage(Travel_Ticket_Details.this, "Status Not Found");

                    }


                }
            });


        }

        else
        {
            // Offline: the dialog is hidden and no payment request is sent.
            hideProgress();
            AppUtils.showMessage(Travel_Ticket_Details.this, "No internet Connection");
        }

    }

}
