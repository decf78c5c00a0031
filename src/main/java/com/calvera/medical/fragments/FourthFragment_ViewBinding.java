/*
 * Wires a FourthFragment's view fields to views looked up by id under a root view, then releases
 * them. The constructor fills all sixteen fields at once, and unbind() nulls the same fields and
 * the stored target. Each instance supports one bind followed by at most one unbind.
 */
package com.calvera.medical.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FourthFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are bound; set to null by unbind() so that a second unbind can
   * be detected.
   */
  private FourthFragment target;

  /**
   * The source view must contain every id listed below, because each lookup is required.
   */
  public FourthFragment_ViewBinding(FourthFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent under source or the view has a
    // different type; the quoted field name appears in that message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_nologin = Utils.findRequiredViewAsType(source, R.id.tv_nologin, "field 'tv_nologin'", TextView.class);
    target.lin_login = Utils.findRequiredViewAsType(source, R.id.lin_login, "field 'lin_login'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.iv_free = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'iv_free'", ImageView.class);
    target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", TextView.class);
    target.tv_free2 = Utils.findRequiredViewAsType(source, R.id.tv_free2, "field 'tv_free2'", TextView.class);
    target.lin_free = Utils.findRequiredViewAsType(source, R.id.lin_free, "field 'lin_free'", LinearLayout.class);
    target.lin_myquestionbank = Utils.findRequiredViewAsType(source, R.id.lin_myquestionbank, "field 'lin_myquestionbank'", LinearLayout.class);
    target.recy_myquestionbank = Utils.findRequiredViewAsType(source, R.id.recy_myquestionbank, "field 'recy_myquestionbank'", RecyclerView.class);
    target.tv_mycourse = Utils.findRequiredViewAsType(source, R.id.tv_mycourse, "field 'tv_mycourse'", TextView.class);
    target.ff_Recommended_questionBank = Utils.findRequiredViewAsType(source, R.id.ff_Recommended_questionBank, "field 'ff_Recommended_questionBank'", RecyclerView.class);
    target.all_questions = Utils.findRequiredViewAsType(source, R.id.all_questions, "field 'all_questions'", LinearLayout.class);
    target.question_text = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'question_text'", TextView.class);
    target.course_recycler = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'course_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FourthFragment target = this.target;
    // A second unbind() call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this object no longer references the fragment.
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views, e.g. after its view
    // hierarchy is destroyed.
    target.tv_title = null;
    target.tv_nologin = null;
    target.lin_login = null;
    target.lv = null;
    target.refreshLayout = null;
    target.iv_free = null;
    target.tv_free = null;
    target.tv_free2 = null;
    target.lin_free = null;
    target.lin_myquestionbank = null;
    target.recy_myquestionbank = null;
    target.tv_mycourse = null;
    target.ff_Recommended_questionBank = null;
    target.all_questions = null;
    target.question_text = null;
    target.course_recycler = null;
  }
}
