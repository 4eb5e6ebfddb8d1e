/*
 * Gives a screen typed access to the search layout: a ComposeView, a constraint Group and a
 * RecyclerView under a ConstraintLayout root. Both inflate overloads inflate the layout detached
 * and pass its root to bind. bind requires five children, keeps three of them and throws
 * NullPointerException naming the first one absent.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull Group group,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.group = group;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself rather than the parent; attaching is done
    // by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any failed lookup leaves id set to the child sought and jumps past the return to the error
    // path.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      Group frameLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutError == null) {
        break missingId;
      }

      id = R.id.infoInformation;
      TextView noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The Group found under R.id.infoGroup becomes the group field, while the TextViews under
      // info2 and infoInformation are checked but not kept. The root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new FragmentSearchBinding((ConstraintLayout) rootView, composeView,
          frameLayoutError, recyclerView);
    }
    // Example: if recyclerView is the only missing child, the four earlier lookups pass and the
    // message names R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
