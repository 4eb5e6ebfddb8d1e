/*
 * Binds the profile menu item layout, keeping only its LinearLayoutCompat root after checking that
 * a menuIcon child exists. Both inflate overloads build the tree and finish in bind, so any
 * binding they return came from a tree containing menuIcon.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class MenuProfileItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public MenuProfileItemBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches on request and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.menu_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuProfileItemBinding bind(@NonNull View rootView) {
    // With a single required id, the lookup and the error message name R.id.menuIcon directly,
    // with no labelled block or id variable. The icon is checked but not kept.
    AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, R.id.menuIcon);
    if (menuIcon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.menuIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens after the check, so a wrong root type surfaces only once menuIcon has been
    // found.
    return new MenuProfileItemBinding((LinearLayoutCompat) rootView);
  }
}
