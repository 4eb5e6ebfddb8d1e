/*
 * Wraps the highlight card layout and exposes only its CardView root. Inflation follows the usual
 * path into bind. bind confirms that four child IDs exist before building the binding and throws
 * an exception naming the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class ViewHighlightBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Keeps only the root view.
   */
  public ViewHighlightBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but leaves attaching to the next step. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, leaving id set to that ID for the message after the block.
    missingId: {
      id = R.id.highlightBadge;
      AppCompatImageView highlightBadge = ViewBindings.findChildViewById(rootView, id);
      if (highlightBadge == null) {
        break missingId;
      }

      id = R.id.highlightLayout;
      ConstraintLayout highlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (highlightLayout == null) {
        break missingId;
      }

      id = R.id.highlightMapCover;
      ImageView highlightMapCover = ViewBindings.findChildViewById(rootView, id);
      if (highlightMapCover == null) {
        break missingId;
      }

      id = R.id.highlightMapPoiCount;
      TextView highlightMapPoiCount = ViewBindings.findChildViewById(rootView, id);
      if (highlightMapPoiCount == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise this cast throws ClassCastException.
      return new ViewHighlightBinding((CardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
