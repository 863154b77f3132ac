package org.soldavel.elevators.ui

import androidx.compose.runtime.MutableState

import io.ktor.client.content.ProgressListener

class CivilDefenseProgressListener (private val progress: MutableState<Float>) : ProgressListener {

    override suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?) {
        // A null contentLength leaves progress unchanged.
        contentLength?.let {
            // A fraction in 0..1, as the progress bar reads it, e.g. 512 of 2048 bytes gives 0.25.
            progress.value = bytesSentTotal.toFloat() / contentLength
        }

    }

}
