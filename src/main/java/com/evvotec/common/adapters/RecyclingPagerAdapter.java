/*
 * Lets a ViewPager reuse page views as list adapters do. Subclasses supply getView with a possibly
 * recycled convertView. The base class parks removed pages in a ViewRecycler, keyed by position
 * and view type, and hands them back when a page is instantiated. Each page view is itself the key
 * object the pager tracks, which is why isViewFromObject compares identity.
 */
package com.evvotec.common.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // Called from the constructor, so getViewTypeCount runs before subclass fields are
        // initialised; an override has to return a value that does not depend on them.
        recycler.setViewTypeCount(this.getViewTypeCount());
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = this.getItemViewType(position);
        View view = null;
        // A view type of -1 opts the position out of recycling, so getView receives null.
        if(viewType != -1) {
            view = this.recycler.getScrapView(position, viewType);
        }

        // The view getView returns is added to the container and also returned as the pager's key
        // object for this page.
        view = this.getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        // The type is recomputed for the removed position; it must equal the type used at
        // creation, or the view is pooled under another type.
        int viewType = this.getItemViewType(position);
        if(viewType != -1) {
            this.recycler.addScrapView(view, position, viewType);
        }

    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
