/*
 * Wraps an inflated quick_action_image_item layout that consists of a single ImageView root with
 * no child lookups. The inflate overloads inflate detached, optionally add the root to the parent,
 * and then pass it to bind, which casts it and stores it as the only field.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidor.carvaanbt.R;

public final class QuickActionImageItemBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private QuickActionImageItemBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickActionImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickActionImageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the explicit addView below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.quick_action_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickActionImageItemBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException with the text "rootView" for a null
        // argument. There is no missing-ID path because nothing is searched.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an ImageView throws a ClassCastException here.
        return new QuickActionImageItemBinding((ImageView) rootView);
    }
}
