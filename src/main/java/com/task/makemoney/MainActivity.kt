/*
 * Hosts GameFragment so that it fills the whole content area.
 */
package com.task.makemoney

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.task.makemoney.net.ui.fragment.makemoney.fragment.GameFragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(android.R.id.content, GameFragment()).commit()
    }
}
