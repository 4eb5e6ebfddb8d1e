/*
 * Gives the tour details screen typed access to its layout. The ScrollView root holds several
 * ComposeView hosts, an AudioSampleListView, a DetailsHeroHeaderView, a WifiBannerView, constraint
 * Layers, image and text views and a progress bar. Both inflate overloads build the layout
 * detached and pass its root to bind. bind looks up thirty-three children in a fixed order, keeps
 * twenty-seven of them and throws NullPointerException naming the first one absent. The binding is
 * built once and then only read; its fields are references into the inflated tree.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.brirero.brirero.R;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.scenes.views.AudioSampleListView;
import com.brirero.brirero.scenes.views.DetailsHeroHeaderView;
import com.brirero.brirero.scenes.views.WifiBannerView;

public final class FragmentTourDetailsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Layer marginLayer;

  @NonNull
  public final ImageView tourCover;

  @NonNull
  public final ImageView tourHeaderImage;

  @NonNull
  public final TextView tourTagline;

  @NonNull
  public final TextView tourDescription;

  @NonNull
  public final TextView aboutHeader;

  @NonNull
  public final TextView planTripHeader;

  @NonNull
  public final TextView bundlesHeader;

  @NonNull
  public final ComposeView bottomComposeView;

  /**
   * Holds the view found under R.id.audioSampleList.
   */
  @NonNull
  public final AudioSampleListView audioSampleListView;

  @NonNull
  public final ComposeView topComposeView;

  @NonNull
  public final TextView tvNameDetails;

  /**
   * Holds the ComposeView found under R.id.composeView_.
   */
  @NonNull
  public final ComposeView middleComposeView;

  /**
   * Holds the ConstraintLayout found under R.id.constraintLayout, a descendant of the root rather
   * than the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Holds the view found under R.id.detailsHeroHeader.
   */
  @NonNull
  public final DetailsHeroHeaderView detailsHeroHeaderView;

  /**
   * Holds the Layer found under R.id.layer.
   */
  @NonNull
  public final Layer errorLayer;

  @NonNull
  public final ComposeView footerComposeView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the ImageView found under R.id.shareIcon.
   */
  @NonNull
  public final ImageView speaker;

  /**
   * Holds the TextView found under R.id.shareTitle.
   */
  @NonNull
  public final TextView textView10;

  /**
   * Holds the ImageView found under R.id.textView5_.
   */
  @NonNull
  public final ImageView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  /**
   * Holds the ImageView found under R.id.textView7_.
   */
  @NonNull
  public final ImageView textView23;

  /**
   * Holds the LinearLayout found under R.id.textView29.
   */
  @NonNull
  public final LinearLayout textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final WifiBannerView wifiBannerView;

  /**
   * Takes twenty-eight positional parameters, many sharing a type (TextView, ImageView,
   * ComposeView, Layer). Swapping two same-typed arguments still compiles but binds the wrong view
   * to a field. The last eight, marginLayer to bundlesHeader, follow wifiBannerView.
   */
  public FragmentTourDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ComposeView bottomComposeView,
      @NonNull AudioSampleListView audioSampleListView, @NonNull ComposeView topComposeView,
      @NonNull TextView tvNameDetails, @NonNull ComposeView middleComposeView,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull DetailsHeroHeaderView detailsHeroHeaderView, @NonNull Layer errorLayer,
      @NonNull ComposeView footerComposeView, @NonNull ProgressBar progressBar,
      @NonNull ImageView speaker, @NonNull TextView textView10,
      @NonNull ImageView textView18, @NonNull TextView textView19, @NonNull TextView textView20,
      @NonNull ImageView textView23, @NonNull LinearLayout textView29,
      @NonNull TextView textView30, @NonNull WifiBannerView wifiBannerView, @NonNull Layer marginLayer, @NonNull ImageView tourCover, @NonNull ImageView tourHeaderImage, @NonNull TextView tourTagline, @NonNull TextView tourDescription, @NonNull TextView aboutHeader, @NonNull TextView planTripHeader, @NonNull TextView bundlesHeader) {
    // Assignment goes by name, so the order here, which differs from the parameter order, has no
    // effect.
    this.marginLayer = marginLayer;
    this.tourCover = tourCover;
    this.tourHeaderImage = tourHeaderImage;
    this.tourTagline = tourTagline;
    this.tourDescription = tourDescription;
    this.aboutHeader = aboutHeader;
    this.planTripHeader = planTripHeader;
    this.bundlesHeader = bundlesHeader;
    this.rootView = rootView;
    this.bottomComposeView = bottomComposeView;
    this.audioSampleListView = audioSampleListView;
    this.topComposeView = topComposeView;
    this.tvNameDetails = tvNameDetails;
    this.middleComposeView = middleComposeView;
    this.constraintLayout2 = constraintLayout2;
    this.detailsHeroHeaderView = detailsHeroHeaderView;
    this.errorLayer = errorLayer;
    this.footerComposeView = footerComposeView;
    this.progressBar = progressBar;
    this.speaker = speaker;
    this.textView10 = textView10;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView23 = textView23;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.wifiBannerView = wifiBannerView;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself; attaching by hand then needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tour_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any failed lookup leaves id naming the child sought and skips to the error path. The lookup
    // order decides which child is reported when several are absent.
    missingId: {
      id = R.id.bottomComposeView;
      ComposeView bottomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeView == null) {
        break missingId;
      }

      id = R.id.audioSampleList;
      AudioSampleListView audioSampleListView = ViewBindings.findChildViewById(rootView, id);
      if (audioSampleListView == null) {
        break missingId;
      }

      id = R.id.topComposeView;
      ComposeView topComposeView = ViewBindings.findChildViewById(rootView, id);
      if (topComposeView == null) {
        break missingId;
      }

      // This Barrier is only required to exist and is not stored. The same holds for barrier4, the
      // Barriers under R.id.priceBarrier, R.id.barrier6 and R.id.textView9, and the Group under
      // R.id.shareMenu.
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.tvNameDetails;
      TextView tvNameDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDetails == null) {
        break missingId;
      }

      id = R.id.composeView_;
      ComposeView middleComposeView = ViewBindings.findChildViewById(rootView, id);
      if (middleComposeView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.detailsHeroHeader;
      DetailsHeroHeaderView detailsHeroHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeroHeaderView == null) {
        break missingId;
      }

      // The cast comes after nine children are found, so a non-ScrollView root raises
      // ClassCastException only when those nine exist.
      ScrollView rootView2 = (ScrollView) rootView;
      id = R.id.layer;
      Layer errorLayer = ViewBindings.findChildViewById(rootView, id);
      if (errorLayer == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      Barrier barrier5 = ViewBindings.findChildViewById(rootView, id);
      if (barrier5 == null) {
        break missingId;
      }

      id = R.id.footerComposeView;
      ComposeView footerComposeView = ViewBindings.findChildViewById(rootView, id);
      if (footerComposeView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      // This Group is checked for presence only; no field keeps it.
      id = R.id.shareMenu;
      Group texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView5_;
      ImageView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView7_;
      ImageView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView29;
      LinearLayout textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.barrier6;
      Barrier barrier6 = ViewBindings.findChildViewById(rootView, id);
      if (barrier6 == null) {
        break missingId;
      }

      // The child under R.id.textView9 is read as a Barrier and only checked for presence.
      id = R.id.textView9;
      Barrier textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.wifiBannerView;
      WifiBannerView wifiBannerView = ViewBindings.findChildViewById(rootView, id);
      if (wifiBannerView == null) {
        break missingId;
      }

      // The eight lookups from here on fill the last eight constructor parameters, in the same
      // order.
      id = R.id.marginLayer;
      Layer marginLayer = ViewBindings.findChildViewById(rootView, id);
      if (marginLayer == null) {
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

      id = R.id.tourTagline;
      TextView tourTagline = ViewBindings.findChildViewById(rootView, id);
      if (tourTagline == null) {
        break missingId;
      }

      id = R.id.tourDescription;
      TextView tourDescription = ViewBindings.findChildViewById(rootView, id);
      if (tourDescription == null) {
        break missingId;
      }

      id = R.id.aboutHeader;
      TextView aboutHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader == null) {
        break missingId;
      }

      id = R.id.planTripHeader;
      TextView planTripHeader = ViewBindings.findChildViewById(rootView, id);
      if (planTripHeader == null) {
        break missingId;
      }

      id = R.id.bundlesHeader;
      TextView bundlesHeader = ViewBindings.findChildViewById(rootView, id);
      if (bundlesHeader == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, not the lookup order. The
      // compiler checks only types, so same-typed views in swapped places would bind wrongly.
      return new FragmentTourDetailsBinding(rootView2, bottomComposeView, audioSampleListView,
          topComposeView, tvNameDetails, middleComposeView, constraintLayout2,
          detailsHeroHeaderView, errorLayer, footerComposeView, progressBar, speaker, textView10,
          textView18, textView19, textView20, textView23, textView29, textView30, wifiBannerView, marginLayer, tourCover, tourHeaderImage, tourTagline, tourDescription, aboutHeader, planTripHeader, bundlesHeader);
    }
    // Example: if every child but tourTagline exists, the first twenty-eight lookups pass and the
    // message names R.id.tourTagline. A missing bundlesHeader as well would stay unreported until
    // tourTagline is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
