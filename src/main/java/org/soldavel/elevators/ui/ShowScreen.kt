/*
 * Four constants naming screens, with no extra fields or methods.
 */
package org.soldavel.elevators.ui

enum class ShowScreen {
    EnterBuild,
    Main,
    ExitBuild,
    ShowError
}
