package com.quavidor.carvaanbt.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager inside a SliderView.
 */
public class SliderPager extends ViewPager {

    public SliderPager(Context context) {
        super(context);
    }

    public SliderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves a page while it scrolls; position is 0 for the page in view, -1 and 1 one width away.
     */
    public interface PageTransformer extends ViewPager.PageTransformer {
    }
}
