/*
 * Wraps an inflated quick_action_horizontal layout with a RelativeLayout root, holding arrow_down
 * and arrow_up as plain Views, a HorizontalScrollView scroller and a LinearLayout tracks. Both
 * inflate overloads inflate detached, optionally add the root to the parent, and then call bind.
 * bind resolves the four children in a fixed order and throws at the first missing ID, so a
 * returned binding always has all four fields set.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class QuickActionHorizontalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as View, so any widget carrying this ID is accepted without a cast failure.
     */
    @NonNull
    public final View arrowDown;

    @NonNull
    public final View arrowUp;

    @NonNull
    public final HorizontalScrollView scroller;

    @NonNull
    public final LinearLayout tracks;

    private QuickActionHorizontalBinding(@NonNull RelativeLayout rootView, @NonNull View arrowDown,
                                         @NonNull View arrowUp, @NonNull HorizontalScrollView scroller, @NonNull LinearLayout tracks) {
        this.rootView = rootView;
        this.arrowDown = arrowDown;
        this.arrowUp = arrowUp;
        this.scroller = scroller;
        this.tracks = tracks;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickActionHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickActionHorizontalBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params only. The explicit addView below does the
        // attaching, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.quick_action_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickActionHorizontalBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId:
        {
            // Order is arrow_down, arrow_up, scroller, tracks. id is reassigned before each
            // lookup, so after a break it names the first absent view; if arrow_up is missing,
            // scroller and tracks are never looked up.
            id = R.id.arrow_down;
            View arrowDown = ViewBindings.findChildViewById(rootView, id);
            if (arrowDown == null) {
                break missingId;
            }

            id = R.id.arrow_up;
            View arrowUp = ViewBindings.findChildViewById(rootView, id);
            if (arrowUp == null) {
                break missingId;
            }

            id = R.id.scroller;
            // A view found under this ID that is not a HorizontalScrollView throws a
            // ClassCastException here rather than reporting a missing view.
            HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
            if (scroller == null) {
                break missingId;
            }

            id = R.id.tracks;
            LinearLayout tracks = ViewBindings.findChildViewById(rootView, id);
            if (tracks == null) {
                break missingId;
            }

            // The root is cast only here, after all four lookups succeed. A non-RelativeLayout
            // root therefore surfaces as a ClassCastException only when every child is present.
            return new QuickActionHorizontalBinding((RelativeLayout) rootView, arrowDown, arrowUp,
                    scroller, tracks);
        }
        // Maps the leftover id to its resource name so the exception names the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
