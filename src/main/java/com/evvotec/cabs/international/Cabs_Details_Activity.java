/*
 * Shows the details of one cab chosen from search results and lets the user pick extra priced
 * equipment before moving on to review. onCreate reads the cab and the selection from the intent
 * extras "SelCab" and "selDetails". It also reads the currency symbol and rate, then binds and
 * fills the views and requests the rental conditions. That response is parsed into Terms_DTO and
 * is kept both on the activity and on the selection. Equipment quantities live in one shared map
 * keyed by equipment index, which is wrapped as the single element of the selection's equipment
 * array. Proceeding to pay pads that map and forwards both objects to Cab_Review_Activity.
 */
package com.evvotec.cabs.international;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import app.network.ApiRequest;

import com.ipayworld.R;
import com.evvotec.cabs.international.b.AdditionalEquipmentAdapter;
import com.evvotec.cabs.international.pojo.AdditionalPricedEquipsDTO;
import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.SelectionCabDetailsDTO;
import com.evvotec.cabs.international.pojo.Terms_DTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.custom.FontLoader;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BackActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Cabs_Details_Activity extends BackActivity implements View.OnClickListener {
    Currency_Utils currencyUtils;
    private TextView carNameTv, similarTypeTv, carFareTv, carDescriptionTv, carEquipTv, transmissionTv, acTv,proceedToPayTv,extrasTotalTv,supplierInfoTv;
    private ImageView carImageView;
    LinearLayout includesLayout,recyclerLayout,offersLayout,termsLayout;
    ImageView arrowImage;
    RecyclerView equipRecycler;
    /**
     * Tracks whether the charges and offers sections are shown; it starts false to match bindViews
     * hiding both sections.
     */
    Boolean detailsExpanded = false;
    ProgressDialog progressDialog;

    private AvailableCabsDTO selectedCab;
    private SelectionCabDetailsDTO selectionDetails;
    String currencySymbol;
    /**
     * Multiplier applied to every amount shown, parsed in onCreate from the stored
     * "Currency_Value" string; a non-numeric value makes Double.parseDouble throw there.
     */
    double currencyRate;
    /**
     * Maps equipment index, meaning the position in getAdditionalPricedEquips, to the chosen
     * quantity. This same instance is re-wrapped into the selection's equipment array after every
     * change, so the array's first map and this field are the same object.
     */
    HashMap<Integer,Integer> equipQuantities=new HashMap<Integer, Integer>();
    AdditionalEquipmentAdapter equipAdapter;

    /**
     * Hides rather than dismisses, so showProgress can show the same dialog instance again.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.hide();
    }
    /**
     * Builds the rental-conditions request from the cab key, pick-up and return times, both
     * providers and the selection's source and destination city ids. If a put throws
     * JSONException, the trace is printed and the fields added before it are still returned.
     */
    private String buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("Key", selectedCab.getKey());
            body.put("PickUpDateTime", selectedCab.getAdditionalInfo().getPickUpDateTime());
            body.put("ReturnDateTime", selectedCab.getAdditionalInfo().getReturnDateTime());
            body.put("Provider",selectedCab.getProvider());
            body.put("SecondaryProvider",selectedCab.getSecondaryProvider());
            body.put("SourceId",selectionDetails.getcheckInCityId());
            body.put("DestinationId",selectionDetails.getcheckOutCityId());
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
    Terms_DTO terms;
    /**
     * terms is set only by the rental-conditions response and stays null until then.
     * addTermsSections shows the fallback line while there is none.
     */
    private void showTermsDialog(){
        final Dialog termsDialog= new Dialog(this);
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.setContentView(R.layout.cab_terms);
        LinearLayout termsContainer=termsDialog.findViewById(R.id.set_terms);
        ImageView closeIcon=termsDialog.findViewById(R.id.closePopup);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termsDialog.dismiss();
            }
        });
        // A new Dialog is built on each open, so the sections are added to a fresh container and
        // never pile up across opens.
        addTermsSections(termsContainer,terms);
        termsDialog.show();
        // The window size is set after show() so the dialog spans the screen width and wraps its
        // height.
        termsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    private void showSupplierDialog(){
        final Dialog supplierDialog= new Dialog(this);
        supplierDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        supplierDialog.setContentView(R.layout.cab_supplier_info);
        TextView supplierAddTv=supplierDialog.findViewById(R.id.address_tv);
        TextView supplierMobileTv=supplierDialog.findViewById(R.id.mobile_tv);
        TextView supplierLocationTv=supplierDialog.findViewById(R.id.location_tv);


        ImageView closeIcon=supplierDialog.findViewById(R.id.closePopup);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supplierDialog.dismiss();
            }
        });
        // Treats both a Java null and the literal text "null" from the vendor data as missing,
        // showing "Not Available" instead.
        if(selectedCab.getAdditionalInfo().getVendorDetails().getAddress()!=null && !selectedCab.getAdditionalInfo().getVendorDetails().getAddress().equals("null"))
        {
            supplierAddTv.setText(""+selectedCab.getAdditionalInfo().getVendorDetails().getAddress());
        }
        else
        {
            supplierAddTv.setText("Not Available");
        }
        if(selectedCab.getAdditionalInfo().getVendorDetails().getTelephone()!=null && !selectedCab.getAdditionalInfo().getVendorDetails().getTelephone().equals("null"))
        {
            supplierMobileTv.setText(""+selectedCab.getAdditionalInfo().getVendorDetails().getTelephone());
        }
        else
        {
            supplierMobileTv.setText("Not Available");
        }

        // No location field is read from the vendor details, so this line always shows "Not
        // Available".
        supplierLocationTv.setText("Not Available");

        supplierDialog.show();
        supplierDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
    @Override
    public void onClick(View view) {
        // All four clickable views registered in bindViews route here by id.
        switch (view.getId()) {
            case R.id.includes_layout:
                // Each tap flips between showing and hiding both the charges list and the offers
                // list, and swaps the arrow icon to match.
                if (!detailsExpanded) {
                    recyclerLayout.setVisibility(View.VISIBLE);
                    offersLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_18dp));
                    detailsExpanded = true;


                } else {

                    recyclerLayout.setVisibility(View.GONE);
                    offersLayout.setVisibility(View.GONE);
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_side_black_18dp));
                    detailsExpanded = false;
                }
                break;
            case R.id.proceedTopay:
                // Pads the quantities first, so the review screen gets an entry for every priced
                // equipment index even if the user never changed one.
                ensureEquipmentList();
                for (int k=0;k<selectionDetails.getEquipment_array().size();k++)
                {
                    System.out.println("Position:: "+selectionDetails.getEquipment_array().get(k));
                }
                Intent i=new Intent(Cabs_Details_Activity.this,Cab_Review_Activity.class);
                // The extras use the same keys that onCreate reads, so the review screen receives
                // the cab and the selection together with its equipment array and, if already
                // loaded, its terms.
                i.putExtra("SelCab",selectedCab);
                i.putExtra("selDetails",selectionDetails);
                startActivity(i);
                break;
            case R.id.terms_layout:
                showTermsDialog();
                break;

            case R.id.supplier_info:
                showSupplierDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cab_details_activity);
        TextView toolBarTitle= findViewById(R.id.toolbartitle);
        // The title is set after setupToolbar from BackActivity, on the toolbar's own title view.
        setupToolbar();
        toolBarTitle.setText("Cab Details");
        currencyUtils=new Currency_Utils(Cabs_Details_Activity.this);
        // Both extras must be present, because nearly every later method dereferences selectedCab
        // and selectionDetails.
        selectedCab = (AvailableCabsDTO) getIntent().getSerializableExtra("SelCab");
        selectionDetails = (SelectionCabDetailsDTO) getIntent().getSerializableExtra("selDetails");
        currencySymbol = currencyUtils.getCurrencyValue("Currency_Symbol");
        currencyRate = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        // The currency symbol and rate must be read before bindViews, since populateViews formats
        // the fare with them.
        bindViews();
        fetchRentalConditions();

    }
    public void fetchRentalConditions()
    {
        // Without a network, only a message is shown and terms stays null, so the terms dialog
        // then shows its fallback line.
        if(AppUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress("Please Wait....",Cabs_Details_Activity.this);
            String request=buildRequestBody();
            ApiRequest api=new ApiRequest(getResources().getString(R.string.get_rental_conditions),request,this);
            api.execute();
            api.setListener(new ApiRequest.ResponseListener() {
                @Override
                public void onResult(String response) {
                    // The progress dialog is hidden on any result, including a null response.
                    hideProgress();
                    if(response!=null)
                    {
                        // A non-null response replaces terms with the Gson result, which may be
                        // null. Only a non-null result is copied onto the selection that is
                        // forwarded later.
                        final ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes());
                        final Gson jsonMapper = new Gson();
                        InputStreamReader reader = new InputStreamReader(is);
                        terms = jsonMapper.fromJson(reader, Terms_DTO.class);
                        if(terms!=null)
                            selectionDetails.setTerms_dto(terms);
                    }

                }
            });
        }
        else {
            AppUtils.showMessage(Cabs_Details_Activity.this, "No internet Connection");
        }
    }
    // fills missing equipment positions with a zero quantity
    public void ensureEquipmentList()
    {
        // The second test compares the outer list's size with the equipment count, and this class
        // always builds that list with one element. So with two or more priced equipments the
        // branch runs on every call, and with exactly one it runs only when the list is null.
        if(selectionDetails.getEquipment_array()==null || selectionDetails.getEquipment_array().size()<selectedCab.getAdditionalInfo().getAdditionalPricedEquips().size())
        {
            if(selectionDetails.getEquipment_array()==null)
            {
                // Every index is set to 0 here, overwriting any value already in the map.
                for(int k=0;k<selectedCab.getAdditionalInfo().getAdditionalPricedEquips().size();k++)
                {
                    equipQuantities.put(k,0);
                }
                ArrayList<HashMap<Integer,Integer>> equip_array=new ArrayList<HashMap<Integer,Integer>>();
                equip_array.add(equipQuantities);
                selectionDetails.setEquipment_array(equip_array);
            }
            else
            {
                for(int k=0;k<selectedCab.getAdditionalInfo().getAdditionalPricedEquips().size();k++)
                {
                    // Only the first map is checked, which is equipQuantities whenever the array
                    // was set by this class. Example: with 3 equipments and the map {1:2}, indices
                    // 0 and 2 are added as 0, giving {0:0, 1:2, 2:0}.
                    if(!selectionDetails.getEquipment_array().get(0).containsKey(k))
                    {
                        equipQuantities.put(k,0);
                        ArrayList<HashMap<Integer,Integer>> equip_array=new ArrayList<HashMap<Integer,Integer>>();
                        equip_array.add(equipQuantities);
                        selectionDetails.setEquipment_array(equip_array);
                    }
                }
            }

        }
    }

    public void bindViews()
    {
        carImageView = findViewById(R.id.CarImageV);
        carNameTv = findViewById(R.id.CarNameTV);
        similarTypeTv = findViewById(R.id.similarTypeCarTV);
        carDescriptionTv = findViewById(R.id.CarDescpTV);
        carFareTv = findViewById(R.id.CarFareTV);
        carEquipTv = findViewById(R.id.CarequipTV);
        acTv = findViewById(R.id.air_condition);
        transmissionTv = findViewById(R.id.car_transmission);
        includesLayout = findViewById(R.id.includes_layout);
        arrowImage = findViewById(R.id.arrow);
        recyclerLayout = findViewById(R.id.recycler_layout);
        offersLayout = findViewById(R.id.offers_layout);
        equipRecycler=findViewById(R.id.price_equip_recycle);
        proceedToPayTv=findViewById(R.id.proceedTopay);
        extrasTotalTv=findViewById(R.id.extras_total_tv);
        termsLayout=findViewById(R.id.terms_layout);
        supplierInfoTv=findViewById(R.id.supplier_info);
        // Both sections start collapsed, matching detailsExpanded being false.
        recyclerLayout.setVisibility(View.GONE);
        offersLayout.setVisibility(View.GONE);
        // The views must be bound before populateViews writes to them, and click listeners are
        // attached afterwards.
        populateViews();
        proceedToPayTv.setOnClickListener(this);
        includesLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        supplierInfoTv.setOnClickListener(this);


    }
    public void populateViews()
    {
        // Glide loads the cab image, using the same drawable as placeholder while loading and as
        // the image on error.
        DrawableTypeRequest imageRequest = Glide.with(this)
                .load(selectedCab.getImage());
        imageRequest.placeholder(R.drawable.camry);
        imageRequest.error(R.drawable.camry);
        imageRequest.into(carImageView);
        carNameTv.setText(""+selectedCab.getName());
        similarTypeTv.setText(""+selectedCab.getSubName());
        // Gives for example "5 Seats  | 4 Doors | 3 Baggage"; the two joined strings leave a
        // double space after "Seats".
        carDescriptionTv.setText(selectedCab.getSeatingCapacity()+" Seats "+" | "+selectedCab.getAdditionalInfo().getDoorCount()+" Doors"+" | "+selectedCab.getAdditionalInfo().getBaggageQuantity()+" Baggage");
        // The total amount string is parsed and then shown converted. Example: "100.0" at a rate
        // of 2.5 is formatted from 250.0.
        double finalFare = Double.parseDouble(selectedCab.getTotalAmount());
        // When the stored symbol equals this exact string, AppUtils adjusts the text view before
        // the amount is set.
        if (currencySymbol.equals("\u062F\u002E\u0625 ")) {
            AppUtils.adjustForArabicCurrency(carFareTv);
        }
        carFareTv.setText(currencySymbol+AppUtils.formatAmount(finalFare*currencyRate));
        carEquipTv.setText(""+selectedCab.getAdditionalInfo().getFuelPolicy().getType().toString().toLowerCase());
        // Only the AC case sets the text; otherwise the layout's text stays and just the non-AC
        // icon is set.
        if(selectedCab.getAdditionalInfo().getAirConditionInd())
        {
            acTv.setText("AC");
            acTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.car_ac,0,0,0);
        }
        else
        {
            acTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cab_non_ac,0,0,0);
        }
        transmissionTv.setText(selectedCab.getAdditionalInfo().getTransmissionType()+" Transmission");
        // matches needs the whole string to equal "Manual", so any other value, including
        // "manual", gets the automatic icon.
        if(selectedCab.getAdditionalInfo().getTransmissionType().matches("Manual"))
        {
            transmissionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.manual_trans,0,0,0);
        }
        else
        {
            transmissionTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.auto_trans,0,0,0);
        }
        // setting initial price equipment totals
        if (currencySymbol.equals("\u062F\u002E\u0625 ")) {
            AppUtils.adjustForArabicCurrency(extrasTotalTv);
        }
        // The extras total starts at a literal 0.0 and is only converted and formatted once a
        // quantity changes.
        extrasTotalTv.setText(currencySymbol+"0.0");



        //add vehicle charges sections


        addVehicleCharges(recyclerLayout);
        //add spl offers sections
        addSpecialOffers(offersLayout);
        setupEquipmentList(selectedCab.getAdditionalInfo().getAdditionalPricedEquips());



    }

    private void setupEquipmentList(ArrayList<AdditionalPricedEquipsDTO> additional_equip)
    {
        // The adapter gets this activity and the priced-equipment list, whose order defines the
        // indices used as keys in equipQuantities.
        equipAdapter=new AdditionalEquipmentAdapter(Cabs_Details_Activity.this,additional_equip);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        equipRecycler.setLayoutManager(mLayoutManager);
        equipRecycler.setItemAnimator(new DefaultItemAnimator());
        equipRecycler.setHasFixedSize(true);
        equipRecycler.setAdapter(equipAdapter);
    }
    private void addSpecialOffers(LinearLayout offersLayout)
    {

        // Appends one 12sp TextView per offer name. Views are only ever appended, so this relies
        // on populateViews running once.
        if(selectedCab.getAdditionalInfo().getSpecialOffers().size()>0)
        {
            TextView[] textViewGroup = new TextView[selectedCab.getAdditionalInfo().getSpecialOffers().size()];
            for(int k=0;k<selectedCab.getAdditionalInfo().getSpecialOffers().size();k++)
            {
                String offers=	selectedCab.getAdditionalInfo().getSpecialOffers().get(k).getName();
                TextView tv= new TextView(Cabs_Details_Activity.this);
                tv.setText(" "+offers+" ");
                offersLayout.addView(tv);
                textViewGroup[k]=tv;
                FontLoader fontloader= new FontLoader(this);
                tv.setTypeface(fontloader.loadDefaultFont());
                tv.setPadding(5, 5, 5, 5);
                tv.setTextSize(12);

            }
        }
    }
    private void addVehicleCharges(LinearLayout chargesLayout)
    {

        // Appends one 12sp TextView per vehicle charge description, each with a green tick icon on
        // the left.
        if(selectedCab.getAdditionalInfo().getVehicleCharges().size()>0)
        {
            TextView[] textViewGroup = new TextView[selectedCab.getAdditionalInfo().getVehicleCharges().size()];
            for(int k=0;k<selectedCab.getAdditionalInfo().getVehicleCharges().size();k++)
            {
                String charges=	selectedCab.getAdditionalInfo().getVehicleCharges().get(k).getDescription();
                TextView tv= new TextView(Cabs_Details_Activity.this);
                tv.setText(" "+charges+" ");
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_tick,0, 0,0);
                chargesLayout.addView(tv);
                textViewGroup[k]=tv;
                FontLoader fontloader= new FontLoader(this);
                tv.setTypeface(fontloader.loadDefaultFont());
                tv.setPadding(5, 5, 5, 5);
                tv.setTextSize(12);

            }
        }
    }
    /**
     * Stores the quantity, re-wraps the shared map as the array's only element and pads missing
     * indices, then recomputes the extras total from scratch.
     */
    public void setEquipmentQuantity(int position,int quantity)
    {
        equipQuantities.put(position,quantity);
        ArrayList<HashMap<Integer,Integer>> equip_array=new ArrayList<HashMap<Integer,Integer>>();
        equip_array.add(equipQuantities);
        selectionDetails.setEquipment_array(equip_array);
        ensureEquipmentList();
        for (int k=0;k<selectionDetails.getEquipment_array().size();k++)
        {
            System.out.println("Position:: "+selectionDetails.getEquipment_array().get(0).get(k));
        }
        // update totals
        double totalEquipFare=0;
        // Sums quantity times charge amount for indices 0 up to the map's size minus one, then
        // converts by the rate. Example: charges 10 and 4 with {0:2, 1:1} give 24, shown as 60 at
        // a rate of 2.5.
        for(int k=0;k<selectionDetails.getEquipment_array().get(0).size();k++)
        {
            double quant=(selectionDetails.getEquipment_array().get(0).get(k));
            double amount=selectedCab.getAdditionalInfo().getAdditionalPricedEquips().get(k).getChargeAmount();
            totalEquipFare=totalEquipFare+(quant*amount);

        }
        extrasTotalTv.setText(currencySymbol+AppUtils.formatAmount(totalEquipFare*currencyRate));

    }
    public int getEquipmentQuantity(int position)
    {
        // Indices the user has not touched read as 0.
        return equipQuantities.containsKey(position) ? equipQuantities.get(position) : 0;
    }
    private void showProgress(String message, Context context) {
        // The dialog and its message are created only on the first call; later calls reuse it, so
        // a different message would not be shown. It cannot be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
    private void addTermsSections(LinearLayout termsLayout,Terms_DTO terms)
    {
        // No terms yet, this server message, or an empty or null section list, gives a single
        // fallback line instead of the sections.
        if(terms!=null && !"SourceID not found".equals(terms.getMessage())) {
            // Each subsection adds its title at 12sp, followed by its paragraphs at 8sp, so
            // headings and text are interleaved in list order.
            if(terms.getSubSections() != null && terms.getSubSections().size()>0) {
                TextView[] textViewGroup = new TextView[terms.getSubSections().size()];
                for (int k = 0; k < terms.getSubSections().size(); k++) {
                    String heading = terms.getSubSections().get(k).getTitle();
                    TextView tv = new TextView(Cabs_Details_Activity.this);
                    tv.setText(" " + heading + " ");
                    termsLayout.addView(tv);
                    textViewGroup[k] = tv;
                    FontLoader fontloader = new FontLoader(this);
                    tv.setTypeface(fontloader.loadDefaultFont());
                    tv.setPadding(5, 5, 5, 5);
                    tv.setTextSize(12);
                    // Each subsection's paragraph list is dereferenced without a null check.
                    TextView[] paraLines = new TextView[terms.getSubSections().get(k).getParagraph().size()];
                    for (int px = 0; px < terms.getSubSections().get(k).getParagraph().size(); px++) {
                        String paragraphText = terms.getSubSections().get(k).getParagraph().get(px);
                        TextView paraTV = new TextView(Cabs_Details_Activity.this);
                        paraTV.setText(" " + paragraphText + " ");
                        termsLayout.addView(paraTV);
                        paraLines[px] = paraTV;
                        fontloader = new FontLoader(this);
                        paraTV.setTypeface(fontloader.loadDefaultFont());
                        paraTV.setPadding(5, 5, 5, 5);
                        paraTV.setTextSize(8);
                    }

                }
            }
            else
            {
                addTextLine(termsLayout,"Rental Conditions not found");
            }
        }
        else
        {
            addTextLine(termsLayout,"Rental Conditions not found");
        }

    }
    /**
     * Adds one 18sp line with a space on each side, used for the terms fallback message.
     */
    private void addTextLine(LinearLayout parent_layout,String textString)
    {
        TextView tv = new TextView(Cabs_Details_Activity.this);
        tv.setText(" " + textString+ " ");
        parent_layout.addView(tv);
        FontLoader fontloader = new FontLoader(this);
        tv.setTypeface(fontloader.loadDefaultFont());
        tv.setPadding(5, 5, 5, 5);
        tv.setTextSize(18);
    }
}
