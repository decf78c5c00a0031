/*
 * Binds the set_msg_item layout, a LinearLayout root holding two TextViews, to typed fields.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up both children
 * by id and, if one is absent, fails with that id's resource name.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridenor.doctor.R;

public final class SetMsgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final TextView itemContentTv;

  private SetMsgItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTitleTv, @NonNull TextView itemContentTv) {
    this.rootView = rootView;
    this.itemTitleTv = itemTitleTv;
    this.itemContentTv = itemContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes root the inflated layout
    // itself rather than the parent, so bind receives the view it expects; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.set_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetMsgItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id holds the first missing
    // view's id for the message below.
    missingId: {
      id = R.id.itemTitleTv;
      TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTv == null) {
        break missingId;
      }

      id = R.id.itemContentTv;
      TextView itemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemContentTv == null) {
        break missingId;
      }

      return new SetMsgItemBinding((LinearLayout) rootView, itemTitleTv, itemContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
