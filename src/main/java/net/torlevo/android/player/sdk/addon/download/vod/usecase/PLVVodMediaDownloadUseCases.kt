/*
 * Groups the four VOD download use cases into one holder so they are passed around as a single
 * object.
 */
package net.torlevo.android.player.sdk.addon.download.vod.usecase

internal class PLVVodMediaDownloadUseCases(
    val downloadVideoMetadata: VodDownloadVideoMetadataUseCase,
    val parseDownloadItem: VodParseDownloadItemUseCase,
    val downloadProgressUseCase: VodDownloadProgressUseCase,
    val restoreDownloaderUseCase: VodRestoreDownloaderUseCase,
)
