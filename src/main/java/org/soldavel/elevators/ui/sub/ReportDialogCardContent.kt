package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Renders ReportDialog over the fixed reports list it was built with.
 */
internal class ReportDialogCardContent(
    private val reportsList: List<Report>
) {



    /**
     * Remembering the lambdas keeps the same instances across recompositions rather than creating
     * new ones each time.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Preview content: both callbacks are remembered no-ops
        ReportDialog(
            reportsList,
            remember {
                {

                }
            },
            remember {
                { _: Int ->

                }
            }
        )
    }
}
