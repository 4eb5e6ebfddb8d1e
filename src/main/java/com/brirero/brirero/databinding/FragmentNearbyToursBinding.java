/*
 * Binds the nearby-tours layout under a ConstraintLayout root. It requires eleven child views and
 * exposes six of them plus the root: three constraint Groups, a progress bar, a button and a
 * ComposeView. inflate hands the new tree to bind, which walks the ids in a fixed order and either
 * builds the binding or throws naming the first id it could not find. Every field is final and set
 * once in the constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNearbyToursBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Group group;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Builds a detached view tree with no parent for layout params, so the caller must add getRoot()
   * to a container itself.
   */
  @NonNull
  public static FragmentNearbyToursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyToursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and the inflated top view, not the parent,
    // becomes the root. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_nearby_tours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyToursBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id; that null is what sends control to the error path below.
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.enableLocationGroup;
      Group enableLocationGroup = ViewBindings.findChildViewById(rootView, id);
      if (enableLocationGroup == null) {
        break missingId;
      }

      id = R.id.enableLocationInformation;
      TextView enableLocationInformation = ViewBindings.findChildViewById(rootView, id);
      if (enableLocationInformation == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoInformation;
      TextView infoInformation = ViewBindings.findChildViewById(rootView, id);
      if (infoInformation == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingInformation;
      TextView loadingInformation = ViewBindings.findChildViewById(rootView, id);
      if (loadingInformation == null) {
        break missingId;
      }

      id = R.id.toursCompose;
      ComposeView toursCompose = ViewBindings.findChildViewById(rootView, id);
      if (toursCompose == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eleven lookups have succeeded.
      // The three groups reach group, group2 and group3 by position, in the order
      // enableLocationGroup, infoGroup, loadingGroup, and toursCompose becomes composeView.
      return new FragmentNearbyToursBinding((ConstraintLayout) rootView, button, enableLocationGroup,
          infoGroup, loadingGroup, loadingProgressBar, toursCompose);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parameter order differs from the field order: the ComposeView comes last here, so code
   * that builds a binding directly must pass its arguments in this order.
   */
  public FragmentNearbyToursBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull Group group, @NonNull Group group2,
      @NonNull Group group3, @NonNull ProgressBar progressBar, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.button = button;
    this.composeView = composeView;
    this.group = group;
    this.group2 = group2;
    this.group3 = group3;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
