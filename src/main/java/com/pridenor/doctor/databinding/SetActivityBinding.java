/*
 * Binds the set_activity layout in the same way. inflate builds the tree, and bind looks up 35
 * required descendants by id from the root and casts the root to ConstraintLayout. The private
 * constructor then stores them as public final fields. In field order, the back image and five tab
 * texts come first; then accountCl, peopleCl, priacyCl, msgCl, msgDetailsCl, feedbackCl and
 * detailsCl each start a run of fields. One missing id makes bind throw a NullPointerException
 * that names it, so a partly filled binding never exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.noober.background.view.BLFrameLayout;
import com.pridenor.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SetActivityBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is typed ConstraintLayout because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImgv;

  /**
   * tab1Tv to tab5Tv are five separate TextViews; no list or index ties them together here.
   */
  @NonNull
  public final TextView tab1Tv;

  @NonNull
  public final TextView tab2Tv;

  @NonNull
  public final TextView tab3Tv;

  @NonNull
  public final TextView tab4Tv;

  @NonNull
  public final TextView tab5Tv;

  /**
   * The seven ConstraintLayout fields are held like any other view, and the views listed after
   * each one are found from the root, not searched for inside it.
   */
  @NonNull
  public final ConstraintLayout accountCl;

  @NonNull
  public final TextView accountNameTv;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final ConstraintLayout peopleCl;

  /**
   * webSv and web2Sv are ScrollViews, each followed in field order by a TextView and an ImageView
   * with the same web or web2 prefix.
   */
  @NonNull
  public final ScrollView webSv;

  @NonNull
  public final TextView webTv;

  @NonNull
  public final ImageView webImgv;

  @NonNull
  public final ConstraintLayout priacyCl;

  @NonNull
  public final ScrollView web2Sv;

  @NonNull
  public final TextView web2Tv;

  @NonNull
  public final ImageView web2Imgv;

  @NonNull
  public final ConstraintLayout msgCl;

  /**
   * msgBfl and fiveBfl are BLFrameLayouts, and msgSrl and fiveSrl are SmartRefreshLayouts, both
   * library view classes; the layout must use those classes or subclasses for the casts in bind to
   * pass.
   */
  @NonNull
  public final BLFrameLayout msgBfl;

  @NonNull
  public final SmartRefreshLayout msgSrl;

  /**
   * msgRv and fiveRv are RecyclerViews; this binding only holds them and sets no adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView msgRv;

  @NonNull
  public final ConstraintLayout msgDetailsCl;

  @NonNull
  public final TextView msgTitleTv;

  @NonNull
  public final ScrollView msg1ScrollV;

  @NonNull
  public final TextView msgHiTv;

  @NonNull
  public final ImageView msg1ScrollImgv;

  @NonNull
  public final ConstraintLayout feedbackCl;

  @NonNull
  public final BLFrameLayout fiveBfl;

  @NonNull
  public final SmartRefreshLayout fiveSrl;

  @NonNull
  public final RecyclerView fiveRv;

  @NonNull
  public final ConstraintLayout detailsCl;

  @NonNull
  public final ImageView msgUserImgv;

  @NonNull
  public final TextView userTv;

  @NonNull
  public final ImageView msgHiImgv;

  @NonNull
  public final TextView hiTv;

  /**
   * Takes the root plus 35 views in field order. bind must pass them in exactly this order,
   * because several neighbours share a type and a swap would still compile.
   */
  private SetActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImgv, @NonNull TextView tab1Tv, @NonNull TextView tab2Tv, @NonNull TextView tab3Tv, @NonNull TextView tab4Tv, @NonNull TextView tab5Tv, @NonNull ConstraintLayout accountCl, @NonNull TextView accountNameTv, @NonNull TextView logoutTv, @NonNull ConstraintLayout peopleCl, @NonNull ScrollView webSv, @NonNull TextView webTv, @NonNull ImageView webImgv, @NonNull ConstraintLayout priacyCl, @NonNull ScrollView web2Sv, @NonNull TextView web2Tv, @NonNull ImageView web2Imgv, @NonNull ConstraintLayout msgCl, @NonNull BLFrameLayout msgBfl, @NonNull SmartRefreshLayout msgSrl, @NonNull RecyclerView msgRv, @NonNull ConstraintLayout msgDetailsCl, @NonNull TextView msgTitleTv, @NonNull ScrollView msg1ScrollV, @NonNull TextView msgHiTv, @NonNull ImageView msg1ScrollImgv, @NonNull ConstraintLayout feedbackCl, @NonNull BLFrameLayout fiveBfl, @NonNull SmartRefreshLayout fiveSrl, @NonNull RecyclerView fiveRv, @NonNull ConstraintLayout detailsCl, @NonNull ImageView msgUserImgv, @NonNull TextView userTv, @NonNull ImageView msgHiImgv, @NonNull TextView hiTv) {
    this.rootView = rootView;
    this.backImgv = backImgv;
    this.tab1Tv = tab1Tv;
    this.tab2Tv = tab2Tv;
    this.tab3Tv = tab3Tv;
    this.tab4Tv = tab4Tv;
    this.tab5Tv = tab5Tv;
    this.accountCl = accountCl;
    this.accountNameTv = accountNameTv;
    this.logoutTv = logoutTv;
    this.peopleCl = peopleCl;
    this.webSv = webSv;
    this.webTv = webTv;
    this.webImgv = webImgv;
    this.priacyCl = priacyCl;
    this.web2Sv = web2Sv;
    this.web2Tv = web2Tv;
    this.web2Imgv = web2Imgv;
    this.msgCl = msgCl;
    this.msgBfl = msgBfl;
    this.msgSrl = msgSrl;
    this.msgRv = msgRv;
    this.msgDetailsCl = msgDetailsCl;
    this.msgTitleTv = msgTitleTv;
    this.msg1ScrollV = msg1ScrollV;
    this.msgHiTv = msgHiTv;
    this.msg1ScrollImgv = msg1ScrollImgv;
    this.feedbackCl = feedbackCl;
    this.fiveBfl = fiveBfl;
    this.fiveSrl = fiveSrl;
    this.fiveRv = fiveRv;
    this.detailsCl = detailsCl;
    this.msgUserImgv = msgUserImgv;
    this.userTv = userTv;
    this.msgHiImgv = msgHiImgv;
    this.hiTv = hiTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching, when
    // asked for, happens next through addView.
    View root = inflater.inflate(R.layout.set_activity, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetActivityBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: any missing view breaks out to the throw below and skips the constructor,
    // while id always holds the id of the last lookup tried.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one, starting with backImgv.
      id = R.id.backImgv;
      ImageView backImgv = ViewBindings.findChildViewById(rootView, id);
      if (backImgv == null) {
        break missingId;
      }

      // findChildViewById returns null when no descendant has the id; a view with the id but
      // another class fails at this assignment with ClassCastException instead.
      id = R.id.tab1Tv;
      TextView tab1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab1Tv == null) {
        break missingId;
      }

      id = R.id.tab2Tv;
      TextView tab2Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab2Tv == null) {
        break missingId;
      }

      id = R.id.tab3Tv;
      TextView tab3Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab3Tv == null) {
        break missingId;
      }

      id = R.id.tab4Tv;
      TextView tab4Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab4Tv == null) {
        break missingId;
      }

      id = R.id.tab5Tv;
      TextView tab5Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab5Tv == null) {
        break missingId;
      }

      // From here each section's ConstraintLayout is looked up before the views that follow it in
      // field order.
      id = R.id.accountCl;
      ConstraintLayout accountCl = ViewBindings.findChildViewById(rootView, id);
      if (accountCl == null) {
        break missingId;
      }

      id = R.id.accountNameTv;
      TextView accountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTv == null) {
        break missingId;
      }

      id = R.id.logoutTv;
      TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.peopleCl;
      ConstraintLayout peopleCl = ViewBindings.findChildViewById(rootView, id);
      if (peopleCl == null) {
        break missingId;
      }

      id = R.id.webSv;
      ScrollView webSv = ViewBindings.findChildViewById(rootView, id);
      if (webSv == null) {
        break missingId;
      }

      id = R.id.webTv;
      TextView webTv = ViewBindings.findChildViewById(rootView, id);
      if (webTv == null) {
        break missingId;
      }

      id = R.id.webImgv;
      ImageView webImgv = ViewBindings.findChildViewById(rootView, id);
      if (webImgv == null) {
        break missingId;
      }

      id = R.id.priacyCl;
      ConstraintLayout priacyCl = ViewBindings.findChildViewById(rootView, id);
      if (priacyCl == null) {
        break missingId;
      }

      id = R.id.web2Sv;
      ScrollView web2Sv = ViewBindings.findChildViewById(rootView, id);
      if (web2Sv == null) {
        break missingId;
      }

      id = R.id.web2Tv;
      TextView web2Tv = ViewBindings.findChildViewById(rootView, id);
      if (web2Tv == null) {
        break missingId;
      }

      id = R.id.web2Imgv;
      ImageView web2Imgv = ViewBindings.findChildViewById(rootView, id);
      if (web2Imgv == null) {
        break missingId;
      }

      id = R.id.msgCl;
      ConstraintLayout msgCl = ViewBindings.findChildViewById(rootView, id);
      if (msgCl == null) {
        break missingId;
      }

      // A missing msgBfl is reported before msgSrl and msgRv are even looked up, because the block
      // exits at the first null.
      id = R.id.msgBfl;
      BLFrameLayout msgBfl = ViewBindings.findChildViewById(rootView, id);
      if (msgBfl == null) {
        break missingId;
      }

      // msgSrl and msgRv are required like the rest; a layout without them makes the whole bind
      // fail.
      id = R.id.msgSrl;
      SmartRefreshLayout msgSrl = ViewBindings.findChildViewById(rootView, id);
      if (msgSrl == null) {
        break missingId;
      }

      id = R.id.msgRv;
      RecyclerView msgRv = ViewBindings.findChildViewById(rootView, id);
      if (msgRv == null) {
        break missingId;
      }

      id = R.id.msgDetailsCl;
      ConstraintLayout msgDetailsCl = ViewBindings.findChildViewById(rootView, id);
      if (msgDetailsCl == null) {
        break missingId;
      }

      id = R.id.msgTitleTv;
      TextView msgTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTitleTv == null) {
        break missingId;
      }

      id = R.id.msg1ScrollV;
      ScrollView msg1ScrollV = ViewBindings.findChildViewById(rootView, id);
      if (msg1ScrollV == null) {
        break missingId;
      }

      id = R.id.msgHiTv;
      TextView msgHiTv = ViewBindings.findChildViewById(rootView, id);
      if (msgHiTv == null) {
        break missingId;
      }

      id = R.id.msg1ScrollImgv;
      ImageView msg1ScrollImgv = ViewBindings.findChildViewById(rootView, id);
      if (msg1ScrollImgv == null) {
        break missingId;
      }

      id = R.id.feedbackCl;
      ConstraintLayout feedbackCl = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCl == null) {
        break missingId;
      }

      // fiveBfl, fiveSrl and fiveRv repeat the msgBfl, msgSrl and msgRv types for the group that
      // follows feedbackCl.
      id = R.id.fiveBfl;
      BLFrameLayout fiveBfl = ViewBindings.findChildViewById(rootView, id);
      if (fiveBfl == null) {
        break missingId;
      }

      id = R.id.fiveSrl;
      SmartRefreshLayout fiveSrl = ViewBindings.findChildViewById(rootView, id);
      if (fiveSrl == null) {
        break missingId;
      }

      id = R.id.fiveRv;
      RecyclerView fiveRv = ViewBindings.findChildViewById(rootView, id);
      if (fiveRv == null) {
        break missingId;
      }

      id = R.id.detailsCl;
      ConstraintLayout detailsCl = ViewBindings.findChildViewById(rootView, id);
      if (detailsCl == null) {
        break missingId;
      }

      id = R.id.msgUserImgv;
      ImageView msgUserImgv = ViewBindings.findChildViewById(rootView, id);
      if (msgUserImgv == null) {
        break missingId;
      }

      id = R.id.userTv;
      TextView userTv = ViewBindings.findChildViewById(rootView, id);
      if (userTv == null) {
        break missingId;
      }

      id = R.id.msgHiImgv;
      ImageView msgHiImgv = ViewBindings.findChildViewById(rootView, id);
      if (msgHiImgv == null) {
        break missingId;
      }

      // hiTv is the 35th and last lookup; getting past it means every required view exists.
      id = R.id.hiTv;
      TextView hiTv = ViewBindings.findChildViewById(rootView, id);
      if (hiTv == null) {
        break missingId;
      }

      // Casts the given root to ConstraintLayout; a root of another class throws
      // ClassCastException even when all 35 views were found.
      return new SetActivityBinding((ConstraintLayout) rootView, backImgv, tab1Tv, tab2Tv, tab3Tv, tab4Tv, tab5Tv, accountCl, accountNameTv, logoutTv, peopleCl, webSv, webTv, webImgv, priacyCl, web2Sv, web2Tv, web2Imgv, msgCl, msgBfl, msgSrl, msgRv, msgDetailsCl, msgTitleTv, msg1ScrollV, msgHiTv, msg1ScrollImgv, feedbackCl, fiveBfl, fiveSrl, fiveRv, detailsCl, msgUserImgv, userTv, msgHiImgv, hiTv);
    }
    // Only reached through a break; getResourceName turns the numeric id back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // It throws instead of returning null, so callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
