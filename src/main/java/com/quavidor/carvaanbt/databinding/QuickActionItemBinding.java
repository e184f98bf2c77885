/*
 * Wraps an inflated quick_action_item layout that is just a TextView root, with no children to
 * resolve. Both inflate overloads create the view detached, optionally add it to the parent, and
 * then hand it to bind, which null-checks and casts it into the single stored field.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidor.carvaanbt.R;

public final class QuickActionItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private QuickActionItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickActionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here, and the addView below attaches it when
        // asked.
        View root = inflater.inflate(R.layout.quick_action_item, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickActionItemBinding bind(@NonNull View rootView) {
        // Null input fails with the message "rootView" before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than TextView throws a ClassCastException.
        return new QuickActionItemBinding((TextView) rootView);
    }
}
