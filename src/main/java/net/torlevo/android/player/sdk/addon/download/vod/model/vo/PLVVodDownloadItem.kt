package net.torlevo.android.player.sdk.addon.download.vod.model.vo

/**
 * <p> 点播下载项: 一个下载任务要下载的内容 </p>
 */
internal abstract class PLVVodDownloadItem
