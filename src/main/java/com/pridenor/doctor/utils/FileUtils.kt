package com.pridenor.doctor.utils

import java.io.File

object FileUtils {
    /** Deletes the directory (or file) at path with everything under it. */
    fun deleteDirPath(path: String): Boolean {
        val f = File(path)
        return !f.exists() || f.deleteRecursively()
    }
}
