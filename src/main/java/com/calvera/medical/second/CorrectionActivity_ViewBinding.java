/*
 * Connects CorrectionActivity to its layout: the constructor finds the views under the window's
 * decor view, stores the report EditText in the activity, and routes back and submit clicks to
 * onClicked through debouncing listeners. unbind clears the field and both listeners, and throws
 * if called a second time.
 */
package com.calvera.medical.second;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class CorrectionActivity_ViewBinding implements Unbinder {
  private CorrectionActivity target;

  private View ivBackView;

  private View tvTjView;

  public CorrectionActivity_ViewBinding(CorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectionActivity_ViewBinding(final CorrectionActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing et_correction view throws with this description.
    target.etcorrection = Utils.findRequiredViewAsType(source, R.id.et_correction, "field 'etcorrection'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Only the view reference is kept, so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_tj, "method 'onClicked'");
    tvTjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CorrectionActivity target = this.target;
    // target is cleared right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etcorrection = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTjView.setOnClickListener(null);
    tvTjView = null;
  }
}
