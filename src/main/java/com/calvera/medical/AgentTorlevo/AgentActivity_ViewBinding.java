/*
 * Fills AgentActivity's media controller field when constructed and nulls it in unbind, so the
 * activity stops holding that view.
 */
package com.calvera.medical.AgentTorlevo;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.torlevo.TorlevoPlayerMediaController;

/**
 * Binds the media controller of AgentActivity. Butterknife throws if the
 * torlevo_player_media_controller view is missing or has another type.
 */
public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target) {
    // Searches the window's decor view, so call it only after the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target, View source) {
    this.target = target;

    target.mediaController = Utils.findRequiredViewAsType(source, R.id.torlevo_player_media_controller, "field 'mediaController'", TorlevoPlayerMediaController.class);
  }

  @Override
  public void unbind() {
    AgentActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaController = null;
  }
}
