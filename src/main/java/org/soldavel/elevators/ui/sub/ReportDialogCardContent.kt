package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Renders RepotDialog over the fixed reports list it was built with.
 */
internal class ReportDialogCardContent(
    private val reportsList: List<Report>
) {



    /**
     * Remembering the lambdas keeps the same instances across recompositions rather than creating
     * new ones each time.
     */
    @Composable
    operator fun invoke(scoop: ColumnScope) {
        // Preview content: both callbacks are remembered no-ops
        RepotDialog(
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
