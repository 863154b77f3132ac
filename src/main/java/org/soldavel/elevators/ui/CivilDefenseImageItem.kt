/*
 * Renders one grid cell: it shows the image at the given index of the shared list and stores
 * whatever the callback returns back into that slot.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import io.github.vinceglb.filekit.PlatformFile

class CivilDefenseImageItem(private val imageUriList: SnapshotStateList<PlatformFile?>) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The setter is remembered per index, so recompositions reuse the same lambda.
        ShowImage(Modifier, imageUriList[index], remember(index) { { imageUriList[index] = it } })
    }
}
