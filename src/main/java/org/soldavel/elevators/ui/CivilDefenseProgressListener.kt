package org.soldavel.elevators.ui

import androidx.compose.runtime.MutableState

import io.ktor.client.content.ProgressListener

class CivilDefenseProgressListener (private val progress: MutableState<Float>) : ProgressListener {

    override suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?) {
        // A null contentLength leaves progress unchanged.
        contentLength?.let {
            // Percent in 0..100, e.g. 512 of 2048 bytes gives 25.0.
            val d = (bytesSentTotal.toFloat() / contentLength) * 100
            progress.value = d
        }

    }

}
