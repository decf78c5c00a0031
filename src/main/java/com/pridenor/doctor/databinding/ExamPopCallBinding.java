/*
 * Wraps the exam_pop_call layout so callers reach its seven named child views through typed final
 * fields instead of repeated lookups. Control runs from either inflate overload into bind, which
 * finds every child and only then calls the private constructor. The binding therefore exists only
 * when all children were found, and fails with a NullPointerException naming the first missing id
 * otherwise.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridenor.doctor.R;

public final class ExamPopCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImgv;

  @NonNull
  public final ConstraintLayout codeCl;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout popCl;

  @NonNull
  public final ScrollView scrollV;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView unlockTv;

  private ExamPopCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImgv,
      @NonNull ConstraintLayout codeCl, @NonNull ImageView imageView,
      @NonNull ConstraintLayout popCl, @NonNull ScrollView scrollV, @NonNull TextView tipTv,
      @NonNull TextView unlockTv) {
    this.rootView = rootView;
    this.closeImgv = closeImgv;
    this.codeCl = codeCl;
    this.imageView = imageView;
    this.popCl = popCl;
    this.scrollV = scrollV;
    this.tipTv = tipTv;
    this.unlockTv = unlockTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamPopCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamPopCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the root is added below by hand; a non-null parent
    // still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.exam_pop_call, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamPopCallBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Every break skips the constructor call and lands on the throw, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.closeImgv;
      // findChildViewById searches the views below rootView, not rootView itself.
      ImageView closeImgv = ViewBindings.findChildViewById(rootView, id);
      if (closeImgv == null) {
        break missingId;
      }

      id = R.id.codeCl;
      ConstraintLayout codeCl = ViewBindings.findChildViewById(rootView, id);
      if (codeCl == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.popCl;
      ConstraintLayout popCl = ViewBindings.findChildViewById(rootView, id);
      if (popCl == null) {
        break missingId;
      }

      id = R.id.scrollV;
      ScrollView scrollV = ViewBindings.findChildViewById(rootView, id);
      if (scrollV == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.unlockTv;
      TextView unlockTv = ViewBindings.findChildViewById(rootView, id);
      if (unlockTv == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here, even after every child was found.
      return new ExamPopCallBinding((ConstraintLayout) rootView, closeImgv, codeCl, imageView,
          popCl, scrollV, tipTv, unlockTv);
    }
    // Turns the numeric id into its full resource name for the message; a missing tipTv, for
    // example, is reported as its id entry "tipTv" with package and type prefixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
