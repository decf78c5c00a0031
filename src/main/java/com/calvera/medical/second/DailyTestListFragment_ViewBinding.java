/*
 * Fills sixteen view fields of a DailyTestListFragment from a root view the caller passes in, and
 * nulls them again in unbind. There is no one-argument constructor and no click listener, so the
 * caller has to supply the fragment's inflated view, and the fragment wires any clicks itself.
 */
package com.calvera.medical.second;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyListView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DailyTestListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null makes a repeated unbind throw.
   */
  private DailyTestListFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the requested class,
   * so a layout without any one of these ids fails here.
   */
  public DailyTestListFragment_ViewBinding(DailyTestListFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.tv_current_num = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tv_current_num'", TextView.class);
    // The field tv_num_all is filled from the view with id tv_num_all2, so renaming either side
    // must keep this pairing.
    target.tv_num_all = Utils.findRequiredViewAsType(source, R.id.tv_num_all2, "field 'tv_num_all'", TextView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.tv_jiexi = Utils.findRequiredViewAsType(source, R.id.tv_jiexi, "field 'tv_jiexi'", TextView.class);
    target.tv_biji = Utils.findRequiredViewAsType(source, R.id.tv_biji, "field 'tv_biji'", TextView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.ll_note = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    target.tv_correct = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tv_correct'", TextView.class);
    target.te_answer = Utils.findRequiredViewAsType(source, R.id.te_answer, "field 'te_answer'", TextView.class);
    target.te_right = Utils.findRequiredViewAsType(source, R.id.te_right, "field 'te_right'", TextView.class);
    // The swipe-menu list is bound as SwipeMenuRecyclerView; the layout's kyhd_recy view must be
    // that type or the cast check throws.
    target.kyhdrecy = Utils.findRequiredViewAsType(source, R.id.kyhd_recy, "field 'kyhdrecy'", SwipeMenuRecyclerView.class);
    target.text_pl = Utils.findRequiredViewAsType(source, R.id.text_pl, "field 'text_pl'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.kyhd_lin = Utils.findRequiredViewAsType(source, R.id.kyhd_lin, "field 'kyhd_lin'", LinearLayout.class);
    target.nokyhdimg = Utils.findRequiredViewAsType(source, R.id.nokyhdimg, "field 'nokyhdimg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DailyTestListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tv_current_num = null;
    target.tv_num_all = null;
    target.tv_question = null;
    target.tv_jiexi = null;
    target.tv_biji = null;
    target.ll_answer = null;
    target.ll_note = null;
    target.tv_correct = null;
    target.te_answer = null;
    target.te_right = null;
    target.kyhdrecy = null;
    target.text_pl = null;
    target.lin = null;
    target.kyhd_lin = null;
    target.nokyhdimg = null;
  }
}
