/*
 * Declares the dependency graph for VOD media downloads: a mediator feeds the repository, which
 * together with an elog data source backs a download coroutine scope and four use cases, and those
 * use cases are bundled into one aggregate. Each provider pulls its inputs with get by class, so
 * every type named in a get call must be resolvable when that provider runs.
 */
package net.torlevo.android.player.sdk.addon.download.vod.di

import net.torlevo.android.player.business.scene.common.coroutine.PLVMediaPlayerGlobalCoroutineScope
import net.torlevo.android.player.business.scene.common.model.datasource.PLVElogLocalDataSource
import net.torlevo.android.player.sdk.addon.download.vod.coroutine.PLVVodMediaDownloadCoroutineScope
import net.torlevo.android.player.sdk.addon.download.vod.model.PLVVodMediaDownloadRepo
import net.torlevo.android.player.sdk.addon.download.vod.model.mediator.PLVVodMediaDownloadMediator
import net.torlevo.android.player.sdk.addon.download.vod.usecase.PLVVodMediaDownloadUseCases
import net.torlevo.android.player.sdk.addon.download.vod.usecase.VodDownloadProgressUseCase
import net.torlevo.android.player.sdk.addon.download.vod.usecase.VodDownloadVideoMetadataUseCase
import net.torlevo.android.player.sdk.addon.download.vod.usecase.VodParseDownloadItemUseCase
import net.torlevo.android.player.sdk.addon.download.vod.usecase.VodRestoreDownloaderUseCase
import net.torlevo.android.player.sdk.foundation.di.dependModule

/**
 * 点播下载附加模块
 *
 * 包含点播下载功能的所有依赖注入配置。
 */
internal val vodMediaDownloadModule = dependModule {

    // Mediator 注册
    provide(PLVVodMediaDownloadMediator::class.java) {
        // Built with no arguments, so the mediator sits at the root of this graph and the code
        // below reaches it only through the repository.
        PLVVodMediaDownloadMediator()
    }

    // Repository 注册
    provide(PLVVodMediaDownloadRepo::class.java) {
        PLVVodMediaDownloadRepo(get(PLVVodMediaDownloadMediator::class.java), get(PLVElogLocalDataSource::class.java))
    }

    // CoroutineScope 注册
    provide(PLVVodMediaDownloadCoroutineScope::class.java) {
        // The scope takes the repository as well as the global player scope, so resolving it also
        // resolves the repository and the mediator.
        PLVVodMediaDownloadCoroutineScope(get(PLVMediaPlayerGlobalCoroutineScope::class.java), get(PLVVodMediaDownloadRepo::class.java))
    }

    // 视频元数据 下载 UseCase
    provide(VodDownloadVideoMetadataUseCase::class.java) {
        VodDownloadVideoMetadataUseCase(
            repo = get(PLVVodMediaDownloadRepo::class.java),
        )
    }

    // 下载项 解析 UseCase
    provide(VodParseDownloadItemUseCase::class.java) {
        VodParseDownloadItemUseCase(get(PLVVodMediaDownloadRepo::class.java))
    }

    // 下载进度 UseCase
    provide(VodDownloadProgressUseCase::class.java) {
        // Only the progress use case needs the download scope; the other three use cases take just
        // the repository.
        VodDownloadProgressUseCase(get(PLVVodMediaDownloadRepo::class.java), get(PLVVodMediaDownloadCoroutineScope::class.java))
    }

    // 恢复下载 UseCase
    provide(VodRestoreDownloaderUseCase::class.java) {
        VodRestoreDownloaderUseCase(get(PLVVodMediaDownloadRepo::class.java))
    }

    // Use Cases 聚合
    provide(PLVVodMediaDownloadUseCases::class.java) {
        // Named arguments bind each use case to its field in the aggregate, so reordering the
        // constructor parameters does not swap them.
        PLVVodMediaDownloadUseCases(
            downloadVideoMetadata = get(VodDownloadVideoMetadataUseCase::class.java),
            parseDownloadItem = get(VodParseDownloadItemUseCase::class.java),
            downloadProgressUseCase = get(VodDownloadProgressUseCase::class.java),
            restoreDownloaderUseCase = get(VodRestoreDownloaderUseCase::class.java),
        )
    }
}
