/*
 * Keeps typed references to the activity_video_tutorial layout: a RelativeLayout root with a
 * LinearLayout, a TextView and a VideoView below it. inflate builds the layout and passes its root
 * to bind, which looks up the three children in order and throws naming the first missing id.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ActivityVideoTutorialBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutBars;

    @NonNull
    public final TextView skip;

    @NonNull
    public final VideoView videoLayout;

    private ActivityVideoTutorialBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layoutBars,
            @NonNull TextView skip, @NonNull VideoView videoLayout) {
        this.rootView = rootView;
        this.layoutBars = layoutBars;
        this.skip = skip;
        this.videoLayout = videoLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout root rather than
        // the parent; when attaching is requested, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_video_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoTutorialBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves this block with id still naming that view. If layoutBars is found
        // but skip is not, the message reports skip and video_layout is never looked up.
        missingId: {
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

            id = R.id.video_layout;
            VideoView videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ActivityVideoTutorialBinding((RelativeLayout) rootView, layoutBars, skip, videoLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
