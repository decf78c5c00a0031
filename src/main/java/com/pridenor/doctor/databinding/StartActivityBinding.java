/*
 * Holds direct references to the views of the start_activity layout: a FrameLayout root containing
 * one EditText, eight Buttons and one TextView. Both inflate overloads end in bind, and so does
 * code that already has an inflated tree. bind looks up every child by resource id and calls the
 * private constructor only once all ten are found. The object keeps nothing but these final
 * references to the tree it was built from.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridenor.doctor.R;

public final class StartActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final Button t1Btn;

  @NonNull
  public final Button t2Btn;

  @NonNull
  public final Button t3Btn;

  @NonNull
  public final Button t4Btn;

  @NonNull
  public final Button t5Btn;

  @NonNull
  public final Button t6Btn;

  @NonNull
  public final Button t7Btn;

  @NonNull
  public final Button tBtn;

  @NonNull
  public final TextView tipTv;

  private StartActivityBinding(@NonNull FrameLayout rootView, @NonNull EditText codeEt,
      @NonNull Button t1Btn, @NonNull Button t2Btn, @NonNull Button t3Btn, @NonNull Button t4Btn,
      @NonNull Button t5Btn, @NonNull Button t6Btn, @NonNull Button t7Btn, @NonNull Button tBtn,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.t1Btn = t1Btn;
    this.t2Btn = t2Btn;
    this.t3Btn = t3Btn;
    this.t4Btn = t4Btn;
    this.t5Btn = t5Btn;
    this.t6Btn = t6Btn;
    this.t7Btn = t7Btn;
    this.tBtn = tBtn;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so layout parameters declared on the XML root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the inflated root rather than the
    // parent, and bind receives that root. Attaching is done by hand below. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.start_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. When a lookup returns null, the break
    // leaves id holding exactly that view's id. For example, if t3Btn is absent, codeEt, t1Btn and
    // t2Btn have already been found but are dropped, no later lookups run, and the error names
    // t3Btn.
    missingId: {
      id = R.id.codeEt;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.t1Btn;
      Button t1Btn = ViewBindings.findChildViewById(rootView, id);
      if (t1Btn == null) {
        break missingId;
      }

      id = R.id.t2Btn;
      Button t2Btn = ViewBindings.findChildViewById(rootView, id);
      if (t2Btn == null) {
        break missingId;
      }

      id = R.id.t3Btn;
      Button t3Btn = ViewBindings.findChildViewById(rootView, id);
      if (t3Btn == null) {
        break missingId;
      }

      id = R.id.t4Btn;
      Button t4Btn = ViewBindings.findChildViewById(rootView, id);
      if (t4Btn == null) {
        break missingId;
      }

      id = R.id.t5Btn;
      Button t5Btn = ViewBindings.findChildViewById(rootView, id);
      if (t5Btn == null) {
        break missingId;
      }

      id = R.id.t6Btn;
      Button t6Btn = ViewBindings.findChildViewById(rootView, id);
      if (t6Btn == null) {
        break missingId;
      }

      id = R.id.t7Btn;
      Button t7Btn = ViewBindings.findChildViewById(rootView, id);
      if (t7Btn == null) {
        break missingId;
      }

      id = R.id.tBtn;
      Button tBtn = ViewBindings.findChildViewById(rootView, id);
      if (tBtn == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the given
      // root is not a FrameLayout.
      return new StartActivityBinding((FrameLayout) rootView, codeEt, t1Btn, t2Btn, t3Btn, t4Btn,
          t5Btn, t6Btn, t7Btn, tBtn, tipTv);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
