// Stand-in for android.support.v4.view.MotionEventCompat (com.android.support:support-v4 26.0.2, which
// slidinguppanel 3.4.0 needs and Maven Central does not serve): the calls it makes, on the platform API.
package android.support.v4.view;

import android.view.MotionEvent;

public final class MotionEventCompat {
    public static int getActionMasked(MotionEvent e) { return e.getActionMasked(); }
    public static int getActionIndex(MotionEvent e) { return e.getActionIndex(); }
    public static int findPointerIndex(MotionEvent e, int id) { return e.findPointerIndex(id); }
    public static int getPointerId(MotionEvent e, int index) { return e.getPointerId(index); }
    public static int getPointerCount(MotionEvent e) { return e.getPointerCount(); }
    public static float getX(MotionEvent e, int index) { return e.getX(index); }
    public static float getY(MotionEvent e, int index) { return e.getY(index); }
}
