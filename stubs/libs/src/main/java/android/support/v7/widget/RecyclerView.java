// Stand-in for android.support.v7.widget.RecyclerView (com.android.support:recyclerview-v7 26.0.2,
// named by slidinguppanel 3.4.0, not served by Maven Central). slidinguppanel only asks whether its
// scrollable view is one; the app's lists are AndroidX RecyclerViews, so none is.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) { super(context); }

    public abstract Adapter getAdapter();
    public abstract LayoutManager getLayoutManager();
    public abstract int getChildLayoutPosition(View child);

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
        public abstract int getDecoratedTop(View child);
        public abstract int getDecoratedBottom(View child);
        public abstract int getDecoratedMeasuredHeight(View child);
    }
}
