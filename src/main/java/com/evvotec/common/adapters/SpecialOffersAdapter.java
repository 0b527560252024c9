package com.evvotec.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;

import java.util.ArrayList;

public class SpecialOffersAdapter extends RecyclerView.g<SpecialOffersAdapter.BannerViewHolder> {

    private ArrayList<String> urls;
    /**
     * Overwritten on every bind, so this holds only the URL bound most recently.
     */
    private String currentUrl;
    private Context context;

    public SpecialOffersAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public SpecialOffersAdapter.BannerViewHolder b(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(R.layout.big_bannerlist, parent, false);
        return new SpecialOffersAdapter.BannerViewHolder(v);
    }

    @Override
    public void b(SpecialOffersAdapter.BannerViewHolder holder, int position) {
        currentUrl = urls.get(position);
        // The literal text "null" marks a banner with no image. A real null element in urls would
        // throw on this equals call.
        if (!currentUrl.equals("null")) {
            c.a.a.d_2 requestBuilder = c.a.a.h.b(context).a(currentUrl);
            requestBuilder.b_5(R.drawable.image_placeholder);
            requestBuilder.a_8(R.drawable.image_placeholder);
            requestBuilder.a(holder.imageView);
        } else {
            // Clearing is needed because a recycled holder would otherwise keep showing the
            // previous banner.
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int a() {
        return urls.size();
    }

    public class BannerViewHolder extends RecyclerView.d0 {
        ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.featureImg);
        }
    }
}
