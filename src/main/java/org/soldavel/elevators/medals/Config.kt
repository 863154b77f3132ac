package org.soldavel.elevators.medals

/**
 * DEMO_MODE is const, so its value is inlined at compile time.
 */
object Config {

    // True to use the demo mode
    const val DEMO_MODE = true

    // The Web API host
    val HOST = "https://demo.service.example"


    @Suppress("SpellCheckingInspection")
    val INDEX = "YOUR_INDEX"
}
