// Stand-in for the player SDK's download list view states (not obtainable).
package net.torlevo.android.player.common.modules.download.list.viewstate

import net.torlevo.android.common.libs.lang.state.State
import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager
import net.torlevo.android.player.sdk.addon.download.common.PLVMediaDownloader

/** One list: each row is the state of one download. */
data class PLVMPDownloadListViewState(val list: List<State<PLVMPDownloadItemViewState>>)

/** One download: its downloader and the actions on it. */
class PLVMPDownloadItemViewState(val downloader: PLVMediaDownloader) {
    val status get() = downloader.listenerRegistry.status.value
    val progress get() = downloader.listenerRegistry.progress.value ?: 0f

    fun startDownload() = PLVMediaDownloaderManager.startDownloader(downloader)

    fun pauseDownload() = PLVMediaDownloaderManager.pauseDownloader(downloader)

    /** Deletes the downloaded files and drops the download from the lists. */
    fun deleteDownload() {
        PLVMediaDownloaderManager.deleteDownloadContent(downloader)
        PLVMediaDownloaderManager.destroyDownloader(downloader)
    }
}
