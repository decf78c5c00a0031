/*
 * Stand-in for the player SDK's float-window control callbacks (not obtainable).
 */
package net.torlevo.android.player.common.ui.component.floatwindow;

import android.os.Bundle;

public interface IPLVMediaPlayerFloatWindowControlActionListener {
    /** The float window's content was tapped: go back to the full player. */
    void onClickContentGoBack(Bundle bundle);

    /** The float window's close button was tapped. */
    void onClickClose();

    /** The float window has been shown; source is the launch reason's code. */
    void onAfterFloatWindowShow(int source);
}
