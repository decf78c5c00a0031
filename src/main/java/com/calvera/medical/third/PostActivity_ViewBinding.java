/*
 * Binds the views of a PostActivity to its fields. Three of them, the publish button, the back
 * image and the place layout, also get click listeners that all forward to the activity's
 * onclicked with the clicked view. The raw views are kept in this object as well as in the
 * activity. On unbind the activity's fields are nulled first. The listeners are then removed
 * through the kept views, because the activity's fields are already null by then.
 */
package com.calvera.medical.third;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyGridView;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  /**
   * These three references exist only so unbind can detach the click listeners it attached here.
   */
  private View publishButtonView;
  private View backButtonView;
  private View placeLayoutView;

  public PostActivity_ViewBinding(PostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostActivity_ViewBinding(final PostActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped first so the same reference can be cast into the field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.fb, "field 'fb' and method 'onclicked'");
    target.fb = Utils.castView(view, R.id.fb, "field 'fb'", Button.class);
    publishButtonView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a double tap calls onclicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicked(p0);
      }
    });
    target.edtext = Utils.findRequiredViewAsType(source, R.id.edtext, "field 'edtext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.place, "field 'place' and method 'onclicked'");
    target.place = Utils.castView(view, R.id.place, "field 'place'", RelativeLayout.class);
    placeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicked(p0);
      }
    });
    // Field names and ids differ here: gridView is bound from R.id.recy and re from R.id.lin, so
    // renaming a layout id must follow the id, not the field.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'gridView'", MyGridView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.chencktext = Utils.findRequiredViewAsType(source, R.id.chencktext, "field 'chencktext'", TextView.class);
    target.httext = Utils.findRequiredViewAsType(source, R.id.httext, "field 'httext'", TextView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.lin, "field 're'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fb = null;
    target.back = null;
    target.edtext = null;
    target.place = null;
    target.gridView = null;
    target.address = null;
    target.chencktext = null;
    target.httext = null;
    target.re = null;

    // These calls assume the constructor completed, since each kept view is dereferenced without a
    // null check.
    publishButtonView.setOnClickListener(null);
    publishButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    placeLayoutView.setOnClickListener(null);
    placeLayoutView = null;
  }
}
