// Stand-in for the player SDK's download list view model (not obtainable): splits the download
// manager's downloaders into downloading and downloaded lists, kept up to date with their status.
package net.torlevo.android.player.common.modules.download.list

import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.common.libs.lang.state.State
import net.torlevo.android.player.common.modules.download.list.viewstate.PLVMPDownloadItemViewState
import net.torlevo.android.player.common.modules.download.list.viewstate.PLVMPDownloadListViewState
import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager
import net.torlevo.android.player.sdk.addon.download.common.PLVMediaDownloader
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadStatus

object PLVMPDownloadListViewModel {

    private val downloading = MutableState(PLVMPDownloadListViewState(emptyList()))
    private val downloaded = MutableState(PLVMPDownloadListViewState(emptyList()))

    /** Downloads started and not finished: waiting, running, paused or failed. */
    val downloadingList: State<PLVMPDownloadListViewState> get() = downloading

    /** Finished downloads. */
    val downloadedList: State<PLVMPDownloadListViewState> get() = downloaded

    private val items = LinkedHashMap<PLVMediaDownloader, MutableState<PLVMPDownloadItemViewState>>()
    private var downloaders: List<PLVMediaDownloader> = emptyList()

    init {
        PLVMediaDownloaderManager.downloaderList.observe { list ->
            synchronized(this) { downloaders = list }
            list.forEach { observeDownloader(it) }
            update()
        }
    }

    private fun observeDownloader(downloader: PLVMediaDownloader) {
        synchronized(this) {
            if (items.containsKey(downloader)) return
            items[downloader] = MutableState(PLVMPDownloadItemViewState(downloader))
        }
        downloader.listenerRegistry.status.observe { update() }
    }

    private fun update() {
        val rows = synchronized(this) { downloaders.mapNotNull { d -> items[d]?.let { d to it } } }
        val done = rows.filter { (d) -> d.listenerRegistry.status.value == PLVMediaDownloadStatus.COMPLETED }
        val running = rows.filter { (d) ->
            val s = d.listenerRegistry.status.value
            s != null && s != PLVMediaDownloadStatus.COMPLETED && s != PLVMediaDownloadStatus.NOT_STARTED
        }
        downloading.value = PLVMPDownloadListViewState(running.map { it.second })
        downloaded.value = PLVMPDownloadListViewState(done.map { it.second })
    }
}
