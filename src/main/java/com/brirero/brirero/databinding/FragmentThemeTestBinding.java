/*
 * Gives a screen typed access to a FrameLayout layout holding a SwitchCompat and a
 * LinearLayoutCompat. inflate builds the layout detached and passes its root to bind, which keeps
 * both children or throws NullPointerException naming the first one absent.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentThemeTestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  public FragmentThemeTestBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat switchCompat, @NonNull LinearLayoutCompat linearLayout) {
    this.rootView = rootView;
    this.switchCompat = switchCompat;
    this.linearLayout = linearLayout;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_theme_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A missing child breaks out with id holding its id, skipping the constructor.
    missingId: {
      id = R.id.exampleSwitch;
      SwitchCompat exampleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (exampleSwitch == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The child under R.id.container is stored as linearLayout; the root must be a FrameLayout,
      // or the cast throws.
      return new FragmentThemeTestBinding((FrameLayout) rootView, exampleSwitch, linearLayout);
    }
    // Example: the switch is present and the container is absent, so the message ends in the
    // resource name of R.id.container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
