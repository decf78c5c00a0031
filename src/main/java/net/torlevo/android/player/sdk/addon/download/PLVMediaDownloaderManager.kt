/*
 * Keeps one shared download setting and a registry that maps resource ids to media downloaders.
 * `getDownloader` reuses a registered downloader or creates and registers one, and `init` rebuilds
 * the registry from the download database. The start, pause, destroy and delete methods act on a
 * downloader and then update the registry and the running set. `postDownloaderListUpdate` merges
 * both collections, applies the multi-viewer filter and publishes the result through
 * `downloaderList`. `init` or `updateSetting` must run before any other call, because
 * `downloadSetting` is `lateinit`. The map and the set are guarded by locking on this object.
 */
package net.torlevo.android.player.sdk.addon.download

import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.torlevo.android.common.libs.lang.state.MutableState
import net.torlevo.android.common.libs.lang.state.State
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaBitRate
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.sdk.addon.download.common.PLVMediaDownloader
import net.torlevo.android.player.sdk.addon.download.common.coroutine.PLVMediaDownloadGlobalCoroutine
import net.torlevo.android.player.sdk.addon.download.common.coroutine.PLVMediaDownloadSemaphore
import net.torlevo.android.player.sdk.addon.download.common.model.database.PLVMediaDownloadDataBase
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting
import net.torlevo.android.player.sdk.addon.download.common.util.oldResourceDownloaderId
import net.torlevo.android.player.sdk.addon.download.common.util.resourceDownloaderId

/**
 * 多媒体下载器的管理器
 *
 * - 需求: 实现多媒体下载器的管理, 属于[PLVMediaDownloader]的单例类
 * - 配置: [PLVMediaDownloadSetting]下载配置的修改, 并且让相关的单例也相应的修改配置内的数据
 * - 添加: 获取下载器时创建的下载器会添加到管理器的列表中, 并且分发事件
 * - 删除: 在移除一个下载器的时候的时候, 需要进行销毁, 并清除数据
 */
object PLVMediaDownloaderManager {
  /**
   * 配置下载配置, 所有下载器使用同一个配置
   *
   * 需要先配置之后才能够创建下载器 否则会抛出属性未初始化的异常
   */
  lateinit var downloadSetting: PLVMediaDownloadSetting

  /**
   * 更新下载的配置任务
   */
  @JvmStatic
  fun updateSetting(setting: PLVMediaDownloadSetting) {
    downloadSetting = setting
    // The semaphore receives the same setting, so limits that it reads from the setting follow
    // this update.
    PLVMediaDownloadSemaphore.updateSetting(setting)
  }

  /**
   * 可交互底层接口实现的下载器的列表
   *
   * 该下载器的列表包含了整个的下载, 包括了已经开始下载的任务, 以及历史下载的下载器的列表
   *
   * 也会进行 Viewer Id 的过滤, 如果在多用户共享存储空间内进行下载 只会保留自身有关的下载器信息
   *
   * 如果是多用户共享下载存储空间, 活跃的 viewer id 不匹配的 下载器将不会加入进来
   */
  @JvmField
  val downloaderList: State<List<PLVMediaDownloader>> = MutableState()
  /**
   * 资源 id 与下载器之间的映射表
   *
   * 这里的下载器才是真正会被管理的数据
   */
  private val downloaderMap: MutableMap<String, PLVMediaDownloader> = mutableMapOf()

  /**
   * 当前处于多用户下载的模式了
   */
  private val hasMultiDownloadViewerId: Boolean
    get() = downloadSetting.openMultiViewerDownload &&
      downloadSetting.multiDownloadViewerId?.isNotEmpty() ?: false

  /**
   * 当前正在执行的下载的列表一定是属于当前执行的任务
   */
  private val runningDownloaderSet = mutableSetOf<PLVMediaDownloader>()

  /**
   * 监听下载码率的变化, 码率降级后把降级码率对应的 id 也映射到该下载器
   */
  private fun observeBitRateFallback(
    downloader: PLVMediaDownloader,
    resource: PLVMediaResource,
    bitRate: PLVMediaBitRate,
  ) {
    // Runs on every bit rate emission, and does nothing while the emitted index equals the
    // requested one. When it differs, the fallback id also points at this downloader, so a later
    // `getDownloader` call with the fallback bit rate returns this same instance. An id that
    // already has a downloader is never overwritten. The map is shared with the synchronized
    // methods, so the callback takes the manager lock.
    downloader.listenerRegistry.downloadBitRate.observe { currentBitRate ->
      // 码率降级成功后, 使用当前降级码率重建下载器 id 并登记到映射表
      if (currentBitRate.index != bitRate.index) {
        val fallbackDownloaderId = resourceDownloaderId(resource, currentBitRate)
        synchronized(this@PLVMediaDownloaderManager) {
          if (!downloaderMap.containsKey(fallbackDownloaderId)) {
            downloaderMap[fallbackDownloaderId] = downloader
          }
        }
      }
    }
  }

