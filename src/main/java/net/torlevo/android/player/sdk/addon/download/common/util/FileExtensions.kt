/*
 * Wraps the file helpers as File extensions and turns a download that reports progress as a
 * fraction into one that reports byte increments.
 */
package net.torlevo.android.player.sdk.addon.download.common.util

import java.io.File

/**
 * Receiver forms of the helpers in Files.kt, and a download that reports byte counts.
 */
suspend fun File.createDirectory() = createDirectory(this)

suspend fun File.createFile() = createFile(this)

fun File.ensureWritable() = ensureWritable(this)

/**
 * 下载文件, [onProgress] 收到每次新读到的字节数
 */
suspend fun downloadFile(
    url: String,
    saveFile: File,
    onProgress: (bytes: Long) -> Unit = {},
) {
    // reported holds the bytes already passed on. Fractions become bytes through the total set by
    // onTotal, and only growth is reported, e.g. total 1000 at fractions 0.2 then 0.5 gives 200
    // then 300; before onTotal runs, total is 0 and nothing is reported. A start value above
    // reported is passed on as one increment too.
    var reported = 0L
    var total = 0L
    downloadFile(
        url = url,
        file = saveFile,
        onProgress = { progress ->
            val now = (progress * total).toLong()
            if (now > reported) {
                onProgress(now - reported)
                reported = now
            }
        },
        onTotal = { total = it },
        onDownloaded = { start ->
            if (start > reported) {
                onProgress(start - reported)
                reported = start
            }
        },
    )
}

class FileOperateException(message: String) : Exception(message)
