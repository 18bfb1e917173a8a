/*
 * Compresses a single file or a whole directory into the archive at zipPath with zip4j, using
 * DEFLATE at the normal level; installSkin uses it to build skin packs.
 */
package com.melronor.minecraft.util

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import java.io.File

object ZipHelper {
    fun zip(sourcePath: String, zipPath: String) {
        try {
            val parameters = ZipParameters().apply {
                // Set compression method
                compressionMethod = CompressionMethod.DEFLATE

                // Set compression level
                compressionLevel = CompressionLevel.NORMAL
            }

            val zipFile = ZipFile(zipPath)
            val src = File(sourcePath)
            // A path that is neither a file nor a directory, such as a missing one, adds nothing,
            // and errors are only printed, so callers get no signal.
            if (src.isFile) {
                zipFile.addFile(src, parameters)
            } else if (src.isDirectory) {
                zipFile.addFolder(src, parameters)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
