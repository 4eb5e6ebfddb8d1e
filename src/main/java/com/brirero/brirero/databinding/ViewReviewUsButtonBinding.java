/*
 * Binds the review-us button layout. The binding holds only its LinearLayoutCompat root, because
 * bind looks up no children. Inflation goes through bind in the same way as the other bindings.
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

public final class ViewReviewUsButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public ViewReviewUsButtonBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewUsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewUsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is the following step when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_review_us_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewUsButtonBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new ViewReviewUsButtonBinding((LinearLayoutCompat) rootView);
  }
}
