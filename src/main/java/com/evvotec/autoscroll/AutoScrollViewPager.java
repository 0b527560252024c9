/*
 * Runs a self-rescheduling Runnable on a main-thread Handler. startAutoScroll posts it once, each
 * run advances one page and posts itself again, and stopAutoScroll or detaching from the window
 * removes it.
 */
package com.evvotec.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that moves to the next page every interval milliseconds once started. */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    /**
     * Guards against a second post, which would run two loops at once and halve the real interval.
     */
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 5 pages, page 4 goes to 0. With no
            // adapter or a single page the loop keeps polling but doesn't move.
            if (getAdapter() != null && getAdapter().getCount() > 1)
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read at each repost, so a new value takes effect from the next step.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        if (!scrolling) {
            scrolling = true;
            handler.postDelayed(next, interval);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
