/*
 * Binds the layout R.layout.fragment_my_tours under a ConstraintLayout root. It requires
 * twenty-two child views and exposes thirteen of them: two ComposeViews, four Groups, two
 * LinearLayouts, four TextViews and a Button. inflate builds the view tree and passes it to bind,
 * which checks every id in a fixed order and either constructs the binding or throws naming the
 * first missing id. Fields are final and set once, so a binding stays tied to the tree it was
 * built from.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTalveRixBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView composeView2;

  @NonNull
  public final Group group;

  @NonNull
  public final Group group2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Group emptyContentGroup;

  @NonNull
  public final Group firstDownloadGroup;

  @NonNull
  public final Button firstDownloadButton;

  /**
   * This single-argument form leaves the root detached, and the inflater has no parent from which
   * to take layout params.
   */
  @NonNull
  public static FragmentTalveRixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalveRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_my_tours, and the parent only supplies layout params.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_my_tours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalveRixBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // bottomNavigation is fetched as a Guideline. A view of another class under this id raises
      // ClassCastException at this assignment instead of reaching the missing-id path.
      Guideline bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.composeView2;
      ComposeView composeView2 = ViewBindings.findChildViewById(rootView, id);
      if (composeView2 == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.infoImage;
      AppCompatImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.spaceBottome;
      // The id is spelled spaceBottome in the generated R class, so renaming it in the layout
      // alone stops this line from compiling.
      Space spaceBottome = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottome == null) {
        break missingId;
      }
      // The last three lookups use the fully qualified R, which is the same class as the import. A
      // layout missing firstDownloadButton fails only after all twenty-one other views have been
      // found.
      id = com.brirero.brirero.R.id.emptyContentGroup;
      Group emptyContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentGroup == null) {
        break missingId;
      }

      id = com.brirero.brirero.R.id.firstDownloadGroup;
      Group firstDownloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstDownloadGroup == null) {
        break missingId;
      }

      id = com.brirero.brirero.R.id.firstDownloadButton;
      // The lookup needs an android.widget.Button, and a subclass such as AppCompatButton in the
      // layout also satisfies it.
      Button firstDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (firstDownloadButton == null) {
        break missingId;
      }


      // Arguments map to the constructor by position, and its order differs from the lookup order:
      // the empty-state and first-download views come last.
      return new FragmentTalveRixBinding((ConstraintLayout) rootView, composeView, group, textView,
          linearLayout, textView2, composeView2, textView3, group2, textView4, linearLayout2, emptyContentGroup, firstDownloadGroup, firstDownloadButton);
    }
    // Reached only through break, with id left at the lookup that returned null, so the exception
    // names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Parameter and field names match one to one, so the constructor's parameter order is the only
   * contract that code building a binding directly must follow.
   */
  public FragmentTalveRixBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull Group group, @NonNull TextView textView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView2,
      @NonNull ComposeView composeView2, @NonNull TextView textView3, @NonNull Group group2,
      @NonNull TextView textView4, @NonNull LinearLayout linearLayout2, @NonNull Group emptyContentGroup, @NonNull Group firstDownloadGroup, @NonNull Button firstDownloadButton) {
    this.emptyContentGroup = emptyContentGroup;
    this.firstDownloadGroup = firstDownloadGroup;
    this.firstDownloadButton = firstDownloadButton;
    this.rootView = rootView;
    this.composeView = composeView;
    this.composeView2 = composeView2;
    this.group = group;
    this.group2 = group2;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout root inflated from fragment_my_tours.
    return rootView;
  }
}
