/*
 * Binds the views of the search tour item layout into typed, final fields. Both inflate overloads
 * create the tree without letting the inflater attach it, add it to the parent if asked, and then
 * delegate to bind. bind requires thirteen child ids to be present, checked in a fixed order, and
 * keeps ten of them plus the root. The first missing id stops the lookups and becomes a
 * NullPointerException naming it.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class ItemSearchTourBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final Group footerGroup;

  /**
   * The parameter order differs from the field order, with locationText last. This matches the
   * order bind passes its values in, so anyone calling the constructor directly must follow the
   * signature, not the field list.
   */
  public ItemSearchTourBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
      @NonNull ImageView thumbnailImage, @NonNull TextView nameText, @NonNull Group detailsGroup,
      @NonNull ImageView iconImage, @NonNull CardView cardView, @NonNull TextView durationText,
      @NonNull TextView priceText, @NonNull Group footerGroup, @NonNull TextView locationText) {
    this.locationText = locationText;
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.thumbnailImage = thumbnailImage;
    this.nameText = nameText;
    this.detailsGroup = detailsGroup;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.durationText = durationText;
    this.priceText = priceText;
    this.footerGroup = footerGroup;
  }

  /**
   * Returns the root that bind cast from the given view; it is the only field not found by id.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params of the root cannot be built, so the caller attaches the
    // view and supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching happens in the
    // explicit addView. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTourBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step stores its id before searching, so after a break the error path reports exactly
    // the lookup that failed. Ids after the first missing one are never searched.
    missingId: {
      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // iconDateImage, iconStarImage and ratingText are checked here but not passed to the
      // constructor. The layout must still define them, or bind throws.
      id = R.id.iconDateImage;
      ImageView iconDateImage = ViewBindings.findChildViewById(rootView, id);
      if (iconDateImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.iconStarImage;
      AppCompatImageView iconStarImage = ViewBindings.findChildViewById(rootView, id);
      if (iconStarImage == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.detailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.footerGroup;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new ItemSearchTourBinding((ConstraintLayout) rootView, overlayView, thumbnailImage,
          nameText, detailsGroup, iconImage, cardView, durationText, priceText, footerGroup, locationText);
    }
    // For example, if the first twelve views exist but locationText does not, id is
    // R.id.locationText and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
