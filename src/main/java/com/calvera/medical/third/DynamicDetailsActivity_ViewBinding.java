/*
 * Wires the views of DynamicDetailsActivity's detail screen to its fields through ButterKnife and
 * sends three click targets to its Clicked method. Construction finds every view and installs
 * debounced click listeners. The three clickable views are kept in fields so that unbind can
 * remove their listeners as well as null the activity's view fields. After unbind the binding is
 * spent, and a second unbind throws.
 */
package com.calvera.medical.third;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.calvera.medical.R;
import com.calvera.medical.utils.JZVideoPlayerStandardLoopVideo;
import com.calvera.medical.utils.MultiImageView;
import com.calvera.medical.utils.MyListView;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  private DynamicDetailsActivity target;

  /**
   * These three fields keep the views that got click listeners, and they are unbind's only handle
   * for detaching them.
   */
  private View view7f090137;

  private View view7f09023d;

  private View view7f0902c4;

  /**
   * Binding an activity searches its whole window from the decor view down, so the content layout
   * must already be set when this runs.
   */
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.text_bt = Utils.findRequiredViewAsType(source, R.id.text_bt, "field 'text_bt'", TextView.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.pllist = Utils.findRequiredViewAsType(source, R.id.pllist, "field 'pllist'", MyListView.class);
    target.zfnum = Utils.findRequiredViewAsType(source, R.id.zfnum, "field 'zfnum'", TextView.class);
    target.plpeoplenum = Utils.findRequiredViewAsType(source, R.id.plpeoplenum, "field 'plpeoplenum'", TextView.class);
    target.zannum = Utils.findRequiredViewAsType(source, R.id.zannum, "field 'zannum'", TextView.class);
    target.lin_dz = Utils.findRequiredViewAsType(source, R.id.lin_dz, "field 'lin_dz'", FrameLayout.class);
    target.dz_img = Utils.findRequiredViewAsType(source, R.id.dz_img, "field 'dz_img'", LikeButton.class);
    target.dzs = Utils.findRequiredViewAsType(source, R.id.dzs, "field 'dzs'", TextView.class);
    target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jzVideoPlayerStandard'", JZVideoPlayerStandardLoopVideo.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.dzimgrecy = Utils.findRequiredViewAsType(source, R.id.dzimgrecy, "field 'dzimgrecy'", RecyclerView.class);
    // The delete button is both a field and a click target, so it is found once as a plain View
    // and then checked and cast to Button for the field, while the uncast view keeps the listener.
    view = Utils.findRequiredView(source, R.id.deleteykq, "field 'deleteykq' and method 'Clicked'");
    target.deleteykq = Utils.castView(view, R.id.deleteykq, "field 'deleteykq'", Button.class);
    view7f090137 = view;
    // All three listeners call the same Clicked method with the tapped view, so Clicked must tell
    // them apart by id. The debouncing base class ignores a second click that lands before the
    // main thread re-enables clicks after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.multi_image = Utils.findRequiredViewAsType(source, R.id.multi_image, "field 'multi_image'", MultiImageView.class);
    // The back arrow and the comment area are click targets only and have no activity field, so no
    // cast is made for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'Clicked'");
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_pl, "method 'Clicked'");
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.text_name = null;
    target.text_time = null;
    target.text_bt = null;
    target.text_content = null;
    target.pllist = null;
    target.zfnum = null;
    target.plpeoplenum = null;
    target.zannum = null;
    target.lin_dz = null;
    target.dz_img = null;
    target.dzs = null;
    target.jzVideoPlayerStandard = null;
    target.lin = null;
    target.dzimgrecy = null;
    target.deleteykq = null;
    target.text_address = null;
    target.multi_image = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity, which the
    // views would otherwise keep.
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
