/*
 * Provides file helpers for a download add-on: free-space and write checks, directory and file
 * creation, resumable HTTP downloads through a temporary file, and zip extraction. downloadFile
 * wraps downloadFileOnce in retry. downloadFileOnce writes into a name.downloading file through
 * appendBytes, then renames it to the target. unzipFile builds its output with createDirectory and
 * createFile. Most helpers take an onFail callback whose default throws, so callers choose between
 * exceptions and their own handling, and blocking I/O runs on Dispatchers.IO with ensureActive
 * checks between steps.
 */
package net.torlevo.android.player.sdk.addon.download.common.util

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import net.torlevo.android.player.sdk.foundation.lang.retry
import net.torlevo.android.player.sdk.foundation.network.httpdns.PLVMediaPlayerHttpDns
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source

/**
 * One client is shared by every download; it resolves hosts through PLVMediaPlayerHttpDns and
 * gives up after 10 seconds without connect, read or write progress.
 */
private val httpClient = OkHttpClient.Builder()
    .dns(PLVMediaPlayerHttpDns)
    .connectTimeout(10L, TimeUnit.SECONDS)
    .readTimeout(10L, TimeUnit.SECONDS)
    .writeTimeout(10L, TimeUnit.SECONDS)
    .build()

/**
 * Compares free bytes on this file's volume with size; an onFail that does not throw lets the
 * caller carry on after a shortfall.
 */
fun File.ensureUsableSpace(size: Long, onFail: () -> Unit = {
    throw UsableSpaceException("空间不足")
}) {
    if (this.usableSpace < size) {
        onFail()
    }
}

fun ensureWritable(
    file: File,
    onFail: (message: String) -> Unit = {
        throw FileWritableException(it)
    }
) {
    // canWrite is also false when the file does not exist, which is why the message reports
    // exists.
    if (!file.canWrite()) {
        onFail("Can't write file ${file.absolutePath}, exists = ${file.exists()}")
    }
}

suspend fun createDirectory(
    file: File,
    onFail: (String) -> Unit = { throw FileOperateException(it) }
) {
    // An existing directory counts as success, so repeated calls return early.
    if (file.exists() && file.isDirectory) {
        return
    }
    if (file.isFile) {
        onFail("File ${file.absolutePath} already exists, but is file")
        return
    }
    if (!file.mkdirs()) {
        onFail("Can't create directory ${file.absolutePath}")
    }
}

suspend fun createFile(
    file: File,
    deleteIfExists: Boolean = false,
    onFail: (String) -> Unit = {
        throw FileOperateException(it)
    }
) {
    // An existing file is kept unless deleteIfExists is set, in which case it is removed and
    // recreated empty.
    if (file.exists() && file.isFile) {
        if (deleteIfExists) {
            file.deleteRecursively()
        } else {
            return
        }
    }
    if (file.isDirectory) {
        onFail("File ${file.absolutePath} already exists, but is directory")
        return
    }
    // Parents go through createDirectory with its default onFail, so a parent that is a regular
    // file throws FileOperateException even when a custom onFail is passed here.
    file.parentFile?.let {
        createDirectory(it)
    }
    if (!withContext(Dispatchers.IO) { file.createNewFile() }) {
        onFail("Can't create directory ${file.absolutePath}")
    }
}

suspend fun downloadFile(
    url: String,
    file: File,
    onProgress: (progress: Float) -> Unit = {},
    onTotal: (length: Long) -> Unit = {},
    onDownloaded: (downloaded: Long) -> Unit = {},
    onComplete: () -> Unit = {},
    onFail: (error: Throwable) -> Unit = {
        throw it
    }
) {
    // Errors from downloadFileOnce, including a failed rename reported through its default onFail,
    // are thrown and so reach retry; the failure retry returns is handed to onFail, whose default
    // rethrows it.
    retry {
        downloadFileOnce(
            url,
            file,
            onProgress,
            onTotal,
            onDownloaded,
            onComplete
        )
    }.onFailure {
        onFail(it)
    }
}

