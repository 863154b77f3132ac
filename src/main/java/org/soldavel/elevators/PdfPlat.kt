package org.soldavel.elevators

import androidx.compose.runtime.Composable

/**
 * Implementation of PdfInterface; fileName is ignored, so callers get an empty composable.
 */
class PdfPlat: PdfInterface {

    // PDF viewing is not supported on desktop; renders nothing
    @Composable
    override fun ShowPdfFile(fileName: String) {
    }
}
