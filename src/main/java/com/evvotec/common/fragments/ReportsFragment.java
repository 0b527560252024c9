/*
 * Shows the booking reports for one service, passed in the fragment arguments as a
 * ReportServicesDTO. onCreateView reads that service, prepares the list and progress views, then
 * either requests deposit reports (service 22) or posts a JSON body built from the stored login
 * details. The response listener hides the progress layout, parses the body with Gson into the
 * array type that matches the service id, narrows the ticket arrays by booking status, and
 * installs the matching adapter. A null or zero-length parsed result shows the no-records text
 * instead. The view fields are set in onCreateView and read later by the callbacks.
 */
package com.evvotec.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.buses.pojo.Bus_Tickets_Pojo;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.common.cabreports.BusReportAdapter;
import com.evvotec.common.cabreports.CabReportsAdapter;
import com.evvotec.common.cabreports.FlightReportAdapter;
import com.evvotec.common.cabreports.HolidayReportAdapter;
import com.evvotec.common.cabreports.HotelReportAdapter;
import com.evvotec.common.pojo.ReportServicesDTO;
import com.evvotec.dmt.adapter.DmtTicketAdapter;
import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.flights.pojo.Flight_Ticket_Details_Pojo;
import com.evvotec.holidays.pojo.Holiday_Ticket_Details_DTO;
import com.evvotec.hotels.pojo.Hotel_Tickets_DTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.recharges_and_bills.pojo.BillsReportsDTO;
import com.evvotec.recharges_and_bills.pojo.RechargeReportsDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.IntentKeys;

