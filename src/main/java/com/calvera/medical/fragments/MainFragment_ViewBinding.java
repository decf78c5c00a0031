/*
 * Binds MainFragment's widgets from an inflated layout, wires their clicks, and undoes both on
 * unbind. The constructor looks up each id under source and casts it into the matching field on
 * target. Clickable views get a debouncing listener that forwards the clicked view to
 * target.onClicked. Each clickable view is also kept in a private field here, so unbind can detach
 * its listener after the target's fields are cleared. The constructor runs first, and unbind may
 * run only once after it.
 */
package com.calvera.medical.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, so a second unbind
   * call fails.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; each View field below serves the
   * same purpose for its own view.
   */
  private View rlFailView;

  private View ivDownloadView;

  private View linSubjectView;

  private View ivHistoricalrecordsView;

  private View tvMianfeiView;

  private View linDailypracticeView;

  private View linLiveclassView;

  private View linMycourseView;

  private View rlMedicalexaminationcircleView;

  private View tvMszbkmoreView;

  private View ivCustomerserviceView;

  private View ivGuideView;

  /**
   * source must be the root containing every listed id. findRequiredView and
   * findRequiredViewAsType throw when an id is absent or has the wrong type, and the quoted
   * description goes into that error message.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.grid_mianfei = Utils.findRequiredViewAsType(source, R.id.grid_mianfei, "field 'grid_mianfei'", RecyclerView.class);
    View view;
    // A clickable view that also backs a field is found once, cast into the field, remembered, and
    // then given a listener; its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_fail, "field 'rl_fail' and method 'onClicked'");
    target.rl_fail = Utils.castView(view, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
    rlFailView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable callback has run on
    // the main thread, so a burst of taps produces a single onClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes through the same onClicked with the view that was tapped, so
        // the fragment must tell the views apart from that argument.
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'onClicked'");
    target.iv_download = Utils.castView(view, R.id.iv_download, "field 'iv_download'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Views that only need a field and no click handler are found and cast in one step.
    target.recy_mszbk = Utils.findRequiredViewAsType(source, R.id.recy_mszbk, "field 'recy_mszbk'", RecyclerView.class);
    target.recy_qualitycourses = Utils.findRequiredViewAsType(source, R.id.recy_qualitycourses, "field 'recy_qualitycourses'", RecyclerView.class);
    target.tv_subjectname = Utils.findRequiredViewAsType(source, R.id.tv_subjectname, "field 'tv_subjectname'", TextView.class);
    target.rl_mszbk = Utils.findRequiredViewAsType(source, R.id.rl_mszbk, "field 'rl_mszbk'", RelativeLayout.class);
    target.rl_freecourse = Utils.findRequiredViewAsType(source, R.id.rl_freecourse, "field 'rl_freecourse'", RelativeLayout.class);
    target.lin_qualitycourses = Utils.findRequiredViewAsType(source, R.id.lin_qualitycourses, "field 'lin_qualitycourses'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_subject, "field 'lin_subject' and method 'onClicked'");
    target.lin_subject = Utils.castView(view, R.id.lin_subject, "field 'lin_subject'", LinearLayout.class);
    linSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.iv_redcircle = Utils.findRequiredViewAsType(source, R.id.iv_redcircle, "field 'iv_redcircle'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_historicalrecords, "field 'iv_historicalrecords' and method 'onClicked'");
    target.iv_historicalrecords = Utils.castView(view, R.id.iv_historicalrecords, "field 'iv_historicalrecords'", ImageView.class);
    ivHistoricalrecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.lin_questionbank = Utils.findRequiredViewAsType(source, R.id.lin_questionbank, "field 'lin_questionbank'", LinearLayout.class);
    target.recy_tk = Utils.findRequiredViewAsType(source, R.id.recy_tk, "field 'recy_tk'", RecyclerView.class);
    target.tk_all = Utils.findRequiredViewAsType(source, R.id.tk_all, "field 'tk_all'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // From here on, the views have no field on the fragment; they are looked up only to attach the
    // click listener, so the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_mianfei, "method 'onClicked'");
    tvMianfeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_dailypractice, "method 'onClicked'");
    linDailypracticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_liveclass, "method 'onClicked'");
    linLiveclassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_mycourse, "method 'onClicked'");
    linMycourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_medicalexaminationcircle, "method 'onClicked'");
    rlMedicalexaminationcircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mszbkmore, "method 'onClicked'");
    tvMszbkmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customerservice, "method 'onClicked'");
    ivCustomerserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guide, "method 'onClicked'");
    ivGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  /**
   * The constructor must have run first; every remembered view is dereferenced below, so none of
   * them may be null.
   */
  @Override
  public void unbind() {
    // target is copied into a local so the field can be cleared before the work below; a second
    // call then finds null and throws.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to all seventeen bound widgets, so the fragment no longer
    // holds the view hierarchy after unbind.
    target.grid_mianfei = null;
    target.rl_fail = null;
    target.iv_download = null;
    target.recy_mszbk = null;
    target.recy_qualitycourses = null;
    target.tv_subjectname = null;
    target.rl_mszbk = null;
    target.rl_freecourse = null;
    target.lin_qualitycourses = null;
    target.lin_subject = null;
    target.iv_redcircle = null;
    target.tv_num = null;
    target.iv_historicalrecords = null;
    target.lin_questionbank = null;
    target.recy_tk = null;
    target.tk_all = null;
    target.tv_more = null;

    // Removing each listener also releases the anonymous listener's captured reference to target;
    // only after that is this binding's own reference to the view cleared.
    rlFailView.setOnClickListener(null);
    rlFailView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    linSubjectView.setOnClickListener(null);
    linSubjectView = null;
    ivHistoricalrecordsView.setOnClickListener(null);
    ivHistoricalrecordsView = null;
    tvMianfeiView.setOnClickListener(null);
    tvMianfeiView = null;
    linDailypracticeView.setOnClickListener(null);
    linDailypracticeView = null;
    linLiveclassView.setOnClickListener(null);
    linLiveclassView = null;
    linMycourseView.setOnClickListener(null);
    linMycourseView = null;
    rlMedicalexaminationcircleView.setOnClickListener(null);
    rlMedicalexaminationcircleView = null;
    tvMszbkmoreView.setOnClickListener(null);
    tvMszbkmoreView = null;
    ivCustomerserviceView.setOnClickListener(null);
    ivCustomerserviceView = null;
    ivGuideView.setOnClickListener(null);
    ivGuideView = null;
  }
}
