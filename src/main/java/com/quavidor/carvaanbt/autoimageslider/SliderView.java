/*
 * A frame that hosts a pager plus dot indicators drawn on top, and a self-reposting Runnable that
 * turns pages. The autoCycle flag remembers whether turning was requested, so cycling can resume
 * when the view is attached again. Detaching only removes the pending Runnable. Setters that
 * affect the dots call invalidate; the timing fields are read on each tick.
 */
package com.quavidor.carvaanbt.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.quavidor.carvaanbt.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * A pager of slides with dots for the pages at its bottom. It can turn the pages by itself every
 * scrollTimeInSec seconds: forward when autoCycleDirection is 0, else backward.
 */
public class SliderView extends FrameLayout {

    private final SliderPager sliderPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter<?> sliderAdapter;
    /**
     * Stored and returned; drawing does not read it.
     */
    private IndicatorAnimationType indicatorAnimation = IndicatorAnimationType.FILL;
    private SliderAnimations sliderTransformAnimation = SliderAnimations.SIMPLETRANSFORMATION;
    /**
     * 0 turns forward; any other value turns backward.
     */
    private int autoCycleDirection = 0;
    private int indicatorSelectedColor = Color.WHITE;
    private int indicatorUnselectedColor = Color.GRAY;
    /**
     * Values below 1 are treated as 1 second when the cycle is posted.
     */
    private int scrollTimeInSec = 2;
    private boolean autoCycle = false;

    /**
     * Wraps around. With 3 pages, going forward from page 2 leads to page 0, and going backward
     * from page 0 leads to page 2. With fewer than 2 pages nothing moves, but the Runnable keeps
     * reposting.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = sliderAdapter == null ? 0 : sliderAdapter.getCount();
            if (count > 1) {
                int current = sliderPager.getCurrentItem();
                int next = autoCycleDirection == 0 ? (current + 1) % count : (current - 1 + count) % count;
                sliderPager.setCurrentItem(next, true);
            }
            // Reposting itself keeps the loop going until removeCallbacks is called;
            // scrollTimeInSec is reread here, so a change applies from the next tick.
            postDelayed(this, Math.max(1, scrollTimeInSec) * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sliderPager = new SliderPager(context);
        // The pager is a child, so the dots drawn after super.dispatchDraw appear above the pages.
        addView(sliderPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sliderPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots so the newly selected one is filled.
                invalidate();
            }
        });
    }

    public SliderPager getSliderPager() {
        return sliderPager;
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return sliderAdapter;
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        this.sliderAdapter = sliderAdapter;
        // Passes the adapter on to the pager as well, so the dot count and the pages come from the
        // same adapter.
        sliderPager.setAdapter(sliderAdapter);
        invalidate();
    }

    public IndicatorAnimationType getIndicatorAnimation() {
        return indicatorAnimation;
    }

    public void setIndicatorAnimation(IndicatorAnimationType indicatorAnimation) {
        this.indicatorAnimation = indicatorAnimation;
    }

    public SliderAnimations getSliderTransformAnimation() {
        return sliderTransformAnimation;
    }

    /**
     * SIMPLETRANSFORMATION slides the pages without a transformer.
     */
    public void setSliderTransformAnimation(SliderAnimations sliderTransformAnimation) {
        this.sliderTransformAnimation = sliderTransformAnimation;
        // The pager's page transformer is cleared whatever value is passed.
        sliderPager.setPageTransformer(false, null);
    }

    public int getAutoCycleDirection() {
        return autoCycleDirection;
    }

    public void setAutoCycleDirection(int autoCycleDirection) {
        // Read by the cycle on its next tick; no reposting is needed.
        this.autoCycleDirection = autoCycleDirection;
    }

    public int getIndicatorSelectedColor() {
        return indicatorSelectedColor;
    }

    public void setIndicatorSelectedColor(int indicatorSelectedColor) {
        this.indicatorSelectedColor = indicatorSelectedColor;
        invalidate();
    }

    public int getIndicatorUnselectedColor() {
        return indicatorUnselectedColor;
    }

    public void setIndicatorUnselectedColor(int indicatorUnselectedColor) {
        this.indicatorUnselectedColor = indicatorUnselectedColor;
        invalidate();
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        // The pending delay keeps its old length; the new one applies from the next repost.
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public int getOffscreenPageLimit() {
        return sliderPager.getOffscreenPageLimit();
    }

    public void setOffscreenPageLimit(int limit) {
        sliderPager.setOffscreenPageLimit(limit);
    }

    public void startAutoCycle() {
        autoCycle = true;
        // Removing first keeps repeated calls from running two loops at once.
        removeCallbacks(cycle);
        postDelayed(cycle, Math.max(1, scrollTimeInSec) * 1000L);
    }

    /**
     * false stops the turning of pages; true starts it again.
     */
    public void setAutoCycle(boolean autoCycle) {
        if (autoCycle) {
            startAutoCycle();
        } else {
            this.autoCycle = false;
            removeCallbacks(cycle);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag survives detaching, so turning resumes after reattachment.
        if (autoCycle) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is left set so that onAttachedToWindow can restart the cycle.
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /**
     * One dot per page, centred near the bottom; the selected page's dot is filled with the
     * selected colour.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super comes first so the dots are drawn over the pages.
        super.dispatchDraw(canvas);
        int count = sliderAdapter == null ? 0 : sliderAdapter.getCount();
        // With zero or one page no dots are drawn.
        if (count < 2) {
            return;
        }
        // Radius 3dp, centres 12dp apart, row centred. For example, at density 2 with width 400
        // and 3 pages: radius 6, step 24, x = (400 - 48) / 2 = 176, dots at 176, 200 and 224, y =
        // height - 24.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() - radius * 4;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == sliderPager.getCurrentItem() ? indicatorSelectedColor : indicatorUnselectedColor);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
