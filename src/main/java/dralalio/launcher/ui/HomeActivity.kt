package dralalio.launcher.ui

import android.os.Bundle
import app.core.ImmersiveActivity
import dralalio.launcher.R

/** The home screen. */
class HomeActivity : ImmersiveActivity() {
    override val defaultTransitionMode: Int
        get() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
