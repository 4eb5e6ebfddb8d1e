/*
 * Binds carto_map_view: the ConstraintLayout root, its MapView and a debug overlay made of a
 * LinearLayout and its info TextView. inflate inflates the layout detached and passes the root to
 * bind. bind looks up the three children by id in a fixed order and builds the binding through the
 * private constructor. Outside code gets the root only through getRoot.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;
import com.rallevia.ui.MapView;

/**
 * Holds the ConstraintLayout root of carto_map_view, its MapView and the debug overlay (a
 * LinearLayout holding the info TextView).
 */
public final class CartoMapViewBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout debugLayout;

  @NonNull
  public final TextView infoText;

  /**
   * Private, so inflate and bind are the only ways to get a binding.
   */
  private CartoMapViewBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapView,
      @NonNull LinearLayout debugLayout, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.debugLayout = debugLayout;
    this.infoText = infoText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartoMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartoMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.carto_map_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartoMapViewBinding bind(@NonNull View rootView) {
    // The required children are looked up in order; the first missing id is reported.
    int id;
    // Each break leaves the block with id set to the view that was not found, and the code below
    // turns that id into the error message.
    missingId: {
      id = R.id.mapView;
      // findChildViewById searches the root's descendants, not the root itself.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The debug overlay is required like the map: a layout without debugLayout or infoText fails
      // to bind even if only the map is used.
      id = R.id.debugLayout;
      LinearLayout debugLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast unchecked; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new CartoMapViewBinding((ConstraintLayout) rootView, mapView, debugLayout, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id, e.g. the one for mapView
    // when the map is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
