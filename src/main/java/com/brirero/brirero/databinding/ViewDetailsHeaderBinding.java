/*
 * Binds the details-header layout, which is inflated straight into a caller-supplied parent rather
 * than built as its own root. inflate adds the layout's views to parent and then calls bind on
 * parent, so the binding's root is that parent and every child lookup searches beneath it. bind
 * requires every listed ID and throws on the first one not found. Only when all are found does it
 * construct the binding, with twenty view references that stay fixed for its lifetime.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.brirero.brirero.R;

public final class ViewDetailsHeaderBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent passed in, not a view the layout
   * itself created.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView category;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final Button displayMore;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView duration;

  /**
   * A ConstraintLayout Group: its visibility is applied to all the views it references, so
   * changing it affects several views at once.
   */
  @NonNull
  public final Group exclusiveHighlight;

  @NonNull
  public final TextView free;

  @NonNull
  public final TextView highlightsCount;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView poiCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView purchasedLabel;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView heroIcon;

  @NonNull
  public final ImageView badgeIcon;


  /**
   * Fields are assigned in a different order than the parameters, which is harmless because each
   * is written once. Adding a view means adding a parameter, its assignment and a matching lookup
   * in bind.
   */
  public ViewDetailsHeaderBinding(@NonNull View rootView, @NonNull ImageView category,
      @NonNull TextView categoryTitle, @NonNull Button displayMore, @NonNull ImageView cover,
      @NonNull TextView distance, @NonNull TextView duration, @NonNull Group exclusiveHighlight,
      @NonNull TextView free, @NonNull TextView highlightsCount, @NonNull ImageView info,
      @NonNull TextView poiCount, @NonNull TextView title, @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView extraText, @NonNull TextView purchasedLabel, @NonNull LinearLayout titleLayout, @NonNull ImageView heroIcon, @NonNull ImageView badgeIcon) {
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.extraText = extraText;
    this.purchasedLabel = purchasedLabel;
    this.titleLayout = titleLayout;
    this.heroIcon = heroIcon;
    this.badgeIcon = badgeIcon;
    this.rootView = rootView;
    this.category = category;
    this.categoryTitle = categoryTitle;
    this.displayMore = displayMore;
    this.cover = cover;
    this.distance = distance;
    this.duration = duration;
    this.exclusiveHighlight = exclusiveHighlight;
    this.free = free;
    this.highlightsCount = highlightsCount;
    this.info = info;
    this.poiCount = poiCount;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the layout is meant to land inside it and bind then
    // searches that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views, so afterwards
    // they are descendants of parent.
    inflater.inflate(R.layout.view_details_header, parent);
    // Binds parent rather than the value returned by inflate, so the fields point at views that
    // now live under parent.
    return bind(parent);
  }

  @NonNull
  public static ViewDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing ID; id keeps that ID for the
    // error message after the block.
    missingId: {
      id = R.id.category;
      ImageView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.displayMore;
      Button displayMore = ViewBindings.findChildViewById(rootView, id);
      if (displayMore == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // Required like the rest: if the layout lacks this ID, bind throws naming it.
      id = R.id.autostart;
      AppCompatImageView autostart = ViewBindings.findChildViewById(rootView, id);
      if (autostart == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.exclusiveHighlight;
      Group exclusiveHighlight = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveHighlight == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }

      id = R.id.highlightsLayout;
      FlexboxLayout highlightsLayout = ViewBindings.findChildViewById(rootView, id);
      if (highlightsLayout == null) {
        break missingId;
      }

      id = R.id.highlightsCount;
      TextView highlightsCount = ViewBindings.findChildViewById(rootView, id);
      if (highlightsCount == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.poiCount;
      TextView poiCount = ViewBindings.findChildViewById(rootView, id);
      if (poiCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.purchasedLabel;
      TextView purchasedLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchasedLabel == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.heroIcon;
      ImageView heroIcon = ViewBindings.findChildViewById(rootView, id);
      if (heroIcon == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many parameters share the type
      // TextView or ImageView, so swapping two of them still compiles but wires the wrong view.
      return new ViewDetailsHeaderBinding(rootView, category, categoryTitle, displayMore, cover,
          distance, duration, exclusiveHighlight, free, highlightsCount, info, poiCount, title, subtitleText, valueText, extraText, purchasedLabel, titleLayout, heroIcon, badgeIcon);
    }
    // Reached only through a break. For example, if purchasedLabel is absent, id equals
    // R.id.purchasedLabel here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
