/*
 * Binds activity_onboarding_host, whose FrameLayout root must contain a ViewPager2 with id pager.
 * inflate inflates the layout detached, optionally adds it to the parent, and passes the root to
 * bind. bind fails with a NullPointerException naming the missing id.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brirero.brirero.R;

/**
 * Binding of activity_onboarding_host: a FrameLayout root holding the onboarding ViewPager2.
 */
public final class ActivityOnboardingHostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Public, so a binding can also be made from an existing root and pager without a lookup.
   */
  public ActivityOnboardingHostBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @NonNull
  @Override
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_host, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingHostBinding bind(@NonNull View rootView) {
    // Only one child is required, so no labeled block is needed; the check fails on the spot.
    int id = R.id.pager;
    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
    if (pager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout unchecked; a different root type throws ClassCastException.
    return new ActivityOnboardingHostBinding((FrameLayout) rootView, pager);
  }
}
