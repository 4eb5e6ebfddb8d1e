/*
 * Binds the onboarding mailing-list layout. It requires seven child views, two of them Guidelines,
 * and exposes five of those together with the ConstraintLayout root. inflate runs the new tree
 * through bind, which checks each id in turn and throws on the first one it cannot find, so any
 * binding it returns carries non-null views.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class FragmentOnboardingMailingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public static FragmentOnboardingMailingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingMailingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by hand so that the returned
    // root is the layout's own top view. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_mailing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingMailingListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.headerTextView;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline rectangleView = ViewBindings.findChildViewById(rootView, id);
      if (rectangleView == null) {
        break missingId;
      }

      id = R.id.joinButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.skipText;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.textView2_;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Views reach the fields by position: joinButton becomes button, skipText becomes textView,
      // headerTextView becomes textTitle and textView2_ becomes textSubtitle.
      return new FragmentOnboardingMailingListBinding((ConstraintLayout) rootView, button, textView,
          textView2, toolbarTitle, progressBar);
    }
    // Reached only through break, with id naming the lookup that failed, so the exception reports
    // the first absent view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The constructor stores the given views as they are. The non-null guarantee comes from bind, so
   * callers who construct a binding directly must supply real views themselves.
   */
  public FragmentOnboardingMailingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatTextView textView,
      @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout root, which is the same view inflate produced and attached when
    // asked to.
    return rootView;
  }
}
