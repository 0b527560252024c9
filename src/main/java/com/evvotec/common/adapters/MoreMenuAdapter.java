/*
 * Turns a list of integer menu ids into RecyclerView tiles, each with a localized label and an
 * icon chosen by matching the id against IntentKeys constants. The display type fixed at
 * construction picks one of three layouts for all rows and decides whether the icon is loaded at
 * all. Binding copies the adapter's click listener into each holder. A click then reports the
 * view, its adapter position, the label text read back from the row and the id stored at that
 * position.
 */
package com.evvotec.common.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.autoscroll.ItemClickListener;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.IntentKeys;

import java.util.ArrayList;

public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.FeatureViewHolder> {

    /**
     * Each entry is one IntentKeys id; ids may repeat, and each occurrence becomes its own tile.
     */
    private ArrayList<Integer> items;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Matched against HORIZONTAL_RECTANGLE and RECTANGLE_CARD; any other value falls back to the
     * grid item layout.
     */
    private String displayType;

    /**
     * The list is kept by reference. Changes made to it later show up in getItemCount and in
     * binding once the adapter is notified.
     */
    public MoreMenuAdapter(ArrayList<Integer> items, Context context, String displayType) {
        this.items = items;
        this.context = context;
        this.displayType = displayType;
    }

    @Override
    public MoreMenuAdapter.FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        if (displayType.equals(AppConstants.HORIZONTAL_RECTANGLE)) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rectangle_horizontal_item, parent, false);
        } else if (displayType.equals(AppConstants.RECTANGLE_CARD)) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rectangle_card_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_griditem, parent, false);
        }

        MoreMenuAdapter.FeatureViewHolder evh = new FeatureViewHolder(v);
        return evh;
    }

    @Override
    public void onBindViewHolder(MoreMenuAdapter.FeatureViewHolder holder, final int position) {
        // When the id matches no branch, name stays null and imgRes stays the placeholder, which
        // gives a blank label and the placeholder icon.
        String name = null;
        int imgRes = R.drawable.image_placeholder;

        // Auto-unboxing here means a null entry in items throws NullPointerException.
        int item = items.get(position);

        // The chain is tested top to bottom and the first equal constant wins. If two IntentKeys
        // constants shared a value, only the earlier branch would ever apply.
        if (item == IntentKeys.BUS) {  //bus
            name = context.getResources().getString(R.string.bus_text);
            imgRes = R.drawable.nav_bus_booking;
        } else if (item == IntentKeys.FLIGHT) { //flights
            name = context.getResources().getString(R.string.flight_text);
            imgRes = R.drawable.nav_flight_booking;
        } else if (item == IntentKeys.HOTEL) {  //hotels
            name = context.getResources().getString(R.string.hotel_text);
            imgRes = R.drawable.nav_hotels;
        } else if (item == IntentKeys.CAB) {  //cab
            name = context.getResources().getString(R.string.cab_text);
            imgRes = R.drawable.nav_cab_booking;
        } else if (item == IntentKeys.HOLIDAY) {  //holidayspackages
            name = context.getResources().getString(R.string.holiday_text);
            imgRes = R.drawable.nav_packages;
        } else if (item == IntentKeys.RECHARGE) {  //recharge and Rechargebills
            // Several ids share ic_recharge_mobile or reports_deposits, so different tiles may
            // show the same icon and differ only by label.
            name = context.getResources().getString(R.string.recharges_text);
            imgRes = R.drawable.ic_recharge_mobile;
        } else if (item == IntentKeys.REPORTS) {  //reports
            name = context.getResources().getString(R.string.reports_text);
            imgRes = R.drawable.nav_reports;
        } else if (item == IntentKeys.PROFILE) {  //profile
            name = context.getResources().getString(R.string.profile_text);
            imgRes = R.drawable.nav_profile;
        } else if (item == IntentKeys.ABOUT_US) {  //about us
            name = context.getResources().getString(R.string.aboutus_text);
            imgRes = R.drawable.ic_about_us;
        } else if (item == IntentKeys.FEEDBACK) {  //feedback
            name = context.getResources().getString(R.string.feedback_text);
            imgRes = R.drawable.ic_feedback;
        } else if (item == IntentKeys.OFFERS) {  //special offers
            name = context.getResources().getString(R.string.offers_text);
            imgRes = R.drawable.nav_offers;
        } else if (item == IntentKeys.CANCEL_TICKET) {  //cancel ticket
            name = context.getResources().getString(R.string.cancel_text);
            imgRes = R.drawable.nav_can_tickt;
        } else if (item == IntentKeys.CHANGE_PASSWORD) {  //change password
            name = context.getResources().getString(R.string.change_pass_text);
            imgRes = R.drawable.nav_change_pwd;
        } else if (item == IntentKeys.TERMS) {    //terms and conditions
            // This label is a fixed string rather than a string resource, so it is not translated
            // along with the other labels.
            name = "Terms";
            imgRes = R.drawable.ic_tnc;
        } else if (item == IntentKeys.CONTACT_US) {  //ContactUs
            name = context.getResources().getString(R.string.contact_us_text);
            imgRes = R.drawable.phone_call;
        } else if (item == IntentKeys.PREPAID) {
            name = context.getResources().getString(R.string.prepaid_text);
            imgRes = R.drawable.ic_recharge_mobile;
        } else if (item == IntentKeys.POSTPAID) {
            name = context.getResources().getString(R.string.postpaid_text);
            imgRes = R.drawable.ic_recharge_mobile;
        } else if (item == IntentKeys.DTH) {
            name = context.getResources().getString(R.string.dth_text);
            imgRes = R.drawable.nav_dth;
        } else if (item == IntentKeys.ELECTRICITY) {
            name = context.getResources().getString(R.string.electricicty_text);
            imgRes = R.drawable.nav_electricity;
        } else if (item == IntentKeys.GAS) {
            name = context.getResources().getString(R.string.gas_text);
            imgRes = R.drawable.nav_gas;
        } else if (item == IntentKeys.LANDLINE) {
            name = context.getResources().getString(R.string.landline_text);
            imgRes = R.drawable.nav_prepaid;
        } else if (item == IntentKeys.DATA_CARD) {
            name = context.getResources().getString(R.string.data_card_text);
            imgRes = R.drawable.nav_data_card;
        } else if (item == IntentKeys.LOGOUT) {  //logout
            name = context.getResources().getString(R.string.logout_text);
            imgRes = R.drawable.ic_logout;
        } else if (item == IntentKeys.MONEY_TRANSFER) {  //money transfer
            name = context.getResources().getString(R.string.money_transfer_text);
            imgRes = R.drawable.nav_money_transfer_two;
        } else if (item == IntentKeys.RECHARGE_REPORTS) {
            name = context.getResources().getString(R.string.recharge_reports_text);
            imgRes = R.drawable.ic_recharge_mobile;
        } else if (item == IntentKeys.AGENT_BALANCE) {
            name = context.getResources().getString(R.string.agent_balance_text);
            imgRes = R.drawable.reports_deposits;
        } else if (item == IntentKeys.DEPOSIT_REQUEST) {
            name = context.getResources().getString(R.string.deposit_request_text);
            imgRes = R.drawable.reports_deposits;
        } else if (item == IntentKeys.DEPOSIT_REPORTS) {
            name = context.getResources().getString(R.string.deposit_reports_text);
            imgRes = R.drawable.reports_deposits;
        } else if (item == IntentKeys.ACCOUNT_REPORTS) {
            name = context.getResources().getString(R.string.account_reports_text);
            imgRes = R.drawable.reports_deposits;
        } else if (item == IntentKeys.RECHARGE_COMPLAINTS) {
            name = context.getResources().getString(R.string.recharges_complaints);
            imgRes = R.drawable.reports_deposits;
        }

        // Setting the text in both branches clears any label left over from whatever id the
        // recycled holder showed before.
        if (name != null)
            holder.nameView.setText(name);
        else
            holder.nameView.setText("");
        // the horizontal rectangle layout shows no icon
        if (!displayType.equals(AppConstants.HORIZONTAL_RECTANGLE)) {
            // Glide cancels any earlier load into iconView before starting this one, so a recycled
            // tile does not keep showing the previous icon.
            DrawableTypeRequest requestBuilder = Glide.with(context).load(imgRes);
            requestBuilder.placeholder(R.drawable.image_placeholder);
            requestBuilder.error(R.drawable.image_placeholder);
            requestBuilder.into(holder.iconView);
        }
        // Clicks on this tile go to the listener the adapter holds at this moment, so set the
        // adapter's listener before the list is shown.
        holder.setItemClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Lets the shared pool keep up to 100 recycled holders of view type 1.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 100);
        // Keeps up to 100 off-screen holders that can be reattached at the same position without
        // onBindViewHolder running again. Scrolling back over a menu of that size therefore reuses
        // tiles that are already bound.
        recyclerView.setItemViewCacheSize(100);
    }

    /**
     * Holds the label and icon views, found once in the constructor, so that binding does not
     * search the view tree again.
     */
    public class FeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        ImageView iconView;
        private ItemClickListener itemClickListener;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.featureName);
            iconView = itemView.findViewById(R.id.featureImg);
            itemView.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Together these checks make a click do nothing when no listener was copied in at bind
            // time or when the list is null.
            if (this.itemClickListener != null) {
                if (items != null) {
                    // Reads the label back from the clicked view, so the listener receives exactly
                    // what was shown, including the empty string for an unmatched id.
                    String name = ((TextView) v.findViewById(R.id.featureName)).getText().toString();
                    // The same getAdapterPosition() value is reported as the position and used as the index into
                    // items.
                    this.itemClickListener.onItemClick(v, getAdapterPosition(), name, items.get(getAdapterPosition()));
                }
            }
        }
    }
}
