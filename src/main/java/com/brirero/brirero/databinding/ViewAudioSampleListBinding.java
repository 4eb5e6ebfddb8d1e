/*
 * Binds a layout whose views are inflated straight into a given parent, exposing its title text
 * and sample RecyclerView. The only inflate method requires a parent and binds that parent. As a
 * result, rootView is the caller's own container rather than a new root. bind throws a
 * NullPointerException naming the first of its two ids that it cannot find.
 */
package com.brirero.brirero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.R;

public final class ViewAudioSampleListBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView sampleList;

  public ViewAudioSampleListBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull RecyclerView sampleList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.sampleList = sampleList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioSampleListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The titleText field is filled from R.id.sampleListTitle, so the field name and the layout
      // id differ.
      id = R.id.sampleListTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sampleList;
      RecyclerView sampleList = ViewBindings.findChildViewById(rootView, id);
      if (sampleList == null) {
        break missingId;
      }

      // rootView is stored exactly as given, with no cast, so any View type is accepted as the
      // root.
      return new ViewAudioSampleListBinding(rootView, titleText, sampleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAudioSampleListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent", because this layout can only be bound
    // through the container it is inflated into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. That is why bind runs on parent
    // itself, which then becomes rootView.
    inflater.inflate(R.layout.view_audio_sample_list, parent);
    return ViewAudioSampleListBinding.bind(parent);
  }
}
