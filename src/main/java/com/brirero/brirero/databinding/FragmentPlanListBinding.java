/*
 * Binds the plan-list layout: a ConstraintLayout root holding a top ComposeView, a bottom
 * ComposeView and a RecyclerView, all three required and all exposed. inflate creates the view
 * tree and hands it to bind, which returns a binding only when every id is found and otherwise
 * throws naming the missing one.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPlanListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView composeView2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public static FragmentPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and the inflated top view becomes the root. With
    // attachToParent true the parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first one missing breaks out with its id.
    int id;
    missingId: {
      // composeViewTop is stored in the field composeView and composeViewBottom in composeView2,
      // so the field names give no hint of top or bottom.
      id = R.id.composeViewTop;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.composeViewBottom;
      ComposeView composeView2 = ViewBindings.findChildViewById(rootView, id);
      if (composeView2 == null) {
        break missingId;
      }

      id = R.id.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a missing child id is reported before a wrong root
      // type can surface as ClassCastException.
      return new FragmentPlanListBinding((ConstraintLayout) rootView, composeView, composeView2,
          recyclerView);
    }
    // Reached only through break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentPlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ComposeView composeView2,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.composeView2 = composeView2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
