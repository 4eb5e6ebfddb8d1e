/*
 * Wraps the remove-tour menu item layout, whose LinearLayoutCompat root is the only view it holds;
 * no child ids are looked up. inflate creates the tree and passes it to bind, which checks only
 * for null and then casts.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.brirero.brirero.R;

public final class MenuRemoveTourItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public MenuRemoveTourItemBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuRemoveTourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRemoveTourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; addView attaches on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.menu_remove_tour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRemoveTourItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", so a binding
    // never holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new MenuRemoveTourItemBinding((LinearLayoutCompat) rootView);
  }
}
