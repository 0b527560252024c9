/*
 * Shows a list of banner image URLs as RecyclerView rows, each a single ImageView loaded through
 * Glide, with one layout for every row.
 */
package com.evvotec.common.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;

import java.util.ArrayList;

public class SpecialOffersAdapter extends RecyclerView.Adapter<SpecialOffersAdapter.BannerViewHolder> {

    /**
     * Entries equal to the text "null" mark banners with no image. The list is kept by reference,
     * not copied.
     */
    private ArrayList<String> urls;
    private String currentUrl;
    private Context context;

    public SpecialOffersAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public SpecialOffersAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(R.layout.big_bannerlist, parent, false);
        return new SpecialOffersAdapter.BannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SpecialOffersAdapter.BannerViewHolder holder, int position) {
        // currentUrl only carries the URL between these lines. It is overwritten on every bind and
        // holds the last bound entry, not one per row.
        currentUrl = urls.get(position);
        if (!currentUrl.equals("null")) {
            DrawableTypeRequest requestBuilder = Glide.with(context).load(currentUrl);
            requestBuilder.placeholder(R.drawable.image_placeholder);
            requestBuilder.error(R.drawable.image_placeholder);
            requestBuilder.into(holder.imageView);
        } else {
            // Clearing the drawable matters because holders are recycled: without it, a "null"
            // entry would keep the image of the banner the holder showed before.
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.featureImg);
        }
    }
}
