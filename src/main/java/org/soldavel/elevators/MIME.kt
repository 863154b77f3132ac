/*
 * Maps a file name to a MIME type by taking its last extension and looking it up in a fixed table
 * of image and PDF types. It returns null when the name has no listed extension.
 */
package org.soldavel.elevators

object MIME {

    fun getMimeFromFileName(filename: String): String? {
        // keeps the last "." and everything after it, e.g. "file.png" -> ".png"
        val fileExt = filename.replaceBeforeLast(".", "")
        return getMimeFromFileExt(
            fileExt = fileExt
        )
    }

    private fun getMimeFromFileExt(
        fileExt: String?
    ): String? {
        if (fileExt.isNullOrEmpty()) return null

        // The lookup is exact and case-sensitive, so ".PNG" gives null. A name with no dot, such
        // as "file", passes through whole and also misses the table.
        return mapOf(
            ".apng" to "image/apng",
            ".avif" to "image/avif",
            ".bmp" to "image/bmp",
            ".gif" to "image/gif",
            ".ico" to "image/vnd.microsoft.icon",
            ".jpeg" to "image/jpeg",
            ".jpg" to "image/jpeg",
            ".png" to "image/png",
            ".pdf" to "application/pdf",
            ".tif" to "image/tiff",
            ".tiff" to "image/tiff",
            ".webp" to "image/webp"
        )[fileExt]

    }
}
