/*
 * Describes one file; every field is nullable, and error can carry a failure.
 */
package org.soldavel.elevators.medals

data class FileInfo(
    val name: String?,
    val path: String?,
    val size: Long?,
    val mime: String? = null,
    val error: Exception? = null,
    val uri: String? = null
)
