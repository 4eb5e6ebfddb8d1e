/*
 * Binds the offline layout and keeps only its ConstraintLayout root. The inflate overloads build
 * the tree from R.layout.view_offline and pass it to bind. bind checks that four child IDs are
 * present and throws an exception naming the first missing one.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class ViewOfflineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewOfflineBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the tree is built detached, and its root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfflineBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id holding the ID that was not found.
    missingId: {
      id = R.id.message;
      FrameLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.offlineMessage;
      TextView offlineMessage = ViewBindings.findChildViewById(rootView, id);
      if (offlineMessage == null) {
        break missingId;
      }

      id = R.id.restartButton;
      ImageView restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restartLayout;
      FrameLayout restartLayout = ViewBindings.findChildViewById(rootView, id);
      if (restartLayout == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout's root is not a ConstraintLayout.
      return new ViewOfflineBinding((ConstraintLayout) rootView);
    }
    // If restartButton is absent, for example, the message is the fixed prefix followed by that
    // view's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
