/*
 * Gives typed access to the views of the activity_tutorial layout, whose root is a RelativeLayout.
 * inflate builds the layout and hands its root to bind, or callers pass an existing root to bind
 * directly. bind finds six required children by id in a fixed order. It either returns a complete
 * instance or throws naming the first id it could not find.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quavidor.carvaanbt.R;

public final class ActivityTutorialBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout layoutBars;

    @NonNull
    public final TextView skip;

    @NonNull
    public final TextView toolBarTitle;

    /**
     * A RelativeLayout found by id inside the layout; it is a different object from the private
     * root even though both have the RelativeLayout type.
     */
    @NonNull
    public final RelativeLayout toolbarBack;

    @NonNull
    public final ViewPager viewPager;

    private ActivityTutorialBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
            @NonNull LinearLayout layoutBars, @NonNull TextView skip, @NonNull TextView toolBarTitle,
            @NonNull RelativeLayout toolbarBack, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.layoutBars = layoutBars;
        this.skip = skip;
        this.toolBarTitle = toolBarTitle;
        this.toolbarBack = toolbarBack;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root rather than the
        // parent; attaching is done afterwards by hand and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the id being looked for,
        // so the error below names it. For example, if back_button is found but layoutBars is not,
        // the message names layoutBars and the later lookups never run.
        missingId: {
            id = R.id.back_button;
            // findChildViewById searches below rootView; a view with this id but the wrong class
            // throws ClassCastException at this assignment instead of the missing-view error.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.layoutBars;
            LinearLayout layoutBars = ViewBindings.findChildViewById(rootView, id);
            if (layoutBars == null) {
                break missingId;
            }

            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.tool_bar_title;
            TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolBarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_back;
            RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout at the top of the layout; another type
            // throws ClassCastException after all six lookups succeeded.
            return new ActivityTutorialBinding((RelativeLayout) rootView, backButton, layoutBars, skip, toolBarTitle,
                    toolbarBack, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
