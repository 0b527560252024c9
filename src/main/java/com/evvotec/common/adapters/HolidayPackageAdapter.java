/*
 * Binds a list of holiday packages into RecyclerView rows, each showing the package name, a star
 * rating, a price converted into the user's currency and a thumbnail loaded through Glide. The
 * display type given to the constructor picks one of two layouts for every row, since
 * onCreateViewHolder ignores the view type. Clicks flow from each row's view holder to the
 * listener the adapter held when that row was last bound, together with the package at that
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.autoscroll.ItemClickListener;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.holidays.pojo.AvailableHolidayPackagesDTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;

public class HolidayPackageAdapter extends RecyclerView.Adapter<HolidayPackageAdapter.HolidayViewHolder> {

    private ArrayList<AvailableHolidayPackagesDTO> packages;
    private Currency_Utils currencyUtils;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Compared with AppConstants.HOLIDAY_BANNER; any other value selects the grid banner layout.
     */
    private String displayType;

    public HolidayPackageAdapter(Context context, ArrayList<AvailableHolidayPackagesDTO> packages, String displayType) {
        this.packages = packages;
        this.displayType = displayType;
        this.context = context;
        currencyUtils = new Currency_Utils(context);
    }

    @Override
    public HolidayPackageAdapter.HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        if (displayType.equals(AppConstants.HOLIDAY_BANNER)) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_banner_layout, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_grid_banner_layout, parent, false);
        }

        HolidayViewHolder evh = new HolidayViewHolder(v);
        return evh;
    }

    @Override
    public void onBindViewHolder(HolidayPackageAdapter.HolidayViewHolder holder, final int position) {

        holder.titleView.setText(packages.get(position).getName());
        // Ids that match none of the branches fall through to the last else, so an id of 0 shows 5
        // stars, the same as 56.
        int ratingId = packages.get(position).getHotelRating();

        // rating ids 51..56 stand for 0..5 stars
        if (ratingId == 51) {
            holder.ratingBar.setRating(0);

        } else if (ratingId == 52) {
            holder.ratingBar.setRating(1);

        } else if (ratingId == 53) {
            holder.ratingBar.setRating(2);

        } else if (ratingId == 54) {
            holder.ratingBar.setRating(3);

        } else if (ratingId == 55) {
            holder.ratingBar.setRating(4);

        } else if (ratingId == 56) {
            holder.ratingBar.setRating(5);

        } else {
            holder.ratingBar.setRating(5);
        }

        // Both currency entries are read again on every bind. The value must parse as a double, or
        // Double.parseDouble throws NumberFormatException.
        double value = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        String label = currencyUtils.getCurrencyValue("Currency_Symbol");

        // Only the first fare entry's adult fare is shown, so each package needs at least one fare
        // entry. For example, an adult fare of "1200" and a currency value of "0.5" give 600.0
        // before formatting.
        double convertedFare = (Double.valueOf(packages.get(position).getFareDetails().get(0).getAdultFare())) * value;

        holder.priceView.setText(label + AppUtils.formatAmount(convertedFare) + " ");
        // The first image of the package becomes the thumbnail. The placeholder shows while it
        // loads and again if the load fails.
        DrawableTypeRequest requestBuilder = Glide.with(context).load(packages.get(position).getHolidayPackageImages().get(0).getImagepath());
        requestBuilder.placeholder(R.drawable.image_placeholder);
        requestBuilder.error(R.drawable.image_placeholder);
        requestBuilder.into(holder.thumbnailView);

        // Copies the adapter's current listener into the holder. A listener set after a row is
        // bound reaches that row only once the row is bound again.
        holder.setItemClickListener(itemClickListener);
    }


    @Override
    public int getItemCount() {
        return packages.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class HolidayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView, priceView;
        private ImageView thumbnailView;
        private ItemClickListener itemClickListener;
        private RatingBar ratingBar;

        public HolidayViewHolder(View itemView) {
            super(itemView);

            ratingBar = itemView.findViewById(R.id.holidayRating);
            thumbnailView = itemView.findViewById(R.id.imageview_thumbnail_voditem);
            titleView = itemView.findViewById(R.id.textview_title_show);
            priceView = itemView.findViewById(R.id.price_info);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Uses getAdapterPosition() at click time rather than the position from binding, so
            // the package passed matches the row's current place in the list.
            itemClickListener.onItemClick(v, getAdapterPosition(), packages.get(getAdapterPosition()));
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

    }
}
