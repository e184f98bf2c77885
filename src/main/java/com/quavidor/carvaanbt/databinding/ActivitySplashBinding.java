/*
 * Holds typed references to the activity_splash layout: its ConstraintLayout root and one
 * ProgressBar child. inflate builds the layout and passes its root to bind, which looks up the
 * single required child and throws naming its id if it is absent.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar splashProgress;

    @NonNull
    public final ConstraintLayout splashView;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar splashProgress,
            @NonNull ConstraintLayout splashView) {
        this.rootView = rootView;
        this.splashProgress = splashProgress;
        this.splashView = splashView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.splash_progress;
            ProgressBar splashProgress = ViewBindings.findChildViewById(rootView, id);
            if (splashProgress == null) {
                break missingId;
            }

            // splashView is the root itself, taken by cast rather than by lookup because
            // findChildViewById searches only below the root, so splashView and getRoot return the
            // same object. A root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout splashView = (ConstraintLayout) rootView;

            return new ActivitySplashBinding((ConstraintLayout) rootView, splashProgress, splashView);
        }
        // splash_progress is the only lookup that can fail, so id always holds
        // R.id.splash_progress when this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
