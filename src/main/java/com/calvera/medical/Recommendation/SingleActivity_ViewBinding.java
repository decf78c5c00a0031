/*
 * Binds SingleActivity's mediaController field to the torlevo_player_media_controller view and
 * clears it again. The one-argument constructor searches the activity window's decor view. unbind
 * nulls both the field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.calvera.medical.Recommendation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.torlevo.TorlevoPlayerMediaController;

public class SingleActivity_ViewBinding implements Unbinder {
  private SingleActivity target;

  public SingleActivity_ViewBinding(SingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleActivity_ViewBinding(SingleActivity target, View source) {
    this.target = target;

    // Throws if the layout has no torlevo_player_media_controller view or it is not a
    // TorlevoPlayerMediaController.
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.torlevo_player_media_controller, "field 'mediaController'", TorlevoPlayerMediaController.class);
  }

  @Override
  public void unbind() {
    SingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaController = null;
  }
}
