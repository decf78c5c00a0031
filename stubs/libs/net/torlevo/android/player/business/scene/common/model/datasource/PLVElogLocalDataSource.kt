// Stand-in for the player SDK's local error-log store (not obtainable): keeps the latest reports in
// memory and writes them to the log.
package net.torlevo.android.player.business.scene.common.model.datasource

import net.torlevo.android.player.business.scene.vod.model.vo.PLVVodElogStatisticsData
import net.torlevo.android.player.sdk.foundation.json.toJson
import net.torlevo.android.player.sdk.foundation.log.logger

class PLVElogLocalDataSource {
    private val saved = ArrayDeque<PLVVodElogStatisticsData>()

    val vodElogs: List<PLVVodElogStatisticsData> get() = synchronized(saved) { saved.toList() }

    suspend fun saveVodElog(data: PLVVodElogStatisticsData) {
        synchronized(saved) {
            saved.addLast(data)
            while (saved.size > 50) saved.removeFirst()
        }
        logger.error("PLVElog", data.toJson())
    }
}
