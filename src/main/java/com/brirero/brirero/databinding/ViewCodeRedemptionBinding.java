/*
 * Holds typed references to the views of R.layout.view_code_redemption. Either inflate overload
 * builds the tree and passes its root to bind. bind finds each required child by ID and either
 * returns a filled binding or throws an exception naming the first ID it could not find. Fields
 * are set once in the constructor and never change after that.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.brirero.brirero.R;

public final class ViewCodeRedemptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Button redeemButton;

  @NonNull
  public final AppCompatEditText redeemEditText;

  @NonNull
  public final CircularProgressIndicator redeemProgress;

  @NonNull
  public final TextView title;

  /**
   * Performs no checks of its own; bind is where each view is verified before this runs.
   */
  public ViewCodeRedemptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull Button redeemButton,
      @NonNull AppCompatEditText redeemEditText,
      @NonNull CircularProgressIndicator redeemProgress, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.redeemButton = redeemButton;
    this.redeemEditText = redeemEditText;
    this.redeemProgress = redeemProgress;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCodeRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no layout params from a container and
    // is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCodeRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent without adding it; adding happens next only when asked. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_code_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCodeRedemptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID it tried, so the
    // code after the block can report which view was missing. The block is left without returning
    // only through such a break.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      Button redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      // Required like the others: if this ID is absent, bind throws naming it.
      id = R.id.redeemEditTextRelativeLayout;
      RelativeLayout redeemEditTextRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemEditTextRelativeLayout == null) {
        break missingId;
      }

      id = R.id.redeemEditText;
      AppCompatEditText redeemEditText = ViewBindings.findChildViewById(rootView, id);
      if (redeemEditText == null) {
        break missingId;
      }

      id = R.id.redeemProgress;
      CircularProgressIndicator redeemProgress = ViewBindings.findChildViewById(rootView, id);
      if (redeemProgress == null) {
        break missingId;
      }

      id = R.id.redeemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewCodeRedemptionBinding((ConstraintLayout) rootView, content, redeemButton,
          redeemEditText, redeemProgress, title);
    }
    // getResourceName returns the package-qualified name in package:type/entry form, so a missing
    // button yields a message ending in id/redeemButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
