/*
 * Opens Travel_Ticket_Details directly with a ticket type and a reference, as the payment screens
 * do, and checks the views each type fills from TestServer's canned replies. The types covered are
 * a bus trip with a return leg, flight segments, hotel, holiday, cab, and the recharge and bill
 * payment status screens. Per test, canned replies are replaced or removed to reach the cancelled,
 * empty, refused and unknown-status branches, and the active network is cleared to reach the
 * offline branch. The screen's progressDialog field is the shared signal: most tests wait for it
 * to close before reading any view.
 */
package com.evvotec.paymnet_gate_ways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;
import com.ipayworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** The ticket and status screen for each ticket type, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TravelTicketDetailsTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** The extras the payment screens hand on: the ticket type, the reference and the caller's others. */
    private static Travel_Ticket_Details open(String ticketType, String referenceNo, String... more) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Travel_Ticket_Details.class)
                .putExtra(IntentKeys.SERVICE_TYPE, ticketType)
                .putExtra(IntentKeys.REFERENCE_NO, referenceNo);
        // The varargs are read as key and value pairs, so ("AMOUNT", "199") puts one extra, while
        // an odd count throws ArrayIndexOutOfBoundsException on the unpaired key.
        for (int i = 0; i < more.length; i += 2) {
            intent.putExtra(more[i], more[i + 1]);
        }
        // setup() runs the screen through create, start and resume, so any request it makes on
        // opening is already under way when this returns.
        return Robolectric.buildActivity(Travel_Ticket_Details.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Going through the decor view lets one lookup serve both whole screens and the inflated rows
     * that the flight test reads.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void awaitReply(Travel_Ticket_Details ticket) {
        // Usable only where the screen created a progressDialog; for an unknown ticket type the
        // field stays null and this condition would throw NullPointerException.
        TestServer.await(() -> !ticket.progressDialog.isShowing());
    }

    @Test
    public void busTicketShowsTheOnwardAndTheReturnTicket() {
        Travel_Ticket_Details ticket = open("1", "BS1001", AppConstants.RETURN_REFERENCE_NO, "BS1002");
        // The wait is on the return section becoming visible rather than on the dialog, because
        // the return assertions below need that section filled.
        TestServer.await(() -> ticket.findViewById(R.id.ReturnticketDetailsLYT).getVisibility() == View.VISIBLE);

        assertEquals("Hyderabad To Bangalore", text(ticket, R.id.route));
        assertEquals("15 May 2026, 09:30 PM", text(ticket, R.id.Boards));
        assertEquals("Boarding- Ameerpet", text(ticket, R.id.BoardingPoint));
        assertEquals("L1 ,L2", text(ticket, R.id.Seat));
        assertEquals("PNR7781", text(ticket, R.id.PNRNumber));
        // fares 451 + 451, taxes 23 + 23, service 0, convenience 10, promo 50
        assertEquals("₹ 902", text(ticket, R.id.Actual));
        assertEquals("₹ 46", text(ticket, R.id.GSTAndCharges));
        // 908 is 902 + 46 + 0 + 10 - 50: the convenience fee is added to the fares and taxes, and
        // the promo is taken off.
        assertEquals("₹ 908", text(ticket, R.id.Total));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.onward_confee).getVisibility());

        assertEquals("Bangalore To Hyderabad", text(ticket, R.id.Return_route));
        // The return date is formatted differently from the onward one, with its own commas and
        // spacing, so the two are asserted as separate strings.
        assertEquals("18 May,2026 ,10:00 PM", text(ticket, R.id.ReturnBoards));
        // Return passenger names are joined with a comma, a space and a newline.
        assertEquals("Ravi Kumar, \nSita Devi", text(ticket, R.id.ReturnPassengers));
        assertEquals("₹ 1060", text(ticket, R.id.TotalReturn));
        assertEquals("10", text(ticket, R.id.ret_confee_text));
    }

    @Test
    public void agentsOneWayBusTicketHidesTheFeeRows() {
        // A one-way agent reply (UserType 4) with no convenience fee and no promo; 635 is 600 + 30
        // + 5, so here the service charge counts toward the total.
        TestServer.put("bus_ticket_details.json", "{\"BookingStatus\":\"3\",\"BookingRefNo\":\"BS1003\",\"APIRefNo\":\"PNR1\","
                + "\"JourneyDate\":\"01-06-2026\",\"Names\":\"Ravi Kumar\",\"SeatNos\":\"7\",\"Fares\":\"600\","
                + "\"Servicetax\":\"30\",\"ServiceCharge\":\"5\",\"ConvenienceFee\":0,\"PromoCodeAmount\":0,\"UserType\":4,"
                + "\"BoardingDroppingDetails\":{\"Location\":\"Kukatpally\"}}");
        Travel_Ticket_Details ticket = open("1", "BS1003");
        awaitReply(ticket);

        assertEquals("₹ 635", text(ticket, R.id.Total));
        // No return reference is passed to open, so the return section stays hidden, and this
        // reply hides the fee and discount rows too.
        assertEquals(View.GONE, ticket.findViewById(R.id.onward_confee).getVisibility());
        assertEquals(View.GONE, ticket.findViewById(R.id.discountlayout).getVisibility());
        assertEquals(View.GONE, ticket.findViewById(R.id.ReturnticketDetailsLYT).getVisibility());
    }

    @Test
    public void cancelledBusTicketIsReportedAndNotShown() {
        // BookingStatus "5" takes the cancelled branch: the screen shows a toast and fills none of
        // the ticket fields.
        TestServer.put("bus_ticket_details.json", "{\"BookingStatus\":\"5\",\"BookingRefNo\":\"BS1001\"}");
        Travel_Ticket_Details ticket = open("1", "BS1001");
        awaitReply(ticket);

        assertEquals("This ticket has already been cancelled", ShadowToast.getTextOfLatestToast());
        // The empty route label confirms that nothing from the cancelled reply was bound.
        assertEquals("", text(ticket, R.id.route));
    }

    @Test
    public void flightTicketShowsEachSegmentAndTheFares() {
        Travel_Ticket_Details ticket = open("3", "FT3001");
        awaitReply(ticket);

        // The scroll view's single child holds one row per flight segment and then one summary
        // row, which gives three children for this two-segment booking.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ticket.findViewById(R.id.flightDetailsScrollview)).getChildAt(0);
        assertEquals(3, rows.getChildCount());
        View onward = rows.getChildAt(0);
        assertEquals("HYD", text(onward, R.id.source));
        assertEquals("6E-6102", text(onward, R.id.flightNumber));
        assertEquals("15 May 2026", text(onward, R.id.Departure_Date));
        assertEquals("06:35", text(onward, R.id.departure_time));
        assertEquals("07:50", text(onward, R.id.arrival_time));
        assertEquals("Check-In : 15 Kg/Person, Hand: 7 Kg/Person", text(onward, R.id.Baggage));
        View back = rows.getChildAt(1);
        assertEquals("BLR", text(back, R.id.source));
        // Each segment builds its own baggage line, so the return segment shows only the check-in
        // part.
        assertEquals("Check-In : 15 Kg/Person", text(back, R.id.Baggage));

        View summary = rows.getChildAt(2);
        // Flight passenger names are separated by a blank line, unlike the comma form on the bus
        // screen.
        assertEquals("Ravi Kumar \n\nSita Devi", text(summary, R.id.Passengers_Names));
        assertEquals("10 May 2026", text(summary, R.id.booking_date));
        // 4000 + 600 + 50 + 100 + 50 - 300; the return: 3800 + 550 + 50 + 100 + 50
        assertEquals("₹ 4500.0", text(summary, R.id.onwardfare_tv));
        // The return fare layout is shown because this booking has a return segment.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.return_fare_layout).getVisibility());
        assertEquals("₹ 4550.0", text(summary, R.id.return_Fare_tv));
    }

    @Test
    public void hotelTicketShowsTheStay() {
        Travel_Ticket_Details ticket = open(IntentKeys.SERVICE_HOTEL, "HT1001");
        awaitReply(ticket);

        assertEquals("Green Park", text(ticket, R.id.tvHtlName));
        assertEquals("Adult(s) : 3 , Children : 1", text(ticket, R.id.passengers));
        assertEquals("Deluxe Room", text(ticket, R.id.room_type));
        assertEquals("₹ 2900.0", text(ticket, R.id.rate));
        assertEquals("AL5521", text(ticket, R.id.tv_allocation_id));
    }

    @Test
    public void holidayTicketShowsThePackage() {
        Travel_Ticket_Details ticket = open("6", "HD4001");
        awaitReply(ticket);

        assertEquals("Goa Beach Escape", text(ticket, R.id.holPackName));
        assertEquals("4 Nights / 5 Days", text(ticket, R.id.holDuration));
        assertEquals("2 Adults, 1 Children", text(ticket, R.id.holPax));
        assertEquals("Ravi Kumar", text(ticket, R.id.holBookingDate));
        assertEquals("₹ 20000.0", text(ticket, R.id.holfare));
    }

    @Test
    public void cabTicketShowsTheTrip() {
        Travel_Ticket_Details ticket = open(IntentKeys.SERVICE_CAB, "CB5001");
        awaitReply(ticket);

        assertEquals("Toyota Etios", text(ticket, R.id.car_name));
        assertEquals("Hyderabad -> Warangal", text(ticket, R.id.from_to));
        assertEquals("TRP8821", text(ticket, R.id.tv_pnr_id));
        assertEquals("Ravi Kumar", text(ticket, R.id.passengers));
        assertEquals("₹  2450.0", text(ticket, R.id.rate));
        assertEquals(View.GONE, ticket.findViewById(R.id.Cancel_Ticket_Report).getVisibility());
    }

    @Test
    public void ticketWithoutAReplyStaysEmpty() {
        // With the flight reply removed, the scroll view gets no child at all, not even an empty
        // container.
        TestServer.remove("flight_ticket_details.json");
        Travel_Ticket_Details ticket = open("3", "FT3001");
        awaitReply(ticket);
        assertEquals(0, ((ViewGroup) ticket.findViewById(R.id.flightDetailsScrollview)).getChildCount());

        // a type the screen does not know gets the plain layout and no request
        Travel_Ticket_Details other = open(String.valueOf(IntentKeys.MONEY_TRANSFER), "MT1");
        // A null toolbar title shows that the plain layout was used, and a null progressDialog
        // shows that no request began; this is also why awaitReply is not called here.
        assertNull(other.findViewById(R.id.toolbartitle));
        assertNull(other.progressDialog);
    }

    @Test
    public void pendingRechargeIsCheckedAgain() {
        // The extras after the reference are the ones the recharge screen passes on, and they
        // appear as given in the operator and amount labels.
        Travel_Ticket_Details ticket = open(IntentKeys.TRANSACTION_RECHARGE, "RC2002", AppConstants.AMOUNT, "199",
                AppConstants.MOBILE_NUMBER, "9876543210", AppConstants.OPERATOR, "Airtel");
        awaitReply(ticket);
        assertEquals("Transaction Pending", text(ticket, R.id.recharge_status));
        assertEquals("Airtel", text(ticket, R.id.operator));
        assertEquals("199", text(ticket, R.id.amount));
        View checkStatus = ticket.findViewById(R.id.check_status);
        // A pending status offers the check button so the status can be requested again.
        assertEquals(View.VISIBLE, checkStatus.getVisibility());

        // The reply key carries the reference as a query part, so it answers the status request
        // made for RC2002 when the button is pressed.
        TestServer.put("get_recharge_status@referenceNo=RC2002.json", "{\"BookingStatus\":\"1\",\"Status\":1,"
                + "\"ReferenceNo\":\"RC2002\",\"Message\":\"Recharge Successful\",\"ResponseStatus\":\"Success\","
                + "\"RefundResponse\":\"\",\"Provider\":\"Airtel\"}");
        checkStatus.performClick();
        // The label moving from pending to success, together with the filled reference label,
        // shows that the re-check reply was applied to the same screen.
        TestServer.await(() -> text(ticket, R.id.recharge_status).equals("Transaction Success"));
        assertEquals("RC2002", text(ticket, R.id.refernce_num));
    }

    @Test
    public void rechargeStatusThatIsUnknownOrMissingIsNotFound() {
        // A status of 2 under the plain key gives the not-found toast, and the label keeps its
        // in-progress text.
        TestServer.put("get_recharge_status.json", "{\"BookingStatus\":\"2\",\"Status\":2,\"ReferenceNo\":\"RC2003\","
                + "\"Message\":\"Failed\",\"ResponseStatus\":\"Failed\",\"RefundResponse\":\"\",\"Provider\":\"Airtel\"}");
        Travel_Ticket_Details ticket = open(IntentKeys.TRANSACTION_RECHARGE, "RC2003");
        awaitReply(ticket);
        assertEquals("Status Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("Transaction In Progress", text(ticket, R.id.recharge_status));

        // Resetting the toast makes the second assertion depend on a new toast from the reopened
        // screen, not on the earlier one.
        ShadowToast.reset();
        // With no status reply at all, the outcome is the same toast, so a missing reply and an
        // unrecognised status end alike.
        TestServer.remove("get_recharge_status.json");
        ticket = open(IntentKeys.TRANSACTION_RECHARGE, "RC2003");
        awaitReply(ticket);
        assertEquals("Status Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billPaymentIsMadeAndRefused() {
        Travel_Ticket_Details ticket = open(IntentKeys.BILL_PAYMENT, "BP6001", AppConstants.AMOUNT, "850.0",
                AppConstants.MOBILE_NUMBER, "4023456789", AppConstants.OPERATOR, "TSSPDCL");
        awaitReply(ticket);
        assertEquals("Bill Payment Status", text(ticket, R.id.toolbartitle));
        assertEquals("850.0", text(ticket, R.id.amount));
        assertEquals("Transaction Success", text(ticket, R.id.recharge_status));
        // A successful bill payment raises no toast, so getTextOfLatestToast stays null.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A ResponseCode of 500 counts as a refusal even though the body parses.
        TestServer.put("pay_bill.json", "{\"ResponseCode\":500,\"Message\":\"Biller not reachable\"}");
        // This second screen is not kept, so its outcome is read only from the toast, and the wait
        // is on a toast appearing rather than on a dialog.
        open(IntentKeys.BILL_PAYMENT, "BP6002");
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Status Not Found", ShadowToast.getTextOfLatestToast());

        // Reset so that the assertion after the next open cannot be met by the toast left from the
        // 500 case.
        ShadowToast.reset();
        // A 200 response with StatusCode 2 also ends in the not-found toast, with the status label
        // left in progress.
        TestServer.put("pay_bill.json", "{\"ResponseCode\":200,\"StatusCode\":2,\"Message\":\"Bill payment failed\"}");
        ticket = open(IntentKeys.BILL_PAYMENT, "BP6003");
        awaitReply(ticket);
        assertEquals("Status Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("Transaction In Progress", text(ticket, R.id.recharge_status));
    }

    @Test
    public void offlineStatusAndTicketScreensSaySoAndDropTheirProgress() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every opened screen take its offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (String type : new String[] {IntentKeys.TRANSACTION_RECHARGE, IntentKeys.BILL_PAYMENT, "3", "1"}) {
            ShadowToast.reset();
            Travel_Ticket_Details screen = open(type, "RF1001");
            // The toast is asserted right after setup with no wait, so the offline check and its
            // toast happen while the screen opens.
            assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
            // Passing the type as the message names the ticket type whose dialog was left showing.
            assertFalse(type, screen.progressDialog.isShowing());
        }
    }
}
