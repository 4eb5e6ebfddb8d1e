/*
 * Binds the wifi-banner layout and keeps only its LinearLayout root. bind checks the root for null
 * and casts it, with no child lookups.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirero.brirero.R;

public final class ViewWifiBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewWifiBannerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching follows when requested, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.view_wifi_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiBannerBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unnoticed, since casting null succeeds, so this check is
    // what rejects it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewWifiBannerBinding((LinearLayout) rootView);
  }
}
