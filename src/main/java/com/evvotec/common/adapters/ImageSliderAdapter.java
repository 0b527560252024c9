/*
 * Feeds a pager with one slide per image string, each loaded with Glide into a freshly inflated
 * view_slider layout, with the same placeholder shown while loading and on error. setImages stores
 * the list and its size as realCount. With looping on and at least one image, getCount reports
 * Integer.MAX_VALUE, and getRealPosition wraps each pager position back onto the list by modulo.
 * setImages must run before the pager asks for a count or a view.
 */
package com.evvotec.common.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ipayworld.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends RecyclingPagerAdapter {

    private Context context;
    private boolean infiniteLoop = false;
    private int realCount;
    private List<String> images;

    public ImageSliderAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public ImageSliderAdapter setInfiniteLoop(boolean value) {
        infiniteLoop = value;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public int getRealCount() {
        return realCount;
    }

    /**
     * Example: with 3 images and looping on, position 7 maps to 7 % 3 = 1; with looping off the
     * position is used unchanged.
     */
    private int getRealPosition(int position) {
        return infiniteLoop ? position % realCount : position;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // When looping over some images, the count is Integer.MAX_VALUE so the pager never
        // reaches an end. Otherwise setImages must have been called first.
        return infiniteLoop && realCount > 0 ? Integer.MAX_VALUE : images.size();
    }

    public void setImages(ArrayList<String> images) {
        realCount = images.size();
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        // The convertView handed in by the recycling base class is not used; a new view is
        // inflated for every position.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_slider, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.slider_image);

        // A position past the end of the list loads a null source instead of indexing out of
        // range.
        String fileName = getRealPosition(position) >= images.size() ? null : images.get(getRealPosition(position));

        DrawableTypeRequest imageRequest = Glide.with(context).load(fileName);
        imageRequest.placeholder(R.drawable.image_placeholder);
        imageRequest.error(R.drawable.image_placeholder);
        imageRequest.into(image);

        return view;
    }
}
