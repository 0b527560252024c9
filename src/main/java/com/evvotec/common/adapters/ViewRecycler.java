/*
 * Pools detached page views for RecyclingPagerAdapter, one pool per view type, each keyed by the
 * position the view last showed. setViewTypeCount must run first to create one SparseArray per
 * type; with a single type, every view shares currentScrap. Retrieval prefers the view stored for
 * the same position and otherwise takes the entry with the highest key.
 */
package com.evvotec.common.adapters;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
    private int viewTypeCount;
    private SparseArray<View> currentScrap;
    private SparseArray<View>[] scrapViews;

    public ViewRecycler() {
    }

    public void setViewTypeCount(int viewTypeCount) {
        // A count of zero or less throws. A valid call replaces any earlier pools, dropping the
        // views stored in them.
        if(viewTypeCount < 1) {
            throw new IllegalArgumentException("Can\'t have a viewTypeCount < 1");
        } else {
            SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];

            for(int i = 0; i < viewTypeCount; ++i) {
                scrapViews[i] = new SparseArray();
            }

            this.viewTypeCount = viewTypeCount;
            this.currentScrap = scrapViews[0];
            this.scrapViews = scrapViews;
        }
    }

    View getScrapView(int position, int type) {
        // With more than one type, a type outside 0 to count minus one returns null, so the caller
        // gets no recycled view and getView builds one.
        return this.viewTypeCount == 1?retrieveFromScrap(this.currentScrap, position):(type >= 0 && type < this.scrapViews.length?retrieveFromScrap(this.scrapViews[type], position):null);
    }

    void addScrapView(View scrap, int position, int type) {
        if(this.viewTypeCount == 1) {
            // A later put for the same position replaces the view already stored there.
            this.currentScrap.put(position, scrap);
        } else {
            this.scrapViews[type].put(position, scrap);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clears any accessibility delegate before the view is reused for another page.
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Example: if the pool holds keys 2 and 5, a request for 5 returns and removes that view,
     * while a request for 3 returns and removes the view at key 5, the highest key.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if(size > 0) {
            int index;
            for(index = 0; index < size; ++index) {
                int key = scrapViews.keyAt(index);
                View view = scrapViews.get(key);
                if(key == position) {
                    scrapViews.remove(key);
                    return view;
                }
            }

            // no view for this position: hand out the last one
            index = size - 1;
            View lastView = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return lastView;
        } else {
            return null;
        }
    }
}
