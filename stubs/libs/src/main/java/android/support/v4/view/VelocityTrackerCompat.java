// Stand-in for android.support.v4.view.VelocityTrackerCompat (support-v4 26.0.2, needed by
// slidinguppanel 3.4.0, not served by Maven Central): the calls it makes, on the platform API.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker t, int id) { return t.getXVelocity(id); }
    public static float getYVelocity(VelocityTracker t, int id) { return t.getYVelocity(id); }
}
