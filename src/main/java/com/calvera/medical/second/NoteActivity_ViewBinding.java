/*
 * Binds NoteActivity's note editor and routes clicks on the back button and submit area to its one
 * onClicked method, which tells them apart by view id. Both views are kept in fields so unbind can
 * detach their listeners after nulling et_biji. unbind can run only once, because the cleared
 * target makes a second call throw.
 */
package com.calvera.medical.second;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  private View viewIvBack;

  /**
   * Kept so unbind can detach the submit listener without reaching through the activity.
   */
  private View viewRlSubmit;

  public NoteActivity_ViewBinding(NoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing, so the layout must contain et_biji, iv_back
   * and rl_submit.
   */
  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    this.target = target;

    View view;
    target.et_biji = Utils.findRequiredViewAsType(source, R.id.et_biji, "field 'et_biji'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onClicked'");
    viewRlSubmit = view;
    // Debounced, so a fast double tap on submit goes through onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_biji = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
  }
}
