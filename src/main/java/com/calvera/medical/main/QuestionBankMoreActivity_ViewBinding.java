/*
 * Binds the iv_back and recy fields of QuestionBankMoreActivity to the views with ids iv_back and
 * recy. By default it searches under the window's decor view, or under the root that is passed in.
 * A missing or wrongly typed view fails with a message naming the field.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class QuestionBankMoreActivity_ViewBinding implements Unbinder {
  private QuestionBankMoreActivity target;

  public QuestionBankMoreActivity_ViewBinding(QuestionBankMoreActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionBankMoreActivity_ViewBinding(QuestionBankMoreActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionBankMoreActivity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.recy = null;
  }
}
