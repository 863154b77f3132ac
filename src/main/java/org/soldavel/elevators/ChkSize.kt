/*
 * Reports from a composable context whether the current window width falls in Material 3's
 * Expanded size class. Compact and Medium widths give false.
 */
package org.soldavel.elevators

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable

object  ChkSize{
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    fun isExpanded():Boolean{
        val windowSizeClass = calculateWindowSizeClass()
        return windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded
    }

}