  /**
   * 每次存在下载器的更新的时候, 进行更新状态
   */
  @Synchronized
  internal fun postDownloaderListUpdate() {
    // `mutableSetOf` keeps insertion order and drops duplicates. Running downloaders therefore
    // come first, and a downloader registered under several ids appears once.
    val list = mutableSetOf<PLVMediaDownloader>().apply {
      // 这里的下载器状态一定是优先被合并
      addAll(runningDownloaderSet)
      addAll(downloaderMap.values)
    }.apply {
      // Only VOD resources whose viewer id differs from the active one are dropped; other resource
      // types always stay in the list.
      if (hasMultiDownloadViewerId) {
        removeAll { downloader ->
          val mediaResource = downloader.mediaResource
          mediaResource is PLVVodMediaResource &&
            mediaResource.viewerParam.viewerId != downloadSetting.multiDownloadViewerId
        }
      }
    }.toList()
    // The public field is typed read-only but was created as a `MutableState`, so only this
    // manager can post values.
    @Suppress("UNCHECKED_CAST")
    (downloaderList as MutableState<List<PLVMediaDownloader>>).value = list
  }

  /**
   * Removes a downloader entirely: it is paused at once, and the registry cleanup waits for the
   * destroy job when `destroy` returns one.
   */
  @JvmStatic
  fun destroyDownloader(downloader: PLVMediaDownloader) {
    // 需要先暂停下载器, 停止可能存在的分发事件
    pauseDownloader(downloader)
    PLVMediaDownloadGlobalCoroutine.launch {
      // 主动进行下载的取消操作
      downloader.destroy()?.join()
      // 然后移除下载器中的被引用的列表
      synchronized(this@PLVMediaDownloaderManager) {
        // Matching is by identity, so every alias gets collected, including fallback and
        // database-mapping ids. Removal happens after filtering, so the map is not changed while
        // it is iterated.
        val removeKey = downloaderMap.filter { (_, currentDownloader) -> currentDownloader === downloader }
        removeKey.forEach { (key) -> downloaderMap.remove(key) }
        runningDownloaderSet.remove(downloader)
      }
      // 最后通知列表更新
      postDownloaderListUpdate()
    }
  }

  /**
   * 移除并删除下载器下载的所有内容
   */
  @JvmStatic
  fun deleteDownloadContent(downloader: PLVMediaDownloader) {
    // 需要先暂停下载器, 停止可能存在的分发事件
    pauseDownloader(downloader)
    // Unlike destroy, the map entries stay, so `getDownloader` still returns this instance after
    // its content is deleted.
    PLVMediaDownloadGlobalCoroutine.launch {
      // 删除下载的内容
      downloader.delete()?.join()
      // 然后移除下载器中的被引用的列表
      synchronized(this@PLVMediaDownloaderManager) { runningDownloaderSet.remove(downloader) }
      // 最后通知列表更新
      postDownloaderListUpdate()
    }
  }

  /**
   * 根据当前的媒体资源创建下载器的实例
   *
   * - 如果当前启用了多用户共享下载目录, 则不会按旧的资源 id 查找已有的下载器, 新建的下载器使用多用户共享的下载根目录
   */
  @JvmStatic
  @JvmOverloads
  fun getDownloader(
    mediaResource: PLVMediaResource,
    bitRate: PLVMediaBitRate = PLVMediaBitRate.BITRATE_AUTO,
  ): PLVMediaDownloader = synchronized(this) {
    // 首先校验资源对应的id是否存在
    val mediaResourceId = resourceDownloaderId(mediaResource, bitRate)
    var downloader = downloaderMap[mediaResourceId]
    // The old-id lookup is skipped in multi-viewer mode. All entries are scanned without breaking,
    // so when several match, the last one iterated wins.
    if (!hasMultiDownloadViewerId && downloader == null) {
      val mediaResourceOldId = oldResourceDownloaderId(mediaResource, mediaResourceId)
      for ((key, currentDownloader) in downloaderMap.entries) {
        val oldResourceId = oldResourceDownloaderId(currentDownloader.mediaResource, key)
        if (oldResourceId == mediaResourceOldId) {
          downloader = currentDownloader
        }
      }
    }
    if (downloader == null) {
      // 在多用户共享下载目录的时候 多个用户匹配的下载目录需要进行收拢
      val localDownloadSetting = if (!hasMultiDownloadViewerId) {
        downloadSetting
      } else {
        // Every viewer's new downloaders share the multi-viewer root directory rather than the
        // configured root.
        downloadSetting.copy(
          downloadRootDirectory = downloadSetting.getMultiDownloadRootDirectory(),
        )
      }
      downloader = PLVMediaDownloader.create(
        localDownloadSetting,
        mediaResource,
        bitRate,
      )
      val currentDownloaderId = resourceDownloaderId(mediaResource, bitRate)
      // 更新映射表
      downloaderMap[currentDownloaderId] = downloader
      // The downloader is registered under the requested id before the fallback observer can add
      // further ids.
      observeBitRateFallback(downloader, mediaResource, bitRate)
    }
    downloader
  }

