/*
 * Binds the theme test row layout. It checks that the compose switch and its label exist but keeps
 * only the root LinearLayoutCompat. inflate builds the tree and delegates to bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class LayoutThemeTestRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public LayoutThemeTestRowBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeTestRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeTestRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_theme_test_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeTestRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // composeSwitch is searched before the root is cast, so a missing switch is reported even if
    // the root has the wrong type. switchLabel is checked only after the cast has succeeded.
    missingId: {
      id = R.id.composeSwitch;
      ComposeView composeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (composeSwitch == null) {
        break missingId;
      }

      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.switchLabel;
      AppCompatTextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // Only the root reaches the binding; the two children found above are required but not
      // exposed.
      return new LayoutThemeTestRowBinding(rootLayout);
    }
    // For example, a row without switchLabel throws with a message ending in the resource name of
    // R.id.switchLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
