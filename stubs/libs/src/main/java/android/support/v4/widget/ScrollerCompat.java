// Stand-in for android.support.v4.widget.ScrollerCompat (support-v4 26.0.2, needed by slidinguppanel
// 3.4.0, not served by Maven Central): the calls it makes, on the platform OverScroller.
package android.support.v4.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Wraps a platform OverScroller and forwards each call unchanged; unlike the support library
 * class, it lacks members such as create(Context) and springBack.
 */
public final class ScrollerCompat {
    private final OverScroller scroller;

    private ScrollerCompat(Context context, Interpolator interpolator) {
        scroller = new OverScroller(context, interpolator);
    }

    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(context, interpolator);
    }

    public void abortAnimation() { scroller.abortAnimation(); }
    public boolean computeScrollOffset() { return scroller.computeScrollOffset(); }
    public boolean isFinished() { return scroller.isFinished(); }
    public int getCurrX() { return scroller.getCurrX(); }
    public int getCurrY() { return scroller.getCurrY(); }
    public int getFinalX() { return scroller.getFinalX(); }
    public int getFinalY() { return scroller.getFinalY(); }
    public void startScroll(int x, int y, int dx, int dy, int duration) { scroller.startScroll(x, y, dx, dy, duration); }
    public void fling(int x, int y, int vx, int vy, int minX, int maxX, int minY, int maxY) {
        scroller.fling(x, y, vx, vy, minX, maxX, minY, maxY);
    }
}