  /**
   * 开始当前下载器
   */
  @JvmStatic
  fun startDownloader(downloader: PLVMediaDownloader) {
    // A null status counts as startable, for example for a downloader that has not reported any
    // status yet.
    val currentStatus = downloader.listenerRegistry.status.value
    // 当前状态不允许开始下载时直接返回
    if (currentStatus != null && !currentStatus.canStartDownload()) {
      return
    }
    // 这里是代表可以下载的状态, 开始进行下载
    downloader.start()
    // Paused downloaders stay in this set, so they remain in the published list until destroyed or
    // deleted.
    synchronized(this) { runningDownloaderSet.add(downloader) }
    postDownloaderListUpdate()
  }

  /**
   * 停止当前下载器
   */
  @JvmStatic
  fun pauseDownloader(downloader: PLVMediaDownloader) {
    downloader.pause()
    // 暂停的下载器不从 runningDownloaderSet 中移除
  }

  /**
   * 设置多用户下载
   */
  @JvmStatic
  fun setupMultiDownloadViewerId(viewerId: String) {
    // Only acts when multi-viewer download is enabled and the id actually changes. The shared
    // setting is mutated in place, then the list is republished under the new filter.
    if (downloadSetting.openMultiViewerDownload &&
      downloadSetting.multiDownloadViewerId != viewerId
    ) {
      downloadSetting.multiDownloadViewerId = viewerId
      // 更新数据
      postDownloaderListUpdate()
    }
  }

  /**
   * 初始化, 用于当前工具类中的, 读取下载数据库, 恢复下载数据
   * - [setting] 下载配置
   * - [onFinish] 恢复下载成功
   * - [onFailed] 恢复发生错误
   */
  @JvmStatic
  @JvmOverloads
  fun init(
    setting: PLVMediaDownloadSetting,
    onFinish: () -> Unit = {},
    onFailed: (Throwable) -> Unit = {}
  ) {
    // Applying the setting first initializes `downloadSetting` before the coroutine copies it.
    updateSetting(setting)
    // Restoration runs on the IO dispatcher. Any exception goes to `onFailed`, and `onFinish` is
    // then not called.
    PLVMediaDownloadGlobalCoroutine.launch(
      Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> onFailed(throwable) }
    ) {
      val dao = PLVMediaDownloadDataBase.INSTANCE.vodMediaDownloadDAO
      // 首先读取所有的下载的实体类内容
      val downloadMediaEntityList = dao.listAllEntities()
      // 然后组建 downloaderId 到实例下载器的映射
      val downloaderIdMap = downloadMediaEntityList.associate { downloadEntity ->
        val resourceId = resourceDownloaderId(
          mediaResource = downloadEntity.mediaResource,
          bitRate = downloadEntity.bitRate,
        )
        // Each restored downloader uses the root directory saved with its entity, not the current
        // setting's root.
        val downloader = PLVMediaDownloader.create(
          downloadSetting.copy(
            // 创建下载器的时候绑定保存时的下载根目录
            downloadRootDirectory = File(downloadEntity.downloadSettingRoot),
          ),
          downloadEntity.mediaResource,
          downloadEntity.bitRate
        )
        observeBitRateFallback(downloader, downloadEntity.mediaResource, downloadEntity.bitRate)
        resourceId to downloader
      }
      val mappings = dao.listMappings()
      synchronized(this@PLVMediaDownloaderManager) {
      downloaderMap.putAll(downloaderIdMap)
      // Restored downloaders join the running set, so they are published even if they are not
      // downloading.
      runningDownloaderSet.addAll(downloaderIdMap.values)
      // 最后把资源号映射到已经存在下载器实例中
      mappings.forEach { mapping ->
        val resourceId = resourceDownloaderId(mapping.mediaResource, mapping.bitRate)
        // A mapping adds an alias id pointing at the downloader of the entity whose `downloaderId`
        // it names, and never replaces an existing id. For example, a mapping for resource R at
        // bit rate 2 naming entity E makes R's bit-rate-2 id return E's downloader.
        if (!downloaderMap.containsKey(resourceId)) {
          downloadMediaEntityList.firstOrNull { it.downloaderId == mapping.downloaderId }?.let { entity ->
            val entityResourceId = resourceDownloaderId(entity.mediaResource, entity.bitRate)
            downloaderMap[entityResourceId]?.let { downloader ->
              downloaderMap[resourceId] = downloader
            }
          }
        }
      }
      }
      // 通知下载器列表更新
      postDownloaderListUpdate()
      // `onFinish` runs on the main thread after the restored list has been published.
      launch(Dispatchers.Main) {
        onFinish()
      }
    }
  }
}