import app.network.ApiRequest;
import app.network.ServerRequest;
import app.recharge.ui.BillsReportsAdapter;
import app.recharge.ui.RechargeReportAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportsFragment extends Fragment {

    /**
     * Created in onCreateView before any request is built; buildReportRequest and
     * fetchDepositReports read the user id, role, client id and parent id from it.
     */
    Login_utils loginUtils;
    private RecyclerView recyclerView;
    private TextView noRecordText;
    private RelativeLayout progressBarLayout;

    /**
     * Builds and returns a separate fragment under the "ServicesList" key, the same key
     * onCreateView reads back; the instance it is called on is left unchanged.
     */
    public ReportsFragment newInstance(ReportServicesDTO service){

        Bundle bundle = new Bundle();
        bundle.putSerializable("ServicesList",service);
        ReportsFragment reportsFragment = new ReportsFragment();
        reportsFragment.setArguments(bundle);
        return reportsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reports,container,false);

        loginUtils = new Login_utils(getActivity());

        // Expects the arguments to have been set, as newInstance does; the service chooses the
        // progress text and which request is made.
        ReportServicesDTO service = (ReportServicesDTO) getArguments().getSerializable("ServicesList");

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noRecordText = (TextView) view.findViewById(R.id.no_recordFound);

        progressBarLayout = (RelativeLayout) view.findViewById(R.id.progress_bar_layout);
        TextView progressBarText = (TextView) view.findViewById(R.id.progress_bar_text);

        // For example, a service named Bus gives "Getting Bus Reports".
        progressBarText.setText("Getting "+service.getServiceName()+" Reports");

        // Hidden at first; only showNoRecords makes it visible.
        noRecordText.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);


        // Service 22 has its own deposit report endpoint
        if (service.getServiceId()!=null) {
            // The Integer is unboxed for this comparison, which is why it is checked for null
            // first.
            if (service.getServiceId()==22){
                fetchDepositReports();
            }
            else {
                fetchReports(service);
            }
        }
        else {
            fetchReports(service);
        }

        return view;
    }

    /**
     * Posts the report request and, in the listener, turns the response into an adapter for the
     * list; the parsing branch is chosen again from the service id captured here.
     */
    private void fetchReports(final ReportServicesDTO service) {

        // With no network only a message is shown; the progress layout is never made visible, so
        // nothing needs hiding.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            showProgress();

            // The body comes from buildReportRequest and goes to the endpoint held in the
            // get_reports string resource.
            ApiRequest bookingRequest = new ApiRequest(getResources().getString(R.string.get_reports), buildReportRequest(service.getServiceId()), getContext());

            bookingRequest.execute();

            bookingRequest.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    // Runs first so the progress layout is hidden whichever branch follows.
                    hideProgress();

                    // A null response leaves the list and the no-records text as they were. A
                    // service id with no branch below, or none at all, also shows nothing beyond
                    // hiding the progress layout.
                    if (response != null && service.getServiceId() != null) {

                        InputStream inputStream = new ByteArrayInputStream(response.getBytes());

                        // The lenient Gson accepts loosely formed JSON that strict parsing would
                        // reject; the same reader is handed to whichever branch matches.
                        Gson mapper = new GsonBuilder().setLenient().create();
                        InputStreamReader isr = new InputStreamReader(inputStream);

                        // Branches compare the id with IntentKeys constants, plus the literal 11
                        // for bills; only one branch parses the reader.
                        if (service.getServiceId() == IntentKeys.BUS) {

                            Bus_Tickets_Pojo[] busTicketsPojos = mapper.fromJson(isr, Bus_Tickets_Pojo[].class);

                            // Gson gives null for an empty body; an empty JSON array gives a
                            // zero-length array, which still reaches the adapter instead of
                            // showNoRecords.
                            if (busTicketsPojos!=null){

                                // If no ticket passes filterBuses the adapter gets an empty array
                                // and the list simply shows no rows.
                                BusReportAdapter busReportAdapter = new BusReportAdapter(getActivity(),filterBuses(busTicketsPojos));
                                recyclerView.setAdapter(busReportAdapter);

                            }
                            else {
                                showNoRecords();
                            }
                        }
                        else if (service.getServiceId() == IntentKeys.CAB) {

                            AvailableCabsDTO[] availableCabsListDTOs = mapper.fromJson(isr, AvailableCabsDTO[].class);
                            if (availableCabsListDTOs!=null){

                                // filterCabs keeps only statuses 5 and 3.
                                CabReportsAdapter reportAdapter = new CabReportsAdapter(getActivity(),filterCabs(availableCabsListDTOs));
                                recyclerView.setAdapter(reportAdapter);

                            }
                            else {
                                showNoRecords();
                            }

                        }
                        else if (service.getServiceId() == IntentKeys.FLIGHT) {

                            Flight_Ticket_Details_Pojo[] flight_ticket_details_pojos = mapper.fromJson(isr, Flight_Ticket_Details_Pojo[].class);
                            if (flight_ticket_details_pojos!=null){

                                // Flights are kept for statuses "6" and "3", unlike the other
                                // ticket filters.
                                FlightReportAdapter reportAdapter = new FlightReportAdapter(getActivity(),filterFlights(flight_ticket_details_pojos));
                                recyclerView.setAdapter(reportAdapter);

                            }
                            else {
                                showNoRecords();
                            }
                        }
                        else if (service.getServiceId() == IntentKeys.HOTEL) {

                            Hotel_Tickets_DTO[] hotel_tickets_pojos = mapper.fromJson(isr, Hotel_Tickets_DTO[].class);
                            if (hotel_tickets_pojos!=null){

                                // filterHotels keeps only statuses 5 and 3.
                                HotelReportAdapter reportAdapter = new HotelReportAdapter(getActivity(),filterHotels(hotel_tickets_pojos));
                                recyclerView.setAdapter(reportAdapter);

                            }
                            else {
                                showNoRecords();
                            }
                        }
                        else if (service.getServiceId() == IntentKeys.HOLIDAY) {

                            Holiday_Ticket_Details_DTO[] holiday_ticket_details_pojos = mapper.fromJson(isr, Holiday_Ticket_Details_DTO[].class);
                            if (holiday_ticket_details_pojos!=null){

                                // filterHolidays keeps only statuses 5 and 3.
                                HolidayReportAdapter reportAdapter = new HolidayReportAdapter(getActivity(),filterHolidays(holiday_ticket_details_pojos));
                                recyclerView.setAdapter(reportAdapter);

                            }
                            else {
                                showNoRecords();
                            }
                        }
                        else if (service.getServiceId() == IntentKeys.MONEY_TRANSFER) {



                            DmtResponseData[] responseData = mapper.fromJson(isr, DmtResponseData[].class);
                            if (responseData!=null){

                                // Unlike the ticket branches, the money transfer, recharge and
                                // bills branches test for a zero-length array and pass every
                                // record to the adapter unfiltered.
                                if (responseData.length==0){
                                    showNoRecords();
                                }
                                else {

                                    // Copied into an ArrayList because these adapters take a list,
                                    // not an array.
                                    ArrayList<DmtResponseData> ticketList = new ArrayList<>(Arrays.asList(responseData));
                                    DmtTicketAdapter ticketAdapter = new DmtTicketAdapter(ticketList, getActivity());
                                    recyclerView.setAdapter(ticketAdapter);
                                }
                            }
                            else {
                                showNoRecords();
                            }
                        }
                        else if (service.getServiceId() == IntentKeys.RECHARGE) {

                            RechargeReportsDTO[] rechargeReportsDTOs = mapper.fromJson(isr, RechargeReportsDTO[].class);
                            if (rechargeReportsDTOs!=null){

                                if (rechargeReportsDTOs.length==0){
                                    showNoRecords();
                                }
                                else {

                                    ArrayList<RechargeReportsDTO> rechargeReportsArrayList = new ArrayList<>(Arrays.asList(rechargeReportsDTOs));
                                    RechargeReportAdapter reportAdapter = new RechargeReportAdapter(rechargeReportsArrayList,getActivity());
                                    recyclerView.setAdapter(reportAdapter);

                                }
                            }
                            else {
                                showNoRecords();
                            }
                        }
                        else if (service.getServiceId() == 11) {

                            BillsReportsDTO[] billReportsDTOs = mapper.fromJson(isr, BillsReportsDTO[].class);
                            if (billReportsDTOs!=null){

                                if (billReportsDTOs.length==0){
                                    showNoRecords();
                                }
                                else {

                                    ArrayList<BillsReportsDTO> billsReportsArrayList = new ArrayList<>(Arrays.asList(billReportsDTOs));
                                    // This adapter is built without the activity, unlike the
                                    // recharge and money transfer ones.
                                    BillsReportsAdapter reportAdapter = new BillsReportsAdapter(billsReportsArrayList);
                                    recyclerView.setAdapter(reportAdapter);

                                }
                            }
                            else {
                                showNoRecords();
                            }
                        }
                    }


                }
            });
        }
        else {
            AppUtils.showMessage(getActivity(), "No internet Connection");
        }

    }

    /**
     * Builds the JSON body: agent id, role and client id come from the stored login details, the
     * service from the argument, and each filter field is an empty string. A JSONException is only
     * printed, so a partly filled object is still returned. A null serviceId leaves the Service
     * key out, since JSONObject.put with null removes the key.
     */
    private String buildReportRequest(Integer serviceId) {

        JSONObject object = new JSONObject();

        try {
            object.put("AgentId", loginUtils.getUserDetails(AppConstants.USER_ID));
            object.put("BookingStatus", "");
            object.put("Role", loginUtils.getUserDetails(AppConstants.USER_ROLE));
            object.put("Service", serviceId);
            object.put("Fromdate", "");
            object.put("ToDate", "");
            object.put("BookingRefNo", "");
            object.put("APIReferenceNo", "");
            object.put("RechargeType", "");
            object.put("RechargeNumber", "");
            object.put("ClientId", loginUtils.getClientDetails(AppConstants.CLIENT_ID));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prints the full request body, user and client ids included, to standard output.
        System.out.println("Bus_Report_Request == " + object.toString());
        return object.toString();
    }

    /**
     * Requests deposit reports by appending the user id, parent id and a fixed INR currency as
     * query parameters to the get_deposit_reports resource string. The callback hides the progress
     * layout. With no network it returns without showing any message, unlike fetchReports.
     */
    private void fetchDepositReports() {

        if (AppUtils.isNetworkAvailable(getActivity())) {
            showProgress();

            ServerRequest bookingRequest = new ServerRequest(getResources().getString(R.string.get_deposit_reports)+"userId="+loginUtils.getUserDetails(AppConstants.USER_ID)+"&ParentID="+loginUtils.getClientDetails(AppConstants.PARENT_ID)+"&currencyType=INR",getActivity());

            bookingRequest.execute();

            bookingRequest.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String response) {

                    hideProgress();


                }
            });
        }

    }

    private void hideProgress(){
        progressBarLayout.setVisibility(View.GONE);
    }

    private void showProgress(){
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list too; nothing in this class makes the list visible again, so it stays hidden
     * for the life of this view.
     */
    private void showNoRecords(){
        noRecordText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Keeps cab tickets whose numeric status is 5 or 3, in input order; for example statuses [3,
     * 1, 5] give a two-element array of the first and last.
     */
    private AvailableCabsDTO[] filterCabs(AvailableCabsDTO[] availableCabsDTOs) {

        List<AvailableCabsDTO> objectsList = new ArrayList<>();

        for (AvailableCabsDTO ticket: availableCabsDTOs){

            if (ticket.getBookingStatus()==5 || ticket.getBookingStatus()==3){
                objectsList.add(ticket);
            }
        }

        return objectsList.toArray(new AvailableCabsDTO[objectsList.size()]);
    }

    /**
     * Compares the status as a string; for example statuses ["6", "5", "3"] keep the first and
     * last, so status 5 is dropped here though the other filters keep it.
     */
    private Flight_Ticket_Details_Pojo[] filterFlights(Flight_Ticket_Details_Pojo[] flight_ticket_details_pojos) {

        List<Flight_Ticket_Details_Pojo> objectsList = new ArrayList<>();

        for (Flight_Ticket_Details_Pojo ticket: flight_ticket_details_pojos){

            if (ticket.getBookingStatus().equals("6") || ticket.getBookingStatus().equals("3")){
                objectsList.add(ticket);
            }
        }

        return objectsList.toArray(new Flight_Ticket_Details_Pojo[objectsList.size()]);
    }

    /**
     * Same rule as filterCabs: numeric status 5 or 3, input order kept.
     */
    private Holiday_Ticket_Details_DTO[] filterHolidays(Holiday_Ticket_Details_DTO[] holiday_ticket_details_pojos) {
        List<Holiday_Ticket_Details_DTO> objectsList = new ArrayList<>();

        for (Holiday_Ticket_Details_DTO ticket: holiday_ticket_details_pojos){

            if (ticket.getBookingStatus()==5 || ticket.getBookingStatus()==3){
                objectsList.add(ticket);
            }
        }

        return objectsList.toArray(new Holiday_Ticket_Details_DTO[objectsList.size()]);
    }

    /**
     * Compares the status as a string against "3" and "5"; for example ["5", "6"] gives a
     * one-element array.
     */
    private Bus_Tickets_Pojo[] filterBuses(Bus_Tickets_Pojo[] busTicketsPojos) {
        List<Bus_Tickets_Pojo> objectsList = new ArrayList<>();

        for (Bus_Tickets_Pojo ticket: busTicketsPojos){

            if (ticket.getBookingStatus().equals("3") || ticket.getBookingStatus().equals("5")){
                objectsList.add(ticket);
            }
        }

        return objectsList.toArray(new Bus_Tickets_Pojo[objectsList.size()]);
    }

    /**
     * Same rule as filterCabs: numeric status 5 or 3, input order kept.
     */
    private Hotel_Tickets_DTO[] filterHotels(Hotel_Tickets_DTO[] hotel_tickets_pojos) {
        List<Hotel_Tickets_DTO> objectsList = new ArrayList<>();

        for (Hotel_Tickets_DTO ticket: hotel_tickets_pojos){

            if (ticket.getBookingStatus()==5 || ticket.getBookingStatus()==3){
                objectsList.add(ticket);
            }
        }

        return objectsList.toArray(new Hotel_Tickets_DTO[objectsList.size()]);
    }
}
