/*
 * Binds the song_view row layout, a LinearLayout root with fourteen required child views: image
 * and text views, two FrameLayouts, a ProgressBar, a nested LinearLayout and one plain View.
 * inflate creates the row detached, optionally adds it to a parent, and passes it to bind. bind
 * resolves the children in a fixed order, casts the root for songBase midway through, and
 * constructs the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. The root is stored both as the getRoot value
 * and as songBase.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * This class contains references to the views in your layout file, allowing
 * for type-safe
 * access instead of {@link findViewById}. *
 */
public final class SongViewBinding implements ViewBinding {
    /**
     * Layout root and the same instance as songBase; songRoot is a different LinearLayout found
     * below it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView divider;

    @NonNull
    public final ImageView handle;

    @NonNull
    public final ImageView imDelete;

    @NonNull
    public final ImageView imMenuIcon;

    @NonNull
    public final ImageView imSongImage;

    @NonNull
    public final FrameLayout imSongImageLayout;

    /**
     * Typed as plain View, so any view class under selected_color satisfies the lookup.
     */
    @NonNull
    public final View selectedColor;

    @NonNull
    public final LinearLayout songBase;

    @NonNull
    public final ImageView songCheckImage;

    @NonNull
    public final ProgressBar songCheckLoading;

    @NonNull
    public final FrameLayout songOptionFrame;

    @NonNull
    public final ImageView songPlayImage;

    /**
     * A descendant looked up by id, distinct from the root, because findChildViewById never
     * matches rootView itself.
     */
    @NonNull
    public final LinearLayout songRoot;

    @NonNull
    public final TextView tvArtist;

    @NonNull
    public final TextView tvSongName;

    /**
     * Private, so instances come only from bind after all fourteen lookups have returned non-null.
     */
    private SongViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView divider,
            @NonNull ImageView handle, @NonNull ImageView imDelete, @NonNull ImageView imMenuIcon,
            @NonNull ImageView imSongImage, @NonNull FrameLayout imSongImageLayout,
            @NonNull View selectedColor, @NonNull LinearLayout songBase,
            @NonNull ImageView songCheckImage, @NonNull ProgressBar songCheckLoading,
            @NonNull FrameLayout songOptionFrame, @NonNull ImageView songPlayImage,
            @NonNull LinearLayout songRoot, @NonNull TextView tvArtist, @NonNull TextView tvSongName) {
        this.rootView = rootView;
        this.divider = divider;
        this.handle = handle;
        this.imDelete = imDelete;
        this.imMenuIcon = imMenuIcon;
        this.imSongImage = imSongImage;
        this.imSongImageLayout = imSongImageLayout;
        this.selectedColor = selectedColor;
        this.songBase = songBase;
        this.songCheckImage = songCheckImage;
        this.songCheckLoading = songCheckLoading;
        this.songOptionFrame = songOptionFrame;
        this.songPlayImage = songPlayImage;
        this.songRoot = songRoot;
        this.tvArtist = tvArtist;
        this.tvSongName = tvSongName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SongViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row has no container layout params until the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SongViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent supplies layout params while false makes inflate return the row root;
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.song_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById returns a generic type that is cast on assignment, so a view of an
     * incompatible class under a matching id throws ClassCastException rather than the
     * missing-view error below.
     */
    @NonNull
    public static SongViewBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.divider;
            ImageView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.handle;
            ImageView handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.im_delete;
            ImageView imDelete = ViewBindings.findChildViewById(rootView, id);
            if (imDelete == null) {
                break missingId;
            }

            id = R.id.imMenuIcon;
            ImageView imMenuIcon = ViewBindings.findChildViewById(rootView, id);
            if (imMenuIcon == null) {
                break missingId;
            }

            id = R.id.imSongImage;
            ImageView imSongImage = ViewBindings.findChildViewById(rootView, id);
            if (imSongImage == null) {
                break missingId;
            }

            id = R.id.imSongImageLayout;
            FrameLayout imSongImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imSongImageLayout == null) {
                break missingId;
            }

            id = R.id.selected_color;
            View selectedColor = ViewBindings.findChildViewById(rootView, id);
            if (selectedColor == null) {
                break missingId;
            }

            // The root is cast rather than looked up because findChildViewById searches only below
            // rootView; a root that is not a LinearLayout fails here with ClassCastException once
            // the seven lookups before it have passed.
            LinearLayout songBase = (LinearLayout) rootView;

            id = R.id.song_check_image;
            ImageView songCheckImage = ViewBindings.findChildViewById(rootView, id);
            if (songCheckImage == null) {
                break missingId;
            }

            id = R.id.song_check_loading;
            ProgressBar songCheckLoading = ViewBindings.findChildViewById(rootView, id);
            if (songCheckLoading == null) {
                break missingId;
            }

            id = R.id.song_option_frame;
            FrameLayout songOptionFrame = ViewBindings.findChildViewById(rootView, id);
            if (songOptionFrame == null) {
                break missingId;
            }

            id = R.id.song_play_image;
            ImageView songPlayImage = ViewBindings.findChildViewById(rootView, id);
            if (songPlayImage == null) {
                break missingId;
            }

            id = R.id.song_root;
            LinearLayout songRoot = ViewBindings.findChildViewById(rootView, id);
            if (songRoot == null) {
                break missingId;
            }

            id = R.id.tvArtist;
            TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
            if (tvArtist == null) {
                break missingId;
            }

            id = R.id.tvSongName;
            TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
            if (tvSongName == null) {
                break missingId;
            }

            // The root is cast again for rootView, so songBase and getRoot return the same view.
            return new SongViewBinding((LinearLayout) rootView, divider, handle, imDelete, imMenuIcon,
                    imSongImage, imSongImageLayout, selectedColor, songBase, songCheckImage,
                    songCheckLoading, songOptionFrame, songPlayImage, songRoot, tvArtist, tvSongName);
        }
        // id holds the lookup that failed; if tvArtist and tvSongName are both absent, tvArtist
        // comes first and is the one named, as "<package>:id/tvArtist".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
