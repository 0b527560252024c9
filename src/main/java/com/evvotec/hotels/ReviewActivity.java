/*
 * Shows the booking review for a chosen hotel and set of rooms: it totals the price, collects
 * contact and guest details, optionally applies a promo code, then blocks the room on the server
 * and hands off to payment. onCreate reads the hotel, the per-room occupancy list and the search
 * selection from the launching intent. bindViews then matches the selected rooms, sums their
 * charges into the total fields and fills the views, prefillUserDetails sets the user type and
 * contact fields, and fetchPromoCodes loads codes in the background. Guest details come back
 * through onActivityResult, and the proceed button checks them, the contact fields and the terms
 * box before blockHotelRoom posts the JSON built by buildBookingRequest. All totals are held in
 * the base currency and multiplied by currencyValue only for display, while payableAmount carries
 * the unconverted figure to the payment screen.
 */
package com.evvotec.hotels;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import app.network.ApiRequest;
import app.network.ServerRequest;

import com.ipayworld.R;
import com.evvotec.common.drawer_items.pojo.Dynamic_Data_DTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.hotels.pojo.AvailableHotelsDTO;
import com.evvotec.hotels.pojo.HotelImagesDTO;
import com.evvotec.hotels.pojo.Room;
import com.evvotec.hotels.pojo.RoomDetailsDTO;
import com.evvotec.hotels.pojo.SelectionDetailsDTO;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.paymnet_gate_ways.Payment_Gateway_Main;
import com.evvotec.paymnet_gate_ways.Travel_Booking_Activity;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;
import com.evvotec.utils.DialogUtils;
import com.evvotec.utils.IntentKeys;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewActivity extends BackActivity implements View.OnClickListener {

    /**
     * Hotel read from the "SelHotel" extra; bindViews and every request builder read it, so it
     * must be set before bindViews runs.
     */
    private AvailableHotelsDTO hotel;
    /**
     * Search selection read from the "selDetails" extra: dates, night count, city, nationality,
     * hotel type and the room indexes the user picked.
     */
    private SelectionDetailsDTO selection;
    /**
     * Created as a new object in onCreate and read only by buildHotelImageJson; the image shown on
     * screen comes from the hotel's own image list instead.
     */
    private HotelImagesDTO hotelImage;
    EditText emailInput, phoneInput, promoCodeInput;
    LinearLayout promoLayout,promoCodeLayout,promoAmountLayout,convenienceLayout;
    TextView guestDetailsTv,discountTv,convenienceFeeTv,extraChargesTv,roomTotalTv,
             haveACodeTv,promoApplyTv;
    /**
     * One entry per room with its adult and child counts, from the "roomList" extra; its size is
     * the room count used in the summary, the request and the flat convenience fee.
     */
    ArrayList<Room> roomList;
    String currencyCode,currencySymbol,walletBalance,deviceToken,userName,userType;
    double currencyValue;
    /**
     * Guest names, ages and genders stay null until AddDetailsActivity returns them; the proceed
     * check treats names and ages both being null as no guest details.
     */
    String adults,children,childrenAges,guestNames=null,guestAges=null,guestGenders=null;
    /**
     * Sums in base currency, filled once by bindViews; roomTotal is a per-night amount and is
     * multiplied by the night count wherever it is used, while the tax and extra guest sums are
     * added as they are.
     */
    double roomTotal,convenienceFee,extraGuestTotal,taxTotal,grandTotal;
    /**
     * payableAmount starts as the grand total and is replaced by the discounted total when a promo
     * applies; promoCode and promoCodeAmount stay null until then.
     */
    String message,referenceNo,payableAmount,promoCode,promoCodeAmount,dynamicDataJson;
    /**
     * Room details from the hotel whose index the user selected, filled by selectRoomDetails; its
     * order drives both the totals and the RoomDetails array of the request.
     */
    ArrayList<RoomDetailsDTO> selectedRooms = new ArrayList<>();
    SessionStore sessionStore;
    Login_utils loginUtils;
    Currency_Utils currencyUtils;
    CheckBox agreeCheckBox;
    /**
     * Parsed in onCreate from the stored dynamic page data; stays null when nothing is stored, and
     * the terms dialog then has nothing to load.
     */
    Dynamic_Data_DTO[] dynamicData = null;
    /**
     * Null until the background promo request returns, so applying a code before then finds no
     * match.
     */
    GetPromoCodesDTO[] promoCodes;
    /**
     * Codes matching the typed text and this hotel type; cleared on every apply, and only its
     * first entry is used.
     */
    ArrayList<GetPromoCodesDTO> appliedPromos = new ArrayList<>();
    /**
     * Built on the first showProgress call and reused after that.
     */
    private ProgressDialog progressDialog;

    /**
     * Hides rather than discards the dialog, so showProgress can show the same instance again.
     */
    private void hideProgress() {

        if (progressDialog != null&& progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }
    /**
     * The message and flags are applied only when the dialog is first created; later calls show it
     * again with that first message.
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
     * Must run after onCreate has read hotel, selection, roomList and the currency fields, since
     * it reads all of them. It must also run only once per screen, because the totals are
     * accumulated with += and selectRoomDetails appends to selectedRooms.
     */
    private void bindViews() {

        guestDetailsTv =(TextView)findViewById(R.id.Guest_Details);
        TextView addDetailsTv = (TextView) findViewById(R.id.addDetails);
        TextView hotelNameTv = (TextView) findViewById(R.id.hotelNameTv);

        TextView hotelDescTv = (TextView) findViewById(R.id.hotelDescTv);
        TextView roomChargesTv = (TextView) findViewById(R.id.roomcharges);
        TextView roomTaxesTv = (TextView) findViewById(R.id.roomTaxes);
        TextView termsTv = (TextView) findViewById(R.id.hotel_terms_TV);
        roomTotalTv = (TextView) findViewById(R.id.roomTotalTv);
        TextView checkinTv = (TextView) findViewById(R.id.checkinTv);
        TextView checkoutTv = (TextView) findViewById(R.id.checkoutTv);
        TextView totalRoomTv = (TextView) findViewById(R.id.totalRoomTv);
        TextView totalAdultsTv = (TextView) findViewById(R.id.totalAdultsTv);
        TextView totalChildTv = (TextView) findViewById(R.id.totalChildTv);
        TextView proceedTv = (TextView) findViewById(R.id.proceedTopay);
        convenienceFeeTv = (TextView) findViewById(R.id.conveniencefee);
        convenienceLayout =(LinearLayout) findViewById(R.id.conviinence_layout);
         agreeCheckBox =(CheckBox)findViewById(R.id.checkboxAgree);
        extraChargesTv = (TextView) findViewById(R.id.extracharges);
        emailInput = (EditText) findViewById(R.id.email);
        phoneInput = (EditText) findViewById(R.id.phone);

        ImageView hotelImageView =(ImageView) findViewById(R.id.hotelImage);
        promoLayout = (LinearLayout) findViewById(R.id.promo_layout);
        promoCodeLayout=(LinearLayout)findViewById(R.id.promo_code_layout);
        haveACodeTv=(TextView)findViewById(R.id.have_a_code);
        promoCodeInput = (EditText) findViewById(R.id.promocode_et);
        promoApplyTv=(TextView) findViewById(R.id.promo_apply);
        promoAmountLayout=(LinearLayout)findViewById(R.id.promo_amount_layout);
         discountTv=(TextView)findViewById(R.id.discount_tv);

        RatingBar hotelRatingBar =(RatingBar) findViewById(R.id.hotelRating);

        hotelNameTv.setText(hotel.getHotelName());
        hotelDescTv.setText(hotel.getHotelAddress());
        checkinTv.setText(selection.getCheckIn());
        checkoutTv.setText(selection.getCheckOut());

        // The room count shown comes from roomList, while the charge sums below come from
        // selectedRooms; the two lists are filled from different sources.
        totalRoomTv.setText("Room : " + roomList.size());
        totalAdultsTv.setText("Adults : " + getTotalAdults());
        totalChildTv.setText("Child : " + getTotalChildren());
        hotelRatingBar.setRating(hotel.getStarRating());

        // Fills selectedRooms before the loop below sums its string fields; each field is parsed
        // with Double.valueOf, so a non-numeric value throws NumberFormatException out of
        // onCreate.
        selectRoomDetails();
        for(int i=0;i<selectedRooms.size();i++)
        {
            roomTotal += Double.valueOf(selectedRooms.get(i).getRoomTotal());
            taxTotal += Double.valueOf(selectedRooms.get(i).getServicetaxTotal());
            extraGuestTotal+=Double.valueOf(selectedRooms.get(i).getExtGuestTotal());

        }
        // Type 1 is a flat fee per room and night, otherwise a percentage of the total
        if(hotel.getConvenienceFeeType()==1){
            // For 3 nights, 2 rooms and a fee of 50 this gives 3 × 2 × 50 = 300.
            convenienceFee = ((Double.valueOf(selection.getNoofDays()* roomList.size())) * Double.valueOf(hotel.getConvenienceFee()));
        }else{
            // The percentage is taken of the whole stay: with a per-night room total of 100, 3
            // nights, tax 20 and extra guests 10 the base is 330, and a fee of 2 gives 330 / 100 ×
            // 2 = 6.6.
            convenienceFee = (((roomTotal*(selection.getNoofDays()))+taxTotal+extraGuestTotal) /100)*Double.parseDouble(hotel.getConvenienceFee());

        }

        // Same base as the percentage fee plus the fee itself, so the example above gives 330 +
        // 6.6 = 336.6; promo limits and discounts are later checked against this figure.
        grandTotal = ((roomTotal*selection.getNoofDays())+taxTotal+extraGuestTotal)+convenienceFee;
        // Kept as an unconverted string because startPayment sends it as the amount;
        // applyPromoCode overwrites it when a discount applies.
        payableAmount = String.valueOf(grandTotal);


        // Display only: each amount is converted with currencyValue here, while the stored totals
        // stay in base currency.
        roomChargesTv.setText(currencySymbol +AppUtils.formatAmount(roomTotal * currencyValue * selection.getNoofDays()));
        roomTaxesTv.setText(currencySymbol +AppUtils.formatAmount(taxTotal * currencyValue));

        roomTotalTv.setText(currencySymbol +AppUtils.formatAmount(grandTotal * currencyValue));

        convenienceFeeTv.setText(currencySymbol +AppUtils.formatAmount(convenienceFee * currencyValue));
        extraChargesTv.setText(currencySymbol + AppUtils.formatAmount(extraGuestTotal * currencyValue));

        // The hotel's first image is shown; with no images the placeholder drawable itself is
        // loaded, so the view still shows the placeholder.
        if (hotel.getHotelImages().size() != 0) {
            Glide
                    .with(this)
                    .load(hotel.getHotelImages().get(0).getImagepath())
                    .placeholder(R.drawable.tempbg)
                    .error(R.drawable.tempbg)
                    .into(hotelImageView);
        } else {
            Glide
                    .with(this)
                    .load(Integer.valueOf(R.drawable.tempbg))
                    .placeholder(R.drawable.tempbg)
                    .error(R.drawable.tempbg)
                    .into(hotelImageView);
        }

        // Clicks from all five views go to onClick, which dispatches on the view id.
        addDetailsTv.setOnClickListener(this);
        proceedTv.setOnClickListener(this);
        haveACodeTv.setOnClickListener(this);
        promoApplyTv.setOnClickListener(this);
        termsTv.setOnClickListener(this);
    }

    /**
     * Reads fields set by bindViews, prefillUserDetails, onActivityResult and applyPromoCode, so
     * it reflects whatever state exists when called. Android's JSONObject drops a key whose value
     * is null, so PromoCode, PromoCodeAmount and the guest fields are absent until set. A
     * JSONException is only printed, and the object built so far is still returned.
     */
    private String buildBookingRequest() {

        JSONObject mJson = new JSONObject();

        try {


            mJson.put("IsOfflineBooking", false);
            mJson.put("APIRefNo", "");
            mJson.put("HotelId", hotel.getHotelId());
            mJson.put("Names", guestNames);
            mJson.put("Ages", guestAges);
            mJson.put("Genders", guestGenders);
            mJson.put("MobileNo", phoneInput.getText().toString());
            mJson.put("EmailId", emailInput.getText().toString());
            mJson.put("Provider", hotel.getProvider());
            mJson.put("APIProvider", hotel.getAPIProvider());
            mJson.put("SecondaryProvider", hotel.getSecondaryProvider());
            mJson.put("EmergencyMobileNo", "");
            mJson.put("IdCardIssuedBy", "");
            mJson.put("nationality", selection.getNationalityid());
            mJson.put("Country", selection.getNationalityid());
            mJson.put("Allocavail", "");
            mJson.put("Allocid", "");
            mJson.put("DeviceOS", AppConstants.DEVICE_OS);
            mJson.put("DeviceOSVersion", AppConstants.DEVICE_OS_VERSION);
            mJson.put("DeviceModel", AppConstants.DEVICE_MODEL);
            // ANDROID_ID read in onCreate is sent as the device token.
            mJson.put("DeviceToken", deviceToken);
            mJson.put("ApplicationType", "2");
            mJson.put("DeviceType", "2");
            mJson.put("EProductPrice", "");
            mJson.put("CurrencyID", currencyCode);
            // The exchange rate goes with the currency code, since amounts elsewhere in this
            // request stay in base currency.
            mJson.put("CurrencyValue", currencyValue);
            mJson.put("HotelDetail", buildHotelDetails());
            mJson.put("HotelPolicy", "policy");
            mJson.put("DestinationId", selection.getCityId());
            mJson.put("CityName", selection.getCityName());
            mJson.put("ArrivalDate", selection.getCheckIn());
            mJson.put("DepartureDate", selection.getCheckOut());
            // Room count is sent as a string built from roomList, not from selectedRooms.
            mJson.put("Rooms", roomList.size() + "");
            // Adults, children and child ages come from the session store values read in onCreate,
            // not from roomList.
            mJson.put("Adults", adults);
            mJson.put("Children", children);
            mJson.put("ChildrenAges",childrenAges);
            mJson.put("UserType", userType);
            mJson.put("User", userName);
            mJson.put("NoOfdays", selection.getNoofDays());
            mJson.put("IsAgentPaymentGateway", "false");
            mJson.put("Address", "INDIA");
            mJson.put("AffiliateId", "");
            mJson.put("Fare", "");
            mJson.put("AdditionalInfo", "");
            mJson.put("Titles", "");
            mJson.put("IsBack", "");
            mJson.put("HotelType", selection.getHoteltype());
            mJson.put("Status", 1);
            mJson.put("State", "3");
            mJson.put("BookingRefNo","");
            mJson.put("PromoCode",promoCode);
            mJson.put("PromoCodeAmount",promoCodeAmount);
            mJson.put("WebsiteUrl","");
            mJson.put("PaymentId","");
            // One object per selected room, in selectedRooms order.
            mJson.put("RoomDetails", buildRoomDetailsArray());

        } catch (JSONException ex) {

            ex.printStackTrace();
        }
        return mJson.toString();
    }

    /**
     * Checks run in a fixed order, emptiness of both fields before either format, and stop at the
     * first failure with a toast naming it; returns true only when all four pass.
     */
    private boolean validateContactDetails() {

        if (!AppUtils.hasText(emailInput)) {
            AppUtils.showToast(this, "Please fill Email");
            return false;
        } else if (!AppUtils.hasText(phoneInput)) {
            AppUtils.showToast(this, "Please fill Contact No.");
            return false;
        } else if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
            AppUtils.showToast(this, "Please Enter valid Email");
            return false;
        } else if (!AppUtils.isValidPhone(phoneInput)) {
            AppUtils.showToast(this, "Please Enter valid Contact No.");
            return false;
        } else
            return true;
    }
    /**
     * Only checks that the field is not empty; matching against known codes happens in
     * applyPromoCode.
     */
    private boolean validatePromoInput() {

        if (!AppUtils.hasText(promoCodeInput)) {
            AppUtils.showToast(this, "Enter Promo code");
            return false;
        } else
            return true;
    }

    /**
     * Takes an index into selectedRooms, so it must get a valid position, as buildRoomDetailsArray
     * passes while looping.
     */
    private JSONObject buildPartnerFareDetails(int i) {

        JSONObject partnerFare = new JSONObject();
        try {
            partnerFare.put("CommissionType", selectedRooms.get(i).getCommission());
           partnerFare.put("NetFares", selectedRooms.get(i).getRoomNetTotal() );
           partnerFare.put("Commission", selectedRooms.get(i).getCommission() );


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return partnerFare;
    }


    /**
     * Needs a network connection, otherwise only shows a toast. It posts the booking JSON to the
     * block endpoint and, when the response arrives on the listener, branches on user type to
     * either a wallet dialog or a payment confirmation.
     */
    private void blockHotelRoom() {
        if (AppUtils.isNetworkAvailable(getApplicationContext()))
        {


            showProgress("Please wait", ReviewActivity.this);
            ApiRequest request = new ApiRequest(getResources().getString(R.string.block_hotel), buildBookingRequest(), this);

            request.execute();
            request.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    System.out.println("HotelResponse : " + result);
                    // A null result means no response body; the progress dialog is already hidden
                    // above, so returning here leaves the screen usable for another try.
                    if (result == null) { AppUtils.showMessage(ReviewActivity.this, "No data received"); return; }
                    try {
                        JSONObject  response = new JSONObject(result);

                          // A missing Message, BookingStatus or ReferenceNo throws JSONException,
                          // which the catch below only prints, so no message reaches the user in
                          // that case.
                          message = response.getString("Message");
                         String responseStatus = response.getString("BookingStatus");
                         referenceNo = response.getString("ReferenceNo");

                        // Success needs this exact message text together with status "1"; any
                        // other combination shows the server's message instead.
                        if (message.equals("Hotel Room Blocked Successfully")&& responseStatus.equals("1")){


                            // Agents pay from their wallet; the dialog shows the stored balance
                            // next to the converted grand total.
                            if (userType.equals(AppConstants.USER_TYPE_AGENT)){

                                final Dialog walletDialog = new Dialog(ReviewActivity.this);
                                walletDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                walletDialog.setContentView(R.layout.agent_dialog);

                                TextView payTv = (TextView) walletDialog.findViewById(R.id.pay);
                             TextView walletBalanceTv = (TextView) walletDialog.findViewById(R.id.wallet_bal);
                             TextView totalAmtTv = (TextView) walletDialog.findViewById(R.id.AmountToPay);
                                walletBalanceTv.setText(AppConstants.WALLET_BALANCE_LABEL + walletBalance);
                             // Shows grandTotal rather than payableAmount; prefillUserDetails
                             // hides the promo entry for agents, so no discount is applied on this
                             // path.
                             totalAmtTv.setText(currencySymbol +AppUtils.formatAmount(grandTotal *currencyValue));

                                ImageView finishActivity = (ImageView) walletDialog.findViewById(R.id.can_dialog);

                              ImageView walletImage=(ImageView)walletDialog.findViewById(R.id.walletimg);
                                payTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String userEmail = emailInput.getText().toString();
                                        String userNumber = phoneInput.getText().toString();
                                        // Reads the contact fields as they are when Pay is tapped,
                                        // and the reference number saved from the block response.
                                        startPayment("Name",userEmail,userNumber,referenceNo,payableAmount,true);


                                    }
                                });

                                finishActivity.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only closes the dialog; the saved reference number stays
                                        // in the field.
                                        walletDialog.dismiss();


                                    }
                                });

                                walletDialog.show();
                                // The layout is set after show so the dialog spans the screen
                                // width.
                                walletDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                            }else {
                                // Other users confirm before the payment gateway opens; No opens
                                // the hotel search screen instead.
                                DialogUtils.showConfirmDialog(ReviewActivity.this
                                        , "Click Yes to proceed!", "Payment Confirmation","Yes","No",
                                        new DialogUtils.AlertActionListener() {
                                            @Override
                                            public void onPositive() {

                                                String userEmail = emailInput.getText().toString();
                                                String userNumber = phoneInput.getText().toString();
                                                startPayment("Name",userEmail,userNumber,referenceNo,payableAmount,false);
                                            }

                                            @Override
                                            public void onNegative() {

                                              Intent i = new Intent(ReviewActivity.this, HotelSearchActivity.class);
                                              startActivity(i);
                                            }
                                        });
                            }



                        }else {
                            AppUtils.showMessage(ReviewActivity.this, message);
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            });
            // These log lines rebuild the request JSON from current state; the request sent above
            // was built when ApiRequest was created.
            System.out.println("Hotel_Request:: " + buildBookingRequest());
            Log.v("Hotel Parameters : ",buildBookingRequest());
        } else {
            AppUtils.showToast(this, "No internet Connection");
        }
    }
    /**
     * Starts an asynchronous fetch; promoCodes is replaced only when a non-null array parses, so
     * an earlier list survives a request that returns nothing.
     */
    private void fetchPromoCodes() {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            ServerRequest request = new ServerRequest(getResources().getString(R.string.get_promocodes), ReviewActivity.this);
            request.execute();
            request.setListener(new ServerRequest.ResponseListener() {
                @Override
                public void onResult(String result) {
                    if (result != null) {

                        // Gson reads the whole response as an array of promo codes.
                        ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
                        Gson jsonMapper = new Gson();
                        GetPromoCodesDTO[] promoCodeDTO = jsonMapper.fromJson
                                (new InputStreamReader(bais), GetPromoCodesDTO[].class);
                        if (promoCodeDTO != null) {
                            promoCodes = promoCodeDTO;

                        }
                    }
                }
            });


        } else {
            AppUtils.showToast(this, "No internet Connection");
        }

    }
    /**
     * Mostly copies hotel fields; ConvenienceFee is the amount computed in bindViews, so this must
     * be called after it, and ConvenienceFeeTotal is always sent as 0.
     */
    private JSONObject buildHotelDetails() {

        JSONObject mJson = new JSONObject();

        try {
            mJson.put("HotelName", hotel.getHotelName());
            mJson.put("StarRating", hotel.getStarRating());
            mJson.put("Rooms", hotel.getRooms());
            mJson.put("SupplierType", hotel.getSupplierType());
            mJson.put("Punchline", hotel.getPunchline());
            mJson.put("LocationInfo", hotel.getPunchline());
            mJson.put("RPH", hotel.getRPH());
            mJson.put("Alias", hotel.getAlias());
            mJson.put("City", hotel.getCity());
            mJson.put("MinRate", hotel.getMinRate());
            mJson.put("Events", hotel.getEvents());
            mJson.put("Email", hotel.getEmail());
            mJson.put("Description", hotel.getDescription());
            mJson.put("Longitude", hotel.getLongitude());
            mJson.put("Latitude", hotel.getLatitude());
            mJson.put("Facebook", hotel.getFacebook());
            mJson.put("PromoDetail", hotel.getPromoDetail());
            mJson.put("Twitter", hotel.getTwitter());
            mJson.put("HotelServices", hotel.getHotelServices());
            mJson.put("Fax", hotel.getFax());
            mJson.put("OtherFees", hotel.getOtherFees());
            mJson.put("PostalCode", hotel.getPostalCode());
            mJson.put("CreditCards", hotel.getCreditCards());
            mJson.put("Website", hotel.getWebsite());
            mJson.put("RoomServices", hotel.getRoomServices());
            mJson.put("PropertyCategory", hotel.getPropertyCategory());
            mJson.put("HotelPolicy", hotel.getHotelPolicy());
            mJson.put("Checkintime", hotel.getCheckintime());
            mJson.put("Floors", hotel.getFloors());
            mJson.put("Linkedin", hotel.getLinkedin());
            mJson.put("Awards", hotel.getAwards());
            // The computed fee in base currency, not the hotel's configured rate, which goes out
            // under ConvenienceFeeType's neighbour fields.
            mJson.put("ConvenienceFee",convenienceFee);
            mJson.put("ConvenienceFeeType", hotel.getConvenienceFeeType());
            mJson.put("WebService", hotel.getWebService());
            mJson.put("Provider", hotel.getProvider());
            mJson.put("APIProvider", hotel.getAPIProvider());
            mJson.put("SecondaryProvider", hotel.getSecondaryProvider());
            mJson.put("RoomCombination", hotel.getRoomCombination());
            mJson.put("RoomChain", hotel.getRoomChain());
            // Serializes the hotelImage field rather than any entry of the hotel's image list.
            mJson.put("HotelImages", buildHotelImageJson());
            mJson.put("HotelAddress", hotel.getHotelAddress());
            mJson.put("Facilities", hotel.getFacilities());
            mJson.put("VideoURL", hotel.getVideoURL());
            mJson.put("HotelChain", hotel.getHotelChain());
            mJson.put("Checkouttime", hotel.getCheckouttime());
            mJson.put("Distances", hotel.getDistances());
            mJson.put("AdditionalInfo", hotel.getAdditionalInfo());
            mJson.put("ConvenienceFeeTotal", 0);
            mJson.put("AffiliateId",hotel.getAffiliateId());
            mJson.put("CountryCode",hotel.getCountryCode());

        } catch (JSONException ex) {

            ex.printStackTrace();
        }
        return mJson;
    }

    private JSONObject buildHotelImageJson() {

        JSONObject mJson = new JSONObject();
        try {
            mJson.put("Imagedesc", hotelImage.getImagedesc());
            mJson.put("Imagepath", hotelImage.getImagepath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJson;
    }

    /**
     * Builds one JSON object per selected room in list order; a JSONException ends the loop, and
     * the rooms added so far are returned.
     */
    private JSONArray buildRoomDetailsArray() {
        JSONArray roomDetailsArray = new JSONArray();

        try {
            for (int i = 0; i < selectedRooms.size(); i++) {
                JSONObject mainObject = new JSONObject();
                mainObject.put("RoomIndex", selectedRooms.get(i).getRoomIndex());
                mainObject.put("RateType", selectedRooms.get(i).getRateType());
                mainObject.put("RoomType", selectedRooms.get(i).getRoomType());
                mainObject.put("RoomBasis", selectedRooms.get(i).getRoomBasis());
                mainObject.put("RoomTypeCode", selectedRooms.get(i).getRoomTypeCode());
                mainObject.put("RatePlanCode", selectedRooms.get(i).getRatePlanCode());
                mainObject.put("WsKey", selectedRooms.get(i).getWsKey());
                mainObject.put("RoomTotal", selectedRooms.get(i).getRoomTotal());
                mainObject.put("RoomNetTotal", selectedRooms.get(i).getRoomNetTotal());
                mainObject.put("ExtGuestTotal", selectedRooms.get(i).getExtGuestTotal());
                mainObject.put("ServicetaxTotal", selectedRooms.get(i).getServicetaxTotal());
                mainObject.put("RoomCancellationPolicy", selectedRooms.get(i).getRoomCancellationPolicy());
                mainObject.put("NoOfPax", selectedRooms.get(i).getNoOfPax());
                mainObject.put("RefundRule",selectedRooms.get(i).getRefundRule());
                mainObject.put("Inclusions", selectedRooms.get(i).getInclusions());
                mainObject.put("IsInclusion", selectedRooms.get(i).isInclusion());
                // Passes the loop index so the partner fare reads the same room as this object.
                mainObject.put("PartnerFareDatails", buildPartnerFareDetails(i));
                mainObject.put("Exclusions", selectedRooms.get(i).getExclusions());
                mainObject.put("Images", selectedRooms.get(i).getHotelImages());
                mainObject.put("RoomView",selectedRooms.get(i).getRoomView());
                mainObject.put("MaxChildOccupancy", selectedRooms.get(i).getMaxChildOccupancy());
                mainObject.put("MaxAdultOccupancy", selectedRooms.get(i).getMaxAdultOccupancy());
                mainObject.put("Validdays", selectedRooms.get(i).getValiddays());
                mainObject.put("Commission", selectedRooms.get(i).getCommission());
                mainObject.put("RoomCount", selectedRooms.get(i).getRoomCount());
                mainObject.put("expediaPropertyId", selectedRooms.get(i).getExpediaPropertyId());
                mainObject.put("HotelPackage", selectedRooms.get(i).getHotelPackage());
                mainObject.put("BedType", selectedRooms.get(i).getBedType());
                mainObject.put("RoomAmenities", selectedRooms.get(i).getRoomAmenities());
                mainObject.put("IncExcCondition", selectedRooms.get(i).getIncExcCondition());
                mainObject.put("Discount", selectedRooms.get(i).getDiscount());
                mainObject.put("RoomDescription", selectedRooms.get(i).getRoomDescription());

                roomDetailsArray.put(mainObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return roomDetailsArray;
    }

    /**
     * Compares each selected index string with the hotel room's index turned into a string. Each
     * match is appended to selectedRooms, so an index listed twice adds the room twice. Returns
     * the last match, or null when nothing matches.
     */
    private RoomDetailsDTO selectRoomDetails(){

        RoomDetailsDTO roomDetailsDTO=null;
        for (int j=0;j<hotel.getRoomDetails().size();j++) {

            for (int i = 0; i < selection.getSelectedRooms().size(); i++) {

                if (selection.getSelectedRooms().get(i).equals(hotel.getRoomDetails().get(j).getRoomIndex() + "")) {
                    selectedRooms.add(hotel.getRoomDetails().get(j));
                    roomDetailsDTO = hotel.getRoomDetails().get(j);
                }
            }

        }
        return roomDetailsDTO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used when opening AddDetailsActivity; a null intent, as when
        // the user backs out, leaves earlier guest details untouched.
        if (requestCode == 2) {
            if (data != null) {

                guestNames=data.getStringExtra("totalNames");
                guestAges=data.getStringExtra("totalAges");
                guestGenders=data.getStringExtra("totalGenders");

                // The label shows the first guest plus a count of the others, so one is taken off
                // the total headcount.
                int guestDetailsCount = (getTotalAdults()+getTotalChildren())-1;

                // A missing or empty result resets the label to its default text.
                if (guestNames==null || guestNames.equals("") || guestNames.isEmpty()){
                    guestDetailsTv.setText("Guest details");
                }else {
                    // Takes the entry before the first "~", turns "|" into spaces and strips
                    // "adt"; names "A|B~C|D" with 2 adults and 1 child show as "A B +2".
                    String guestName = guestNames.split("~")[0].replaceAll("\\|", " ").replaceAll("adt","");
                    guestDetailsTv.setTextColor(getResources().getColor(R.color.colorAccent));
                    guestDetailsTv.setText(guestName + " +" + guestDetailsCount);
                }


            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proceedTopay:
                // Blocking only starts when contact details, guest details and the terms box all
                // pass, in that order; each failure shows one toast and stops.
                if (!validateContactDetails()) {
                    return;
                } else if (guestNames==null && guestAges==null) {
                    AppUtils.showToast(this, "Please Enter Guest Details");
                } else if (!agreeCheckBox.isChecked()){
                    AppUtils.showToast(this, "Please Agree Terms & Conditions");
                }else
                    blockHotelRoom();
                break;
            case R.id.addDetails:
                Intent intent = new Intent(this, AddDetailsActivity.class);
                // The result comes back to onActivityResult under request code 2.
                intent.putExtra("roomList", roomList);
                intent.putExtra("SelHotel", hotel);
                startActivityForResult(intent, 2);
                break;
            case R.id.have_a_code:
                // Only reveals the code entry; the code is checked when the apply button is
                // tapped.
                promoCodeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.promo_apply:
                if (!validatePromoInput()) {
                    return;
                } else
                    applyPromoCode();
                break;
                case R.id.hotel_terms_TV:
                showTermsDialog();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_review);

        final TextView toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
        setupToolbar();
        toolbarTitle.setText("Booking Review");

        loginUtils = new Login_utils(this);
        currencyUtils = new Currency_Utils(this);
        // Currency fields are read before bindViews, which formats every amount with them; the
        // stored rate must parse as a number or parseDouble throws.
        currencyCode=currencyUtils.getCurrencyValue("Currency");
        currencyValue =Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        currencySymbol=currencyUtils.getCurrencyValue("Currency_Symbol");
        hotel = (AvailableHotelsDTO) getIntent().getSerializableExtra("SelHotel");
        roomList = (ArrayList) getIntent().getSerializableExtra("roomList");
        selection = (SelectionDetailsDTO) getIntent().getSerializableExtra("selDetails");
        hotelImage =new HotelImagesDTO();
        sessionStore = new SessionStore(this);
        // Headcounts for the request come from the session store, kept separately from the
        // per-room counts in roomList.
        adults = sessionStore.getValue("Adults");
        children = sessionStore.getValue("Child");
        childrenAges = sessionStore.getValue("ChildAges");

        System.out.println("Adults:" + adults + "  Children:" + children);

        deviceToken = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Order matters: bindViews needs the intent extras and currency fields above, and
        // prefillUserDetails writes into views that bindViews looks up.
        bindViews();
        prefillUserDetails();
        // Runs in the background, so promoCodes may still be null when the user first taps apply.
        fetchPromoCodes();

        // The terms dialog reads dynamicData later; when nothing is stored the array stays null.
        dynamicDataJson = loginUtils.getDynamicData(AppConstants.DYNAMIC_DATA);
        if (dynamicDataJson!=null) {

            ByteArrayInputStream bais = new ByteArrayInputStream(dynamicDataJson.getBytes());
            Gson jsonMapper = new Gson();
            dynamicData = jsonMapper.fromJson
                    (new InputStreamReader(bais), Dynamic_Data_DTO[].class
                    );
        }

    }

    /**
     * Hotel type "1" accepts only codes with service type 5, and any other type only service type
     * 18; the code match is exact and case-sensitive. If the promo list has not loaded, nothing
     * matches and the invalid code alert shows.
     */
    public void applyPromoCode(){
        appliedPromos.clear();
        for (int i = 0; promoCodes != null && i < promoCodes.length; i++) {

            if (selection.getHoteltype().equals("1")){

                if (promoCodeInput.getText().toString().equals(promoCodes[i].getCode())
                        && promoCodes[i].getServiceType()==5) {
                    appliedPromos.add(promoCodes[i]);
                }
            }else if (promoCodeInput.getText().toString().equals(promoCodes[i].getCode())
                    && promoCodes[i].getServiceType()==18) {
                appliedPromos.add(promoCodes[i]);
            }
        }
        if (appliedPromos.size()==0){
            showAlert("Invalid PromoCode !");
        }else {

            // Only the first matching promo is checked and applied.
            String fromDate=appliedPromos.get(0).getValidFrom();
            String tillDate=appliedPromos.get(0).getValidTill();
            // Limits and discount pass through String.valueOf and parseDouble, so they work
            // whatever numeric type the getters return.
            double minimumAmount=Double.parseDouble(String.valueOf(appliedPromos.get(0).getFromAmount()));
            double maximumAmount=Double.parseDouble(String.valueOf(appliedPromos.get(0).getToAmount()));

            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
            // Today is formatted and parsed back to drop the time part, so equals can match a
            // promo that starts or ends today; the range is inclusive at both ends.
            String currentDate=dateFormat.format(Calendar.getInstance().getTime());

            try {
                Date fromdate = dateFormat.parse(fromDate);
                Date tilldate = dateFormat.parse(tillDate);
                Date currentdate= dateFormat.parse(currentDate);


                if ((fromdate.before(currentdate)|| currentdate.equals(fromdate)) && (tilldate.after(currentdate)|| currentdate.equals(tilldate))){

                    // Limits are compared with the unconverted grand total, so they are in base
                    // currency; limits of 100 and 500 accept a total of 336.6.
                    if (grandTotal >= minimumAmount && grandTotal <= maximumAmount){

                        int discountType =appliedPromos.get(0).getDiscountType();
                        double discountValue =Double.parseDouble(String.
                                valueOf(appliedPromos.get(0).getDiscount()));
                        promoCode=appliedPromos.get(0).getCode();

                        if (discountType==0){
                            // Type 0 is a percentage of the grand total: 336.6 with a value of 10
                            // gives 33.66 off and a payable amount of 302.94.
                            double discountAmount = ((grandTotal / 100) * discountValue);
                            double totalAmount = grandTotal - discountAmount;
                            payableAmount=String.valueOf(totalAmount);
                            promoCodeAmount=String.valueOf(discountAmount);
                            promoLayout.setVisibility(View.GONE);
                            promoAmountLayout.setVisibility(View.VISIBLE);
                            discountTv.setText(currencySymbol + AppUtils.formatAmount(discountAmount * currencyValue));
                            roomTotalTv.setText(currencySymbol + AppUtils.formatAmount(totalAmount * currencyValue));

                         }else {
                            // Any other type subtracts the value as a flat amount, so 50 off 336.6
                            // leaves 286.6.
                            double discountAmount = discountValue;
                            double totalAmount = grandTotal - discountValue;
                            payableAmount=String.valueOf(totalAmount);
                            promoCodeAmount=String.valueOf(discountAmount);
                            promoLayout.setVisibility(View.GONE);
                            promoAmountLayout.setVisibility(View.VISIBLE);
                            discountTv.setText(currencySymbol + AppUtils.formatAmount(discountAmount * currencyValue));
                            roomTotalTv.setText(currencySymbol + AppUtils.formatAmount(totalAmount * currencyValue));


                        }

                    }else {
                        // Limits are converted for the message and cast to int, which drops the
                        // fraction, so 99.9 shows as 99.
                        int minimum=(int)(minimumAmount*currencyValue);
                        int maximum=(int)(maximumAmount*currencyValue);
                        String message="Promo Code is Valid only when \nTotal Amount is in between\n"
                                +currencySymbol+" "+minimum+" and "+currencySymbol+" "+maximum;
                        showAlert(message);


                    }

                }else {
                    showAlert("Promocode Expired !");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The user type is read from stored login details; users and agents get their contact fields
     * filled, and anyone else is treated as secondary with the literal user name "null". Must run
     * after bindViews because it writes into views found there.
     */
    public void prefillUserDetails() {

        if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_USER)) {

            userType=AppConstants.USER_TYPE_USER;
            userName=loginUtils.getUserDetails(AppConstants.USER_ID);
            emailInput.setText(loginUtils.getUserDetails(AppConstants.EMAIL));
            phoneInput.setText(loginUtils.getUserDetails(AppConstants.MOBILE));
        }else if (loginUtils.getUserDetails(AppConstants.USER_TYPE).equals(AppConstants.USER_TYPE_AGENT)) {

            userType=AppConstants.USER_TYPE_AGENT;
            userName=loginUtils.getUserDetails(AppConstants.USER_ID);
            walletBalance = loginUtils.getUserDetails(AppConstants.WALLET_BALANCE);
            emailInput.setText(loginUtils.getUserDetails(AppConstants.EMAIL));
            phoneInput.setText(loginUtils.getUserDetails(AppConstants.MOBILE));
            // Agents do not see the convenience fee row or the promo entry, while the totals
            // computed earlier in bindViews still include the fee.
            convenienceLayout.setVisibility(View.GONE);
            promoLayout.setVisibility(View.GONE);

        }else {

            userType=AppConstants.USER_TYPE_SECONDARY;
            userName="null";
        }
    }

    /**
     * The dialog is not cancelable by back or outside touch, so only the close image dismisses it.
     */
    public void showTermsDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.terms_con_dialog);
        dialog.setCancelable(false);

        ImageView dismissTextView = (ImageView) dialog.findViewById(R.id.closePopup);
        dismissTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });

        WebView termCondition = (WebView) dialog.findViewById(R.id.wb_webview);
        termCondition.getSettings().setJavaScriptEnabled(true);

        // Loads every entry whose page is "3", so the last such entry wins; without one the page
        // stays empty.
        if (dynamicData != null) for (Dynamic_Data_DTO dynamicData_dto : dynamicData) {

            if (dynamicData_dto.getPage().equals("3")) {
                termCondition.loadDataWithBaseURL("", dynamicData_dto.getContentDescription(),
                        "text/html", "UTF-8", "");
            }

        }
        // Links are loaded inside the same WebView instead of being handed to another app.
        termCondition.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sums adults across roomList for the summary text and the guest label count; an empty list
     * gives 0.
     */
    public int getTotalAdults() {

        int count = 0;
        for (int i=0;i<roomList.size();i++){

            count=count+roomList.get(i).getAdults();

        }
        return count;

    }

    /**
     * Same as getTotalAdults for children; an empty list gives 0.
     */
    public int getTotalChildren(){

        int  count = 0;
        for (int i=0;i<roomList.size();i++){

            count=count+roomList.get(i).getChild();
        }
        return count;
    }

    /**
     * The OK handler does nothing, so the dialog just closes.
     */
    private void showAlert(String message) {

        DialogUtils.showAlertDialog(this, message, "Alert!", "Ok", new DialogUtils.AlertListener() {
            @Override
            public void onOk() {

            }
        });

    }

    /**
     * Both branches send the same extras and differ only in the target screen and the payment
     * mode; the amount is the unconverted payableAmount string.
     */
    public void startPayment(String username,String userEmail,String userNumber,String referenceNo,
                             String payableAmount,boolean payFromWallet){
        if (payFromWallet){
            Intent intent =new Intent(ReviewActivity.this, Travel_Booking_Activity.class);
            intent.putExtra(IntentKeys.SERVICE,IntentKeys.SERVICE_HOTEL);
            intent.putExtra(IntentKeys.NAME,username);
            intent.putExtra(IntentKeys.PAYMENT_MODE,IntentKeys.MODE_WALLET);
            intent.putExtra(IntentKeys.EMAIL,userEmail);
            intent.putExtra(IntentKeys.AMOUNT,payableAmount);
            intent.putExtra(IntentKeys.REFERENCE_NO,referenceNo);
            intent.putExtra(IntentKeys.MOBILE,userNumber);
            startActivity(intent);
        }else {
            Intent intent =new Intent(ReviewActivity.this, Payment_Gateway_Main.class);
            intent.putExtra(IntentKeys.SERVICE,IntentKeys.SERVICE_HOTEL);
            intent.putExtra(IntentKeys.NAME,username);
            intent.putExtra(IntentKeys.PAYMENT_MODE,IntentKeys.MODE_GATEWAY);
            intent.putExtra(IntentKeys.EMAIL,userEmail);
            intent.putExtra(IntentKeys.AMOUNT,payableAmount);
            intent.putExtra(IntentKeys.REFERENCE_NO,referenceNo);
            intent.putExtra(IntentKeys.MOBILE,userNumber);
            startActivity(intent);
        }

    }


}
