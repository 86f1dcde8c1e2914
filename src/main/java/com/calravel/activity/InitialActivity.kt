/*
 * Shows PlayerControlFragment filling the launcher activity's whole content area.
 */
package com.calravel.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calravel.pma.feature.player.view.PlayerControlFragment

/** The launcher; notifications open it with the push payload in its intent's extras. */
class InitialActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and replacing again would rebuild it. commitNow finishes before onCreate
        // returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PlayerControlFragment())
                .commitNow()
        }
    }
}
