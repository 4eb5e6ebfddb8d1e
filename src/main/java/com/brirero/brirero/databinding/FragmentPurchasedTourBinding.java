/*
 * Binds the purchased-tour layout under a ScrollView root. It requires a long, fixed sequence of
 * child views and exposes a subset of them: custom views from the scenes package, a ComposeView,
 * constraint helpers, and the tour images, labels and banner. inflate delegates to bind, which
 * checks each id in order and either constructs the binding or throws naming the first id it could
 * not find. Many generically named fields stand for specific layout ids, so the mapping noted at
 * the fields and at the constructor call is the key for anyone reading or changing this binding.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import com.brirero.brirero.R;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.scenes.views.AudioSampleListView;
import com.brirero.brirero.scenes.views.DetailsHeroHeaderView;

public final class FragmentPurchasedTourBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView tourCover;

  @NonNull
  public final ImageView tourHeaderImage;

  @NonNull
  public final ImageView startDrivingIcon;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView samplesTitle;

  @NonNull
  public final TextView removeTourButton;

  @NonNull
  public final LinearLayout updateWarningBanner;

  @NonNull
  public final View separator;

  /**
   * Holds the view with id purchaseButton.
   */
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AudioSampleListView audioSampleList;

  /**
   * Holds the view with id composeView_.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DetailsHeroHeaderView detailsHeroHeader;

  /**
   * Holds the view with id group2_.
   */
  @NonNull
  public final Group group;

  /**
   * Holds the view with id shareMenu.
   */
  @NonNull
  public final Group group2;

  /**
   * Holds the view with id shareIcon.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the ImageView with id textView5_.
   */
  @NonNull
  public final ImageView imageView2;

  /**
   * Holds the ImageView with id textView7_, not the view with id imageView3_.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final Layer layer;

  /**
   * Holds the view with id startTourBg.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the view with id toolbarContainer.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Holds the view with id shareTitle.
   */
  @NonNull
  public final TextView textView;

  /**
   * Holds the view with id startTourBtn.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final Group drivingModeGroup;

  @NonNull
  public static FragmentPurchasedTourBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets default layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasedTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the inflated ScrollView, not the parent, becomes
    // the root. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_purchased_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasedTourBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.audioSampleList;
      // findChildViewById returns null when no view under rootView has the id, and each null sends
      // control to the error path with id left at that value.
      AudioSampleListView audioSampleList = ViewBindings.findChildViewById(rootView, id);
      if (audioSampleList == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.composeView_;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.detailsHeroHeader;
      // The lookup takes its type from the assignment, so a view of another class under this id
      // raises ClassCastException here rather than taking the missing-id path.
      DetailsHeroHeaderView detailsHeroHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeroHeader == null) {
        break missingId;
      }

      id = R.id.group2_;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView headphoneText = ViewBindings.findChildViewById(rootView, id);
      if (headphoneText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView3_;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.priceBarrier2;
      Barrier priceBarrier2 = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier2 == null) {
        break missingId;
      }

      // The cast follows twelve lookups, so a missing earlier id is reported before a root that is
      // not a ScrollView can raise ClassCastException. Later ids are still checked after the cast.
      ScrollView rootView1 = (ScrollView) rootView;

      id = R.id.purchaseButton;
      AppCompatButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareMenu;
      Group shareMenu = ViewBindings.findChildViewById(rootView, id);
      if (shareMenu == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.startTourBg;
      LinearLayout startTourBg = ViewBindings.findChildViewById(rootView, id);
      if (startTourBg == null) {
        break missingId;
      }

      id = R.id.startTourBtn;
      TextView startTourBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTourBtn == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.textView5_;
      ImageView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7_;
      ImageView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.toolbarBarrier;
      Barrier toolbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tourCover;
      ImageView tourCover = ViewBindings.findChildViewById(rootView, id);
      if (tourCover == null) {
        break missingId;
      }

      id = R.id.tourHeaderImage;
      ImageView tourHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (tourHeaderImage == null) {
        break missingId;
      }

      id = R.id.startDrivingIcon;
      ImageView startDrivingIcon = ViewBindings.findChildViewById(rootView, id);
      if (startDrivingIcon == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.samplesTitle;
      TextView samplesTitle = ViewBindings.findChildViewById(rootView, id);
      if (samplesTitle == null) {
        break missingId;
      }

      id = R.id.removeTourButton;
      TextView removeTourButton = ViewBindings.findChildViewById(rootView, id);
      if (removeTourButton == null) {
        break missingId;
      }

      id = R.id.updateWarningBanner;
      LinearLayout updateWarningBanner = ViewBindings.findChildViewById(rootView, id);
      if (updateWarningBanner == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is typed as a plain View, so a view of any class carrying this id satisfies the
      // lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // drivingModeGroup is the last required id, so a layout without it fails here only after
      // every other view has been found.
      id = com.brirero.brirero.R.id.drivingModeGroup;
      Group drivingModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (drivingModeGroup == null) {
        break missingId;
      }


      // Arguments bind by position to the constructor's generic parameters. For example,
      // shareTitle reaches parameter textView2, which the constructor stores in field textView,
      // and startTourBtn reaches textView3, which becomes field textView2.
      return new FragmentPurchasedTourBinding(rootView1, audioSampleList, composeView,
          constraintLayout, detailsHeroHeader, group2, layer, purchaseButton, shareIcon, shareMenu,
          shareTitle, startTourBg, startTourBtn, textView5, textView7, toolbarContainer, tourCover, tourHeaderImage, startDrivingIcon, sectionTitle, samplesTitle, removeTourButton, updateWarningBanner, separator, drivingModeGroup);
    }
    // Reached only through break, so id names the first lookup that returned null, and
    // getResourceName gives its readable form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * For the text views, parameter names are offset from field names: parameter textView2 fills
   * field textView and parameter textView3 fills field textView2. Every other parameter matches
   * its field by name.
   */
  public FragmentPurchasedTourBinding(@NonNull ScrollView rootView,
      @NonNull AudioSampleListView audioSampleList, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout constraintLayout, @NonNull DetailsHeroHeaderView detailsHeroHeader,
      @NonNull Group group, @NonNull Layer layer, @NonNull AppCompatButton button,
      @NonNull ImageView imageView, @NonNull Group group2, @NonNull TextView textView2,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView3,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView tourCover, @NonNull ImageView tourHeaderImage, @NonNull ImageView startDrivingIcon, @NonNull TextView sectionTitle, @NonNull TextView samplesTitle, @NonNull TextView removeTourButton, @NonNull LinearLayout updateWarningBanner, @NonNull View separator, @NonNull Group drivingModeGroup) {
    // The order of these assignments carries no meaning, since each final field is set exactly
    // once here.
    this.drivingModeGroup = drivingModeGroup;
    this.tourCover = tourCover;
    this.tourHeaderImage = tourHeaderImage;
    this.startDrivingIcon = startDrivingIcon;
    this.sectionTitle = sectionTitle;
    this.samplesTitle = samplesTitle;
    this.removeTourButton = removeTourButton;
    this.updateWarningBanner = updateWarningBanner;
    this.separator = separator;
    this.rootView = rootView;
    this.button = button;
    this.audioSampleList = audioSampleList;
    this.composeView = composeView;
    this.constraintLayout = constraintLayout;
    this.detailsHeroHeader = detailsHeroHeader;
    this.group = group;
    this.group2 = group2;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.layer = layer;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.textView = textView2;
    this.textView2 = textView3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ScrollView root, so a caller that adds it to a container gets the scrolling
    // wrapper, not the inner constraintLayout.
    return rootView;
  }
}
