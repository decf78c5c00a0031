// Stand-in for the player SDK's VOD error report (not obtainable): what failed, for whom, and its log.
package net.torlevo.android.player.business.scene.vod.model.vo

data class PLVVodElogStatisticsData(
    val bitRateIndex: Int,
    val videoId: String?,
    val errorCode: Int,
    val eventType: String,
    val playId: String? = null,
    val userId: String? = null,
    val viewerId: String? = null,
    val viewerName: String? = null,
) {
    /** The account the report is filed under. */
    val userId2: String? get() = userId

    val logFile = LogFile()

    class LogFile {
        var information: String? = null
        var exception: String? = null
        var systemLog: String? = null
    }
}
