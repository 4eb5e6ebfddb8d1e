/*
 * Checks that the tour layout, a RelativeLayout, contains sixteen required children, and exposes
 * only its root. inflate builds the layout detached from a literal layout id and passes the root
 * to bind. bind looks up each child by id, mostly literal ids, and throws NullPointerException
 * naming the first one absent. None of the children found are stored, so callers reach them only
 * through the root.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.utilities.map.carto.CartoMapView;

public final class FragmentTourBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public FragmentTourBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named by a literal id instead of an R constant, so it must stay equal to the
    // id the build assigns that layout; otherwise another resource, or none, is inflated.
    // Attaching is done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131492934, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Literal ids are compared as they stand. On failure getResourceName turns the literal back
      // into a name for the message, and it throws Resources.NotFoundException instead if no
      // resource has that id.
      id = 2131296350;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnTop;
      AppCompatButton btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = 2131296443;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = 2131296444;
      ImageButton imagenButton = ViewBindings.findChildViewById(rootView, id);
      if (imagenButton == null) {
        break missingId;
      }

      id = 2131296445;
      ImageButton informationButton = ViewBindings.findChildViewById(rootView, id);
      if (informationButton == null) {
        break missingId;
      }

      id = 2131296446;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      // The cast sits in the middle of the sequence. A root that is not a RelativeLayout throws
      // ClassCastException only after the first six children are found; an earlier missing child
      // still reports NullPointerException.
      RelativeLayout rootView2 = (RelativeLayout) rootView;
      id = 2131296603;
      AppCompatButton leftTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTextView == null) {
        break missingId;
      }

      id = 2131296670;
      TextView marker1Name = ViewBindings.findChildViewById(rootView, id);
      if (marker1Name == null) {
        break missingId;
      }

      id = 2131296671;
      TextView marker2Name = ViewBindings.findChildViewById(rootView, id);
      if (marker2Name == null) {
        break missingId;
      }

      id = 2131296672;
      TextView markerInfo = ViewBindings.findChildViewById(rootView, id);
      if (markerInfo == null) {
        break missingId;
      }

      id = 2131296674;
      TextView markerInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoParent == null) {
        break missingId;
      }

      id = 2131296675;
      TextView markerInfoParentNum = ViewBindings.findChildViewById(rootView, id);
      if (markerInfoParentNum == null) {
        break missingId;
      }

      id = 2131296702;
      CartoMapView mvMap = ViewBindings.findChildViewById(rootView, id);
      if (mvMap == null) {
        break missingId;
      }

      id = 2131296803;
      SeekBar mySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mySeekBar == null) {
        break missingId;
      }

      id = 2131296842;
      ConstraintLayout playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = 2131296968;
      LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // Only the root is kept; every lookup above serves just to fail early when the layout lacks
      // one of the sixteen children.
      return new FragmentTourBinding(rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
