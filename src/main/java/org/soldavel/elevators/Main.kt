package org.soldavel.elevators

import androidx.compose.ui.window.application

/**
 * Compose Desktop entry point; App runs inside the application scope, which owns the windows.
 */
fun main() = application {
    App()
}
