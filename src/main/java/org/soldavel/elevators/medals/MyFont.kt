/*
 * Holds one app-wide font family, null until some caller assigns it.
 */
package org.soldavel.elevators.medals

import androidx.compose.ui.text.font.FontFamily

object MyFont {

    var fontFamily: FontFamily? = null

}
