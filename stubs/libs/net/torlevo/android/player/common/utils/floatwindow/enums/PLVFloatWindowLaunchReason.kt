// Stand-in for the player SDK's float-window launch reasons (not obtainable).
package net.torlevo.android.player.common.utils.floatwindow.enums

enum class PLVFloatWindowLaunchReason(val code: Int) {
    MANUAL(1),
    HOME(2),
    REDIRECT_PAGE(3),
}
