/*
 * Gives a screen typed access to the children of the redeem-code layout. Both inflate overloads
 * build the layout and pass its root to bind. bind checks that five children exist, keeps the
 * ScrollView root, the CodeRedemptionView and one TextView, and throws NullPointerException if any
 * child is absent.
 */
package com.brirero.brirero.databinding;

import com.brirero.brirero.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirero.brirero.scenes.views.CodeRedemptionView;

public final class FragmentRedeemCodeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CodeRedemptionView codeRedemptionView;

  @NonNull
  public final TextView textView;

  public FragmentRedeemCodeBinding(@NonNull ScrollView rootView,
      @NonNull CodeRedemptionView codeRedemptionView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.codeRedemptionView = codeRedemptionView;
    this.textView = textView;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root, which bind
    // needs, rather than the parent; the parent still supplies layout params. Attaching is done by
    // hand, so attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_redeem_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labelled block with id still naming the child it was
    // looking for; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.codeRedemptionView;
      CodeRedemptionView codeRedemptionView = ViewBindings.findChildViewById(rootView, id);
      if (codeRedemptionView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.textView_;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.icFreeImage;
      AppCompatImageView icFreeImage = ViewBindings.findChildViewById(rootView, id);
      if (icFreeImage == null) {
        break missingId;
      }

      id = R.id.textView2_;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast needs a ScrollView root, or it throws ClassCastException; the header text, icon
      // and second text view are only checked for presence and are not kept.
      return new FragmentRedeemCodeBinding((ScrollView) rootView, codeRedemptionView, textView);
    }
    // Example: codeRedemptionView is found but headerTextView is missing, so id is
    // R.id.headerTextView and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
