// Stand-in for the player SDK's page router (not obtainable): the app registers which activity
// opens each SDK destination, and the SDK starts it with the keys below.
package net.torlevo.android.player.common.ui.router

import android.app.Activity

sealed class RouterDestination {
    /** The download centre (list of downloads). */
    class DownloadCenter : RouterDestination()

    /** The single-video player page. */
    class SceneSingle : RouterDestination()
}

object PLVMediaPlayerRouter {
    /** Parcelable PLVMediaResource to play. */
    const val KEY_TARGET_MEDIA_RESOURCE = "key_target_media_resource"

    /** Boolean: the player was opened from the download centre. */
    const val KEY_ENTER_FROM_DOWNLOAD_CENTER = "key_enter_from_download_center"

    private val routes = mutableMapOf<Class<out RouterDestination>, Class<out Activity>>()

    fun register(destination: Class<out RouterDestination>, activity: Class<out Activity>) {
        routes[destination] = activity
    }
}
