package org.soldavel.elevators

import androidx.compose.runtime.Composable

/**
 * Platform hook for showing a PDF; each target supplies its own implementation, such as PdfPlat.
 */
interface PdfInterface {
    // Composable function to render the PDF view
    @Composable
    fun ShowPdfFile(fileName: String)
}
