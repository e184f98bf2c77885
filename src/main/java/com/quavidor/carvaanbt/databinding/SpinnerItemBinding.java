/*
 * Binds the spinner_item layout, whose root is a single TextView. bind runs no child lookups; it
 * rejects a null root with a NullPointerException and otherwise stores the cast root twice, as
 * rootView and as textViewFilter. The inflate overloads inflate the view detached, optionally
 * attach it to a parent, then call bind.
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

/**
 * This class contains references to the views in your layout file, allowing
 * for type-safe
 * access instead of {@link findViewById}. *
 */
public final class SpinnerItemBinding implements ViewBinding {
    /**
     * Layout root, and the same TextView as textViewFilter.
     */
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textViewFilter;

    private SpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView textViewFilter) {
        this.rootView = rootView;
        this.textViewFilter = textViewFilter;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent supplies layout params while false keeps the returned view the TextView
        // itself; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemBinding bind(@NonNull View rootView) {
        // Explicit check, because without child lookups nothing else here would reject a null root
        // before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails this cast with ClassCastException.
        TextView textViewFilter = (TextView) rootView;
        return new SpinnerItemBinding((TextView) rootView, textViewFilter);
    }
}