suspend fun downloadFileOnce(
    url: String,
    file: File,
    onProgress: (progress: Float) -> Unit = {},
    onTotal: (length: Long) -> Unit = {},
    onDownloaded: (downloaded: Long) -> Unit = {},
    onComplete: () -> Unit = {},
    onFail: (message: String) -> Unit = {
        throw FileOperateException(it)
    }
) = coroutineScope {
    if (file.exists()) {
        onComplete()
        return@coroutineScope
    }
    // Bytes left in name.downloading by an earlier attempt are kept and requested from that offset
    // on; with none, the Range is bytes=0-, the whole file.
    val tmpFile = file.withName("${file.name}.downloading")
    val downloaded = if (tmpFile.exists()) tmpFile.length() else 0L
    createFile(tmpFile)
    ensureActive()
    val request = Request.Builder()
        .url(url)
        .header("Range", "bytes=$downloaded-")
        .build()
    withContext(Dispatchers.IO) {
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException()
            // A partial response continues after the bytes already in the temporary file
            val start = if (response.code == HttpURLConnection.HTTP_PARTIAL) downloaded else 0L
            // A 200 reply resends the whole body, so leftover bytes are cut off first; otherwise
            // new data would follow stale data.
            if (start == 0L && downloaded > 0L) RandomAccessFile(tmpFile, "rw").use { it.setLength(0L) }
            // Example: with 1000 bytes on disk and a 206 reply of contentLength 9000, total is
            // 10000, onDownloaded gets 1000, and after a first 4096-byte read progress is
            // 5096/10000 = 0.5096.
            val total = start + body.contentLength()
            onDownloaded(start)
            onTotal(total)
            body.byteStream().use { inputStream ->
                var current = start
                var readBytes = -1
                val bytes = ByteArray(4096)
                while (inputStream.read(bytes).also { readBytes = it } != -1) {
                    // Each chunk reopens the file and writes at its current end, so the temporary
                    // file only grows during the loop.
                    appendBytes(tmpFile, bytes, 0, readBytes)
                    current += readBytes
                    onProgress(current.toFloat() / total)
                }
            }
        }
    }
    ensureActive()
    // The rename happens only after the whole body is read, so the target name never holds a
    // partial download.
    if (!tmpFile.renameTo(file)) {
        onFail("File ${tmpFile.absolutePath} renameTo ${file.absolutePath} failed.")
        return@coroutineScope
    }
    onComplete()
}

suspend fun appendBytes(file: File, bytes: ByteArray, offset: Int = 0, length: Int = bytes.size) {
    withContext(Dispatchers.IO) {
        RandomAccessFile(file, "rw").use { output ->
            output.seek(file.length())
            output.write(bytes, offset, length)
        }
    }
}

suspend fun unzipFile(
    zipFile: File,
    destination: File,
    onProgress: (progress: Float) -> Unit = {},
    onFinish: () -> Unit
) = coroutineScope {
    ZipFile(zipFile).use { zip ->
    val entries = Collections.list(zip.entries())
    // For 4 entries, progress reports 0.25, 0.5, 0.75 and 1.0; an empty archive reports none and
    // goes straight to onFinish.
    val count = entries.count()
    for ((index, zipEntry) in entries.withIndex()) {
        ensureActive()
        val entryDestination = destination.resolve(zipEntry.name)
        // Reject entries that would be extracted outside the destination directory
        require(entryDestination.canonicalPath.startsWith(destination.canonicalPath)) {
            "ZipEntry ${entryDestination.absolutePath} out of ${destination.absolutePath}"
        }
        if (zipEntry.isDirectory) {
            createDirectory(entryDestination)
        } else {
            // Passing true replaces any file already at that path before the entry is copied in.
            createFile(entryDestination, true)
            entryDestination.sink().buffer().use { sink ->
                zip.getInputStream(zipEntry).source().use { sink.writeAll(it) }
                sink.flush()
            }
        }
        ensureActive()
        onProgress((index + 1).toFloat() / count)
    }
    }
    ensureActive()
    onFinish()
}

fun File.withExtension(extension: String): File {
    // Only the text after the last dot is replaced, so "a.tar.gz" with "zip" gives "a.tar.zip" in
    // the same parent.
    return File(parentFile, "${nameWithoutExtension}.${extension}")
}

fun File.withName(name: String): File {
    // Keeps the parent directory and swaps the whole name, extension included.
    return File(parentFile, name)
}

class UsableSpaceException(message: String) : Exception(message)
class FileWritableException(message: String) : Exception(message)
