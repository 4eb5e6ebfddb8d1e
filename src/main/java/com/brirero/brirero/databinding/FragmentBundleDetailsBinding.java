/*
 * Binds fragment_bundle_details, a ScrollView root with fifteen required children: a
 * ConstraintLayout, three compose views, the hero header, a frame, a Layer helper, three texts,
 * the upgrade row and its label, a Wi-Fi banner and two separators. inflate inflates the layout
 * detached and passes the root to bind. bind looks up every child by id in a fixed order and
 * builds the binding through the private constructor. A missing child stops the binding with a
 * NullPointerException naming the first id not found.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirero.brirero.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.brirero.brirero.scenes.views.DetailsHeroHeaderView;
import com.brirero.brirero.scenes.views.WifiBannerView;

/**
 * View binding of fragment_bundle_details.xml (written from the fragment that uses it; the class was missing).
 */
public final class FragmentBundleDetailsBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is set once in the constructor and stays non-null for the binding's
   * lifetime.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final ComposeView bottomCompose;

  /**
   * Custom view types are bound like platform ones; the layout must declare this id with a
   * DetailsHeroHeaderView, or the assignment in bind fails.
   */
  @NonNull
  public final DetailsHeroHeaderView heroHeader;

  @NonNull
  public final FrameLayout leftFrame;

  /**
   * A ConstraintLayout Layer helper. It is found by id like the other views and must exist in the
   * layout.
   */
  @NonNull
  public final Layer marginLayer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout bundleUpgradeContainer;

  @NonNull
  public final TextView bundleUpgradeLabel;

  @NonNull
  public final WifiBannerView wifiContainer;

  /**
   * Bound as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separator3;

  /**
   * Private, and its arguments follow the same order as the lookups in bind; keep the two in step
   * when adding a view.
   */
  private FragmentBundleDetailsBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout detailsLayout, @NonNull ComposeView composeView, @NonNull ComposeView headerCompose, @NonNull ComposeView bottomCompose, @NonNull DetailsHeroHeaderView heroHeader, @NonNull FrameLayout leftFrame, @NonNull Layer marginLayer, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView descriptionText, @NonNull LinearLayout bundleUpgradeContainer, @NonNull TextView bundleUpgradeLabel, @NonNull WifiBannerView wifiContainer, @NonNull View separator, @NonNull View separator3) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.composeView = composeView;
    this.headerCompose = headerCompose;
    this.bottomCompose = bottomCompose;
    this.heroHeader = heroHeader;
    this.leftFrame = leftFrame;
    this.marginLayer = marginLayer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.bundleUpgradeContainer = bundleUpgradeContainer;
    this.bundleUpgradeLabel = bundleUpgradeLabel;
    this.wifiContainer = wifiContainer;
    this.separator = separator;
    this.separator3 = separator3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBundleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBundleDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, passing parent only for layout parameters, so bind gets the inflated
    // ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.fragment_bundle_details, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBundleDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the view that failed, so only the first missing
    // view is reported; for example, a layout without titleText and separator names titleText.
    missingId: {
      id = R.id.detailsLayout;
      // findChildViewById searches the root's descendants, not the root itself.
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.headerCompose;
      ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
      if (headerCompose == null) {
        break missingId;
      }

      id = R.id.bottomCompose;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      id = R.id.heroHeader;
      DetailsHeroHeaderView heroHeader = ViewBindings.findChildViewById(rootView, id);
      if (heroHeader == null) {
        break missingId;
      }

      id = R.id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.marginLayer;
      Layer marginLayer = ViewBindings.findChildViewById(rootView, id);
      if (marginLayer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.bundleUpgradeContainer;
      LinearLayout bundleUpgradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (bundleUpgradeContainer == null) {
        break missingId;
      }

      id = R.id.bundleUpgradeLabel;
      TextView bundleUpgradeLabel = ViewBindings.findChildViewById(rootView, id);
      if (bundleUpgradeLabel == null) {
        break missingId;
      }

      // WifiBannerView is a custom view; a layout with the id but another type fails with
      // ClassCastException rather than the missing-view error.
      id = R.id.wifiContainer;
      WifiBannerView wifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all fifteen children were found.
      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      // The root is cast to ScrollView without a check; another root type throws
      // ClassCastException.
      return new FragmentBundleDetailsBinding((ScrollView) rootView, detailsLayout, composeView, headerCompose, bottomCompose, heroHeader, leftFrame, marginLayer, titleText, subtitleText, descriptionText, bundleUpgradeContainer, bundleUpgradeLabel, wifiContainer, separator, separator3);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
