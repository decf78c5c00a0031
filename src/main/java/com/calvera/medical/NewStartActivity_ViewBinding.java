/*
 * Binds NewStartActivity's image and text fields from its decor view, or from a given root, and
 * sets both back to null on unbind.
 */
package com.calvera.medical;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewStartActivity_ViewBinding implements Unbinder {
  private NewStartActivity target;

  @UiThread
  public NewStartActivity_ViewBinding(NewStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewStartActivity_ViewBinding(NewStartActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field in the error message.
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewStartActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.free = null;
    target.text = null;
  }
}
