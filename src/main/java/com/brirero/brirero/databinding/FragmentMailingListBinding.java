/*
 * Binds the mailing-list layout, whose root is a ScrollView, and checks that five named child
 * views exist; the binding keeps only the root and the sign-up button. Both inflate overloads end
 * in bind, which either returns a binding with every view filled in or throws, so a constructed
 * instance never holds a null view.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMailingListBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public static FragmentMailingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMailingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own top view rather than the parent,
    // while the parent still supplies its layout params. Attaching is then done by hand, so
    // passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_mailing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailingListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.logoImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mailingListFields;
      ConstraintLayout layoutTextFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextFields == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a layout without descriptionText reports that id
      // before a root that is not a ScrollView can raise ClassCastException.
      ScrollView rootView1 = (ScrollView) rootView;

      id = R.id.signUpButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new FragmentMailingListBinding(rootView1, button);
    }
    // This point is reached only through break, and id still holds the last id tried, so the
    // message names the first missing view with a resource name of the form package:id/logoImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentMailingListBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
