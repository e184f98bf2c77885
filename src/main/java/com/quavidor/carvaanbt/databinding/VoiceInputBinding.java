package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;
import com.quavidor.carvaanbt.voice.ui.RippleView;
import com.quavidor.carvaanbt.voice.ui.VoiceMicrophone;

/**
 * A view binding class for the voice_input layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class VoiceInputBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A reference to the close button in the layout.
   */
  @NonNull
  public final AppCompatImageView close;

  /**
   * A reference to the hint TextView in the layout.
   */
  @NonNull
  public final TextView hint;

  /**
   * A reference to the microphone view in the layout.
   */
  @NonNull
  public final VoiceMicrophone microphone;

  /**
   * A reference to the ripple view in the layout.
   */
  @NonNull
  public final RippleView ripple;

  /**
   * A reference to the subtitle TextView in the layout.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * A reference to the suggestions TextView in the layout.
   */
  @NonNull
  public final TextView suggestions;

  /**
   * A reference to the title TextView in the layout.
   */
  @NonNull
  public final TextView title;

  /**
   * A reference to the cancel button in the layout.
   */
  @NonNull
  public final Button voiceCancelBtn;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final ConstraintLayout voiceInput;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private VoiceInputBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView close,
      @NonNull TextView hint, @NonNull VoiceMicrophone microphone, @NonNull RippleView ripple,
      @NonNull TextView subtitle, @NonNull TextView suggestions, @NonNull TextView title,
      @NonNull Button voiceCancelBtn, @NonNull ConstraintLayout voiceInput) {
    // bind passes the same ConstraintLayout as rootView and voiceInput.
    this.rootView = rootView;
    this.close = close;
    this.hint = hint;
    this.microphone = microphone;
    this.ripple = ripple;
    this.subtitle = subtitle;
    this.suggestions = suggestions;
    this.title = title;
    this.voiceCancelBtn = voiceCancelBtn;
    this.voiceInput = voiceInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as voiceInput.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VoiceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root stays detached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding class and optionally attaches it to a
   * container.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @param parent The container to attach the layout to.
   * @param attachToParent Whether to attach the layout to the parent container.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VoiceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the voice_input root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.voice_input, parent, false);
    // A null parent is not allowed when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this view binding class to an existing view.
   *
   * @param rootView The root view of the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VoiceInputBinding bind(@NonNull View rootView) {
    int id;
    // Eight children are required. The first lookup that returns null breaks out with its id left
    // in id, so lookup order decides which missing view is named.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.microphone;
      // The result is cast to VoiceMicrophone. A plain view or another type under microphone
      // throws ClassCastException rather than the missing-view exception.
      VoiceMicrophone microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.ripple;
      // The same applies to RippleView. The layout must declare that exact class, or a subclass,
      // for this id.
      RippleView ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.suggestions;
      TextView suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_cancel_btn;
      Button voiceCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceCancelBtn == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups. It throws ClassCastException when the root is
      // not a ConstraintLayout.
      ConstraintLayout voiceInput = (ConstraintLayout) rootView;

      return new VoiceInputBinding((ConstraintLayout) rootView, close, hint, microphone, ripple,
          subtitle, suggestions, title, voiceCancelBtn, voiceInput);
    }
    // Reached only after a break, so id holds the missing view's id. It is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
