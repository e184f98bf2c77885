/*
 * Wraps an inflated quick_action_vertical layout with a RelativeLayout root, holding arrow_down
 * and arrow_up as plain Views, a vertical ScrollView scroller and a LinearLayout tracks. The IDs
 * match the horizontal variant, and only the scroller's type differs. inflate creates the view
 * detached, optionally adds it, and then calls bind. bind resolves the four children in order and
 * throws naming the first absent one.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class QuickActionVerticalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as View, so this ID may sit on any widget type.
     */
    @NonNull
    public final View arrowDown;

    @NonNull
    public final View arrowUp;

    @NonNull
    public final ScrollView scroller;

    @NonNull
    public final LinearLayout tracks;

    private QuickActionVerticalBinding(@NonNull RelativeLayout rootView, @NonNull View arrowDown,
                                       @NonNull View arrowUp, @NonNull ScrollView scroller, @NonNull LinearLayout tracks) {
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
    public static QuickActionVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickActionVerticalBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives matching layout params, while attaching stays with the addView
        // below.
        View root = inflater.inflate(R.layout.quick_action_vertical, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickActionVerticalBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId:
        {
            // Fixed order is arrow_down, arrow_up, scroller, tracks. Because id is reassigned
            // before each lookup, a break leaves it on the first missing view and skips the rest.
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
            // A view with this ID that is not a ScrollView, such as a HorizontalScrollView, throws
            // a ClassCastException instead of taking the missing path.
            ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
            if (scroller == null) {
                break missingId;
            }

            id = R.id.tracks;
            LinearLayout tracks = ViewBindings.findChildViewById(rootView, id);
            if (tracks == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a wrong root type shows up
            // last.
            return new QuickActionVerticalBinding((RelativeLayout) rootView, arrowDown, arrowUp,
                    scroller, tracks);
        }
        // Converts the leftover id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
