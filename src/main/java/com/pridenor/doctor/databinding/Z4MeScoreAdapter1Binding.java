/*
 * Binds the z4_me_score_adapter1 layout, whose root view is itself a Z4ScoreItem with no children
 * looked up by id. bind only checks for null and casts, so z4Scorel and getRoot() return the same
 * object.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridenor.doctor.R;
import com.pridenor.doctor.pages.me.Z4ScoreItem;

public final class Z4MeScoreAdapter1Binding implements ViewBinding {
  @NonNull
  private final Z4ScoreItem rootView;

  @NonNull
  public final Z4ScoreItem z4Scorel;

  private Z4MeScoreAdapter1Binding(@NonNull Z4ScoreItem rootView, @NonNull Z4ScoreItem z4Scorel) {
    this.rootView = rootView;
    this.z4Scorel = z4Scorel;
  }

  @Override
  @NonNull
  public Z4ScoreItem getRoot() {
    return rootView;
  }

  @NonNull
  public static Z4MeScoreAdapter1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Z4MeScoreAdapter1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the inflated Z4ScoreItem rather than the parent.
    // Attaching manually needs a non-null parent.
    View root = inflater.inflate(R.layout.z4_me_score_adapter1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Z4MeScoreAdapter1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Besides a null argument, the only possible failure is a ClassCastException when the root is
    // not a Z4ScoreItem.
    Z4ScoreItem z4Scorel = (Z4ScoreItem) rootView;

    return new Z4MeScoreAdapter1Binding((Z4ScoreItem) rootView, z4Scorel);
  }
}
