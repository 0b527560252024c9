/*
 * Draws from two fields only. setPageCount sets the dot count and setViewPager keeps the current
 * dot in step with a pager's selection; both trigger a redraw.
 */
package com.evvotec.autoscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page, the current one filled. With an endless pager the page is taken
 * modulo the page count.
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    /**
     * Stays 0 until the first page change, because the pager's current item is not read when the
     * pager is attached.
     */
    private int current;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The modulo folds large positions onto the dots: position 7 with 3 pages lights
                // dot 1. The zero check avoids dividing by zero before setPageCount is called.
                current = pageCount == 0 ? 0 : position % pageCount;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot size and spacing both follow the view height. For a height of 40, radius is 10 and
        // centres are 40 apart; with 3 dots and a width of 200, start is (200 - 80) / 2 = 60,
        // giving centres 60, 100 and 140.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
