/*
 * Robolectric smoke test that launches InitialActivity and prints the application class, the
 * activity and its title, and each fragment with its view.
 */
package com.calravel

import com.calravel.activity.InitialActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** Starts the app as Android does and prints what the launcher screen holds. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // setup() drives create, start and resume.
        val activity = Robolectric.buildActivity(InitialActivity::class.java).setup().get()
        println("${activity.application.javaClass.name} started ${activity.javaClass.name}, \"${activity.title}\"")
        activity.supportFragmentManager.fragments.forEach { println("  ${it.javaClass.simpleName}: ${it.view}") }
    }
}
