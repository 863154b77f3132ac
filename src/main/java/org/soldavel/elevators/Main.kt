package org.soldavel.elevators

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

/**
 * Compose Desktop entry point; App runs in one window, and closing it ends the application.
 */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Elevators") {
        App()
    }
}
