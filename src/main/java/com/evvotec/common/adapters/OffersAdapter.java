/*
 * Renders promo-code offers in a RecyclerView in one of three layouts: image, card or list. One
 * layout is chosen for the whole list by the offerType string given to the constructor.
 * getItemViewType maps that string to view type 2, 1 or 3, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder dispatches on the holder's class to
 * bindImageOffer, bindCardOffer or bindListOffer. Each bind fills in the name, the code, a
 * discount sentence, a validity range and a service icon. The service type integer drives labels,
 * icons and message wording through parallel switch statements, which have to be kept in step when
 * a type is added.
 */
package com.evvotec.common.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.common.pojo.GetPromoCodesDTO;
import com.evvotec.utils.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferBaseViewHolder> {

    /**
     * Every bind indexes this array by adapter position, and getItemCount returns its length.
     */
    private GetPromoCodesDTO[] offers;
    /**
     * Used for inflating rows, for Glide requests, and for the clipboard service and toast in
     * copyCode.
     */
    private Context context;
    /**
     * Compared case-insensitively against the three offer type constants; any other value,
     * including null, falls back to the image layout.
     */
    private String offerType;

    /**
     * Common base so one adapter can hold three holder types; it adds nothing beyond
     * RecyclerView.ViewHolder.
     */
    public static class OfferBaseViewHolder extends RecyclerView.ViewHolder{

        public OfferBaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    public OffersAdapter(GetPromoCodesDTO[] offers, Context context, String offerType) {
        this.offers = offers;
        this.context = context;
        this.offerType = offerType;
    }

    /**
     * Parses both strings with the pattern yyyy-MM-dd'T'HH:mm:ss and reprints them as dd-MM-yyyy,
     * so a year-month-day value with a time part becomes day-month-year without the time, framed
     * as "From ... To ...".
     */
    private String formatValidity(GetPromoCodesDTO dto) {

        String validFrom = dto.getValidFrom();
        String validTo = dto.getValidTill();
        // Both formatters are created on each call, and Locale.ENGLISH keeps parsing and output
        // independent of the device language.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        // Both dates start null and keep that value for any string that is not parsed.
        Date fromDate = null, toDate = null;
        // If validFrom fails to parse, the exception ends the try block before validTill is
        // attempted.
        try {
            fromDate = parser.parse(validFrom);
            toDate = parser.parse(validTo);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "From " + formatter.format(fromDate) + " To " + formatter.format(toDate);
    }

    /**
     * Maps the service type to the short label shown in image rows: 3 and 4 give Flight, 5 and 18
     * Hotel, 2 and 19 Cabs, and 8 and 11 both give Bill Payments. Unknown types show the promo
     * code itself.
     */
    private String getServiceLabel(GetPromoCodesDTO dto) {
        switch (dto.getServiceType()) {
            case 3:
            case 4:
                return "Flight";
            case 5:
            case 18:
                return "Hotel";
            case 7:  return "Recharges";
            case 8:  return "Bill Payments";
            case 1:  return "Bus";
            case 19:
            case 2:
                return "Cabs";
            case 11:  return "Bill Payments";
        }
        return dto.getCode();
    }

    /**
     * Fills an image-layout row, the only layout that shows a service name and a backdrop picture
     * next to the icon.
     */
    private void bindImageOffer(OfferImageViewHolder holder, int position){

        // Starts at 0, but every branch of the switch below assigns a drawable, so no request
        // loads id 0.
        int imageResource = 0;
        final GetPromoCodesDTO dto = offers[position];
        String backdropUrl = null;
        holder.promoName.setText(dto.getPromoName());
        // This text is replaced a few lines below by the longer description, so only the later
        // setText is what the row shows.
        if (dto.getDiscountType() == 0){
            holder.discount.setText("Discount - " + dto.getDiscount() + "%");
        } else {
            holder.discount.setText("Discount - " + dto.getDiscount() + " ₹");
        }

        holder.promoCode.setText(dto.getCode());

        int serviceType = dto.getServiceType();

        // Discount type 0 is treated as a percentage, and any other value as a flat amount.
        if (dto.getDiscountType() == 0){
            holder.discount.setText(getDiscountDescription(dto));
        } else {
            holder.discount.setText(getFlatDiscountDescription(dto));
        }

        holder.validity.setText(formatValidity(dto));

        // service icon drawable ids
        switch (serviceType) {
            // Picks both a drawable for the icon and a backdrop address for each service type.
            // Types without a case, such as 8, get the placeholder icon and a null backdrop.
            case 1:
                imageResource = R.drawable.ic_offer_bus;
                backdropUrl = "https://media.example/ServerData/HolidayPackageImages/10005/Pic1.png";
                break;
            case 3:
            case 4:
                imageResource = R.drawable.ic_offer_flight;
                backdropUrl = "https://media.example/ServerData/HolidayPackageImages/10005/Pic1.png";
                break;
            case 5:
            case 18:
                imageResource = R.drawable.ic_offer_hotel;
                backdropUrl = "https://media.example/ServerData/HolidayPackageImages/10005/Pic1.png";
                break;
            // Types 7 and 11 have icons only in image rows; the card and list switches have no
            // case for them and show the placeholder.
            case 7:
                imageResource = R.drawable.ic_recharge_mobile;
                backdropUrl = "https://media.example/ServerData/HolidayPackageImages/10005/Pic1.png";
                break;
            case 11:
                imageResource = R.drawable.ic_bill_electricity;
                backdropUrl = "https://media.example/ServerData/HolidayPackageImages/10032/Pic1.png";
                break;
            case 19:
            case 2:
                imageResource = R.drawable.camry;
                backdropUrl = "https://media.example/ServerData/HolidayPackageImages/10032/Pic1.png";
                break;
            // Type 6 gets an icon here, but getServiceLabel and both discount descriptions have no
            // case for it, so its label and discount text fall back to the promo code.
            case 6:
                imageResource = R.drawable.ic_offer_holiday;
                backdropUrl = "https://media.example/ServerData/HolidayPackageImages/10032/Pic1.png";
                break;
            default:
                backdropUrl = null;
                imageResource = R.drawable.image_placeholder;
                break;

        }

        // The label comes from getServiceLabel, whose groups differ from the icon switch: type 8
        // gets the label Bill Payments but the placeholder icon.
        holder.serviceName.setText(getServiceLabel(dto));

        // The drawable id is boxed to Integer so Glide loads it as a resource id rather than as a
        // string source.
        DrawableTypeRequest iconRequest = Glide.with(context).load(Integer.valueOf(imageResource));
        iconRequest.placeholder(R.drawable.image_placeholder);
        iconRequest.error(R.drawable.image_placeholder);
        iconRequest.into(holder.serviceIcon);

        DrawableTypeRequest backdropRequest = Glide.with(context).load(backdropUrl);
        backdropRequest.placeholder(R.drawable.image_placeholder);
        backdropRequest.error(R.drawable.image_placeholder);
        backdropRequest.into(holder.backdrop);

        // The listener is set again on every bind, so a reused holder copies the code of the offer
        // it now shows, captured through the final dto.
        holder.bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCode(dto.getCode());
            }
        });
    }

    /**
     * Same text and icon steps as the image row, without the service name and backdrop; tapping
     * book-now still copies the code.
     */
    private void bindCardOffer(OfferCardViewHolder holder, int position){

        int imageResource = 0;
        final GetPromoCodesDTO dto = offers[position];

        holder.promoName.setText(dto.getPromoName());
        if (dto.getDiscountType() == 0){
            holder.discount.setText("Discount - " + dto.getDiscount() + "%");
        } else {
            holder.discount.setText("Discount - " + dto.getDiscount() + " ₹");
        }

        holder.promoCode.setText(dto.getCode());

        int serviceType = dto.getServiceType();

        if (dto.getDiscountType() == 0){
            holder.discount.setText(getDiscountDescription(dto));
        } else {
            holder.discount.setText(getFlatDiscountDescription(dto));
        }

        holder.validity.setText(formatValidity(dto));

        // service icon drawable ids
        switch (serviceType) {
            case 1:
                imageResource = R.drawable.ic_offer_bus;
                break;
            case 3:
            case 4:
                imageResource = R.drawable.ic_offer_flight;
                break;
            case 5:
            case 18:
                imageResource = R.drawable.ic_offer_hotel;
                break;
            case 19:
            case 2:
                imageResource = R.drawable.camry;
                break;
            case 6:
                imageResource = R.drawable.ic_offer_holiday;
                break;
            default:
                imageResource = R.drawable.image_placeholder;
                break;
        }


        // Loaded the same way as in the image row, with the placeholder as both loading and error
        // drawable.
        DrawableTypeRequest iconRequest = Glide.with(context).load(Integer.valueOf(imageResource));
        iconRequest.placeholder(R.drawable.image_placeholder);
        iconRequest.error(R.drawable.image_placeholder);
        iconRequest.into(holder.serviceIcon);

        holder.bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCode(dto.getCode());
            }
        });
    }

    /**
     * List rows get the same text and icon but have no book-now view, so tapping them copies
     * nothing.
     */
    private void bindListOffer(OfferListViewHolder holder, int position){

        int imageResource = 0;
        final GetPromoCodesDTO dto = offers[position];

        holder.promoName.setText(dto.getPromoName());
        if (dto.getDiscountType() == 0) {
            holder.discount.setText("Discount - " + dto.getDiscount() + "%");
        } else {
            holder.discount.setText("Discount - " + dto.getDiscount() + " ₹");
        }
        holder.promoCode.setText(dto.getCode());
        int serviceType = dto.getServiceType();

        if (dto.getDiscountType() == 0){
            holder.discount.setText(getDiscountDescription(dto));
        } else {
            holder.discount.setText(getFlatDiscountDescription(dto));
        }

        holder.validity.setText(formatValidity(dto));

        // service icon drawable ids
        switch (serviceType) {
            case 1:
                imageResource = R.drawable.ic_offer_bus;
                break;
            case 3:
            case 4:
                imageResource = R.drawable.ic_offer_flight;
                break;
            case 5:
            case 18:
                imageResource = R.drawable.ic_offer_hotel;
                break;
            case 19:
            case 2:
                imageResource = R.drawable.camry;
                break;
            case 6:
                imageResource = R.drawable.ic_offer_holiday;
                break;
            default:
                imageResource = R.drawable.image_placeholder;
                break;
        }

        // Loaded the same way as in the other rows, with the placeholder as both loading and error
        // drawable.
        DrawableTypeRequest iconRequest = Glide.with(context).load(Integer.valueOf(imageResource));
        iconRequest.placeholder(R.drawable.image_placeholder);
        iconRequest.error(R.drawable.image_placeholder);
        iconRequest.into(holder.serviceIcon);
    }

    @Override
    public OfferBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An image holder is built first so an unknown view type still returns a usable holder.
        // Each known type inflates a second view and discards the first.
        View view = LayoutInflater.from(context).inflate(R.layout.offers_image_layout, parent, false);
        OfferBaseViewHolder holder = new OfferImageViewHolder(view);
        switch (viewType){
            // Case numbers mirror getItemViewType: 1 is card, 2 is image, 3 is list.
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.offers_card_layout, parent, false);
                holder = new OfferCardViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.offers_image_layout, parent, false);
                holder = new OfferImageViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.offers_list_item, parent, false);
                holder = new OfferListViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * The view type depends only on offerType and not on position, so every row in one adapter
     * shares a layout. For example, OFFER_TYPE_CARD gives 1, which leads to the card layout and
     * bindCardOffer.
     */
    @Override
    public int getItemViewType(int position) {
        if (AppConstants.OFFER_TYPE_IMAGE.equalsIgnoreCase(offerType)){
            return 2;
        }else if (AppConstants.OFFER_TYPE_CARD.equalsIgnoreCase(offerType)){
            return 1;
        }else if (AppConstants.OFFER_TYPE_LIST.equalsIgnoreCase(offerType)){
            return 3;
        }else
        return 2;
    }

    @Override
    public void onBindViewHolder(OfferBaseViewHolder holder, int position) {

        // Dispatch is by holder class, so it matches whichever holder onCreateViewHolder built for
        // the view type.
        if (holder instanceof OfferImageViewHolder)
            bindImageOffer((OfferImageViewHolder) holder, position);
        else if (holder instanceof OfferCardViewHolder)
            bindCardOffer((OfferCardViewHolder) holder, position);
        else if (holder instanceof OfferListViewHolder)
            bindListOffer((OfferListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per offer, with no header or footer rows.
        return offers.length;
    }

    /**
     * Fields are looked up once in the constructor from ids shared by all three layouts, plus
     * serviceNameTv, backdropiv and book_now_text, which only the image and card layouts supply.
     */
    public class OfferImageViewHolder extends OfferBaseViewHolder{

        public TextView promoName;
        public TextView discount;
        public TextView validity;
        public TextView promoCode;
        public TextView bookNow;
        public TextView serviceName;
        ImageView serviceIcon;
        ImageView backdrop;

        public OfferImageViewHolder(final View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.serviceNameTv);
            backdrop = (ImageView) itemView.findViewById(R.id.backdropiv);
            bookNow = (TextView) itemView.findViewById(R.id.book_now_text);
            if (promoName == null)
                promoName = (TextView) itemView.findViewById(R.id.promoNameTv);
            if (discount == null)
                discount = (TextView) itemView.findViewById(R.id.discountTv);
            if (validity == null)
                validity = (TextView) itemView.findViewById(R.id.validTv);
            if (promoCode == null)
                promoCode = (TextView) itemView.findViewById(R.id.promoTv);
            if (serviceIcon == null)
                serviceIcon = (ImageView) itemView.findViewById(R.id.serviceIv);
        }
    }

    /**
     * Holds only the ids shared by all layouts, with no book-now or backdrop view.
     */
    public class OfferListViewHolder extends OfferBaseViewHolder{

        public TextView promoName;
        public TextView discount;
        public TextView validity;
        public TextView promoCode;
        ImageView serviceIcon;

        public OfferListViewHolder(View itemView) {
            super(itemView);
            if (promoName == null)
                promoName = (TextView) itemView.findViewById(R.id.promoNameTv);
            if (discount == null)
                discount = (TextView) itemView.findViewById(R.id.discountTv);
            if (validity == null)
                validity = (TextView) itemView.findViewById(R.id.validTv);
            if (promoCode == null)
                promoCode = (TextView) itemView.findViewById(R.id.promoTv);
            if (serviceIcon == null)
                serviceIcon = (ImageView) itemView.findViewById(R.id.serviceIv);
        }
    }

    /**
     * Holds the shared ids plus book_now_text, which bindCardOffer uses for the copy action.
     */
    public class OfferCardViewHolder extends OfferBaseViewHolder{

        public TextView promoName;
        public TextView discount;
        public TextView validity;
        public TextView promoCode;
        public TextView bookNow;
        ImageView serviceIcon;

        public OfferCardViewHolder(View itemView) {
            super(itemView);
            bookNow = (TextView) itemView.findViewById(R.id.book_now_text);
            if (promoName == null)
                promoName = (TextView) itemView.findViewById(R.id.promoNameTv);
            if (discount == null)
                discount = (TextView) itemView.findViewById(R.id.discountTv);
            if (validity == null)
                validity = (TextView) itemView.findViewById(R.id.validTv);
            if (promoCode == null)
                promoCode = (TextView) itemView.findViewById(R.id.promoTv);
            if (serviceIcon == null)
                serviceIcon = (ImageView) itemView.findViewById(R.id.serviceIv);
        }
    }

    /**
     * Builds the percentage sentence for a known service type; unknown types, including 6 and 11,
     * yield the promo code.
     */
    private String getDiscountDescription(GetPromoCodesDTO dto) {

        switch (dto.getServiceType()) {
            case 3:
            case 4:
                return  buildDiscountMessage(dto, "Flight booking");
            case 5:
            case 18:
                return  buildDiscountMessage(dto, "Hotel booking");
            case 7:  return buildDiscountMessage(dto, "Recharges");
            case 8:  return buildDiscountMessage(dto, "Bill Pay");
            case 1:  return buildDiscountMessage(dto, "Bus Booking");
            case 19:
            case 2:
                return  buildDiscountMessage(dto, "Cab Booking");
        }

        return dto.getCode();
    }

    private String buildDiscountMessage(GetPromoCodesDTO dto, String service) {
        // Example: discount 10, from-amount 100, to-amount 500 and service "Bus Booking" give "Get
        // 10% Discount on Bus Booking with order value between ", then the currency symbol and
        // 100, " to ", and the symbol and 500.
        return "Get " + dto.getDiscount() + "% Discount on " + service + " with order value between " + AppConstants.CURRENCY_SYMBOL + dto.getFromAmount() + " to " + AppConstants.CURRENCY_SYMBOL + dto.getToAmount();
    }

    /**
     * Same mapping as the percentage version, plus type 11 as Bill Payments.
     */
    private String getFlatDiscountDescription(GetPromoCodesDTO dto) {

        switch (dto.getServiceType()) {
            case 3:
            case 4:
                return  buildFlatDiscountMessage(dto, "Flight booking");
            case 5:
            case 18:
                return buildFlatDiscountMessage(dto, "Hotel booking");
            case 7:  return buildFlatDiscountMessage(dto, "Recharges");
            case 8:  return buildFlatDiscountMessage(dto, "Bill Pay");
            case 1:  return buildFlatDiscountMessage(dto, "Bus Booking");
            case 19:
            case 2:
                return buildFlatDiscountMessage(dto, "Cab Booking");
            case 11:  return buildFlatDiscountMessage(dto, "Bill Payments");
        }

        return dto.getCode();
    }

    private String buildFlatDiscountMessage(GetPromoCodesDTO dto, String service) {
        // The currency symbol goes before the discount as well as before both bounds, e.g. "Get
        // Flat " followed by the symbol, 50 and " Discount on Hotel booking".
        return "Get Flat " + AppConstants.CURRENCY_SYMBOL + dto.getDiscount() + " Discount on " + service + " with order value between " + AppConstants.CURRENCY_SYMBOL + dto.getFromAmount() + " to " + AppConstants.CURRENCY_SYMBOL + dto.getToAmount();
    }

    /**
     * Puts the code on the primary clipboard under the label "Offer code" and confirms with a long
     * toast.
     */
    private void copyCode(String code) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Offer code", code);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context,"Promo code Copied !",Toast.LENGTH_LONG).show();
    }

}
