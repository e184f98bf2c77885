/*
 * Wraps an inflated quiz_play_and_win_layout whose root is a LinearLayout holding two CardViews,
 * play_on_app_item_id and play_on_carvaan_item_id. Each card is paired with an image and a title:
 * app_image with app_title, and carvaan_image with carvaan_title. Both inflate overloads inflate
 * without attaching, add the root to the parent only on request, and then call bind. bind resolves
 * all six children in a fixed order and throws naming the first absent ID, so a returned binding
 * has every field non-null.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class QuizPlayAndWinLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The root LinearLayout is reachable only through getRoot, because it has no public field.
     */
    @NonNull
    public final ImageView appImage;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final ImageView carvaanImage;

    @NonNull
    public final TextView carvaanTitle;

    @NonNull
    public final CardView playOnAppItemId;

    @NonNull
    public final CardView playOnCarvaanItemId;

    private QuizPlayAndWinLayoutBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageView appImage, @NonNull TextView appTitle,
                                        @NonNull ImageView carvaanImage, @NonNull TextView carvaanTitle,
                                        @NonNull CardView playOnAppItemId, @NonNull CardView playOnCarvaanItemId) {
        this.rootView = rootView;
        this.appImage = appImage;
        this.appTitle = appTitle;
        this.carvaanImage = carvaanImage;
        this.carvaanTitle = carvaanTitle;
        this.playOnAppItemId = playOnAppItemId;
        this.playOnCarvaanItemId = playOnCarvaanItemId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuizPlayAndWinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizPlayAndWinLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the explicit addView below performs
        // attachment.
        View root = inflater.inflate(R.layout.quiz_play_and_win_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizPlayAndWinLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId:
        {
            // Lookup order is app_image, app_title, carvaan_image, carvaan_title,
            // play_on_app_item_id, play_on_carvaan_item_id. id is overwritten before each lookup,
            // so if carvaan_image is absent the loop stops there and the two card lookups never
            // run.
            id = R.id.app_image;
            // The lookup searches the whole hierarchy under the root, so these views may be nested
            // inside their cards rather than direct children.
            ImageView appImage = ViewBindings.findChildViewById(rootView, id);
            if (appImage == null) {
                break missingId;
            }

            id = R.id.app_title;
            TextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.carvaan_image;
            ImageView carvaanImage = ViewBindings.findChildViewById(rootView, id);
            if (carvaanImage == null) {
                break missingId;
            }

            id = R.id.carvaan_title;
            TextView carvaanTitle = ViewBindings.findChildViewById(rootView, id);
            if (carvaanTitle == null) {
                break missingId;
            }

            id = R.id.play_on_app_item_id;
            // A view with this ID that is not a CardView throws a ClassCastException, not the
            // missing-view exception.
            CardView playOnAppItemId = ViewBindings.findChildViewById(rootView, id);
            if (playOnAppItemId == null) {
                break missingId;
            }

            id = R.id.play_on_carvaan_item_id;
            CardView playOnCarvaanItemId = ViewBindings.findChildViewById(rootView, id);
            if (playOnCarvaanItemId == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all six children are found, so a
            // different root type surfaces as a ClassCastException only when everything else is
            // present.
            return new QuizPlayAndWinLayoutBinding((LinearLayout) rootView, appImage, appTitle,
                    carvaanImage, carvaanTitle, playOnAppItemId, playOnCarvaanItemId);
        }
        // Maps the id left by the break to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
