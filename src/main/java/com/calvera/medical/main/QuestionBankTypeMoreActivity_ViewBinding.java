/*
 * Binds the iv_back, recy and tv_opened fields of QuestionBankTypeMoreActivity to the views with
 * matching ids. It searches under the root that is passed in, or under the decor view when only
 * the activity is given. Each lookup fails with a message naming the field if the view is missing
 * or has the wrong type.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class QuestionBankTypeMoreActivity_ViewBinding implements Unbinder {
  private QuestionBankTypeMoreActivity target;

  public QuestionBankTypeMoreActivity_ViewBinding(QuestionBankTypeMoreActivity target) {
    // Uses the whole window content as the search root, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionBankTypeMoreActivity_ViewBinding(QuestionBankTypeMoreActivity target,
      View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.tv_opened = Utils.findRequiredViewAsType(source, R.id.tv_opened, "field 'tv_opened'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionBankTypeMoreActivity target = this.target;
    // unbind works once: target is cleared before the three fields, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.recy = null;
    target.tv_opened = null;
  }
}
