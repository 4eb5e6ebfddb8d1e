/*
 * Binds the list item layout into typed fields for its label, images, card, layer, frame,
 * description text and switch. The inflate overloads create the tree, optionally add it to the
 * parent, and always finish in bind. bind checks nine child ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. So every binding it returns has all
 * fields set, and contentLayout and rootView refer to the same view.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final Layer highlightLayer;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  public ListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView labelText,
      @NonNull AppCompatImageView leftImage, @NonNull CardView imageCard,
      @NonNull AppCompatImageView rightImage, @NonNull Layer highlightLayer,
      @NonNull FrameLayout frameContainer, @NonNull TextView descriptionText,
      @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.leftImage = leftImage;
    this.imageCard = imageCard;
    this.rightImage = rightImage;
    this.highlightLayer = highlightLayer;
    this.frameContainer = frameContainer;
    this.descriptionText = descriptionText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent type
    // without attaching it; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // contentLayout is the root itself, cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException before any id is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // checkedContainer must exist for bind to succeed, but it is not passed to the constructor.
      id = R.id.checkedContainer;
      LinearLayout checkedContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkedContainer == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The leftImage field is filled from R.id.thumbnailImage, so the field name and the layout
      // id differ. Renaming that id in the layout requires changing this line, not the field.
      id = R.id.thumbnailImage;
      AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.rightImage;
      AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // Layer is a ConstraintLayout helper, so this id must belong to a Layer element in the
      // layout, or the assignment fails at runtime with ClassCastException.
      id = R.id.highlightLayer;
      Layer highlightLayer = ViewBindings.findChildViewById(rootView, id);
      if (highlightLayer == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The same cast as contentLayout, so both constructor arguments are one object.
      return new ListItemBinding((ConstraintLayout) rootView, contentLayout, labelText, leftImage,
          imageCard, rightImage, highlightLayer, frameContainer, descriptionText, toggleSwitch);
    }
    // For example, if every view up to frameContainer exists but descriptionText does not, the
    // message ends with the resource name of R.id.descriptionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
