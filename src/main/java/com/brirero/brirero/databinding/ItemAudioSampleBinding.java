/*
 * Binds the views of the audio sample item layout into one object of typed, final references.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or hand an already inflated tree to bind directly. bind looks each required child up by id
 * in a fixed order and throws on the first one it cannot find, so a binding it returns has every
 * field set. The offline child is wrapped in its own binding before the outer binding is built.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class ItemAudioSampleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageButton actionButton;

  @NonNull
  public final ViewOfflineBinding offlineView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  public ItemAudioSampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageButton actionButton,
      @NonNull ViewOfflineBinding offlineView, @NonNull Group contentGroup,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.offlineView = offlineView;
    this.contentGroup = contentGroup;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  /**
   * Returns the view that bind cast from the inflated root, which is also the object held in
   * contentLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the caller must
    // attach the returned view and give it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attaching, because the parent is still used
    // to build the root's layout params and addView below does the attach. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_audio_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSampleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than looked up, so contentLayout and rootView are the same view. A
      // root that is not a ConstraintLayout fails here with ClassCastException before any id is
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.actionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.offlineView;
      View offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }
      // The field keeps the binding built from this child, not the child View itself.
      ViewOfflineBinding offlineViewBinding = ViewOfflineBinding.bind(offlineView);

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sampleImage;
      FrameLayout sampleImage = ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemAudioSampleBinding((ConstraintLayout) rootView, contentLayout, actionButton,
          offlineViewBinding, contentGroup, progressBar, titleText);
    }
    // Reached only through break, with id still holding the first id that was not found. For
    // example, if actionButton is found but offlineView is not, the message ends with the resource
    // name for R.id.offlineView, given in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
