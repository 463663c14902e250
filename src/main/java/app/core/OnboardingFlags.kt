package app.core

import android.content.SharedPreferences

/** The onboarding steps done, as bits of ONBOARDING_FLAGS (16: notifications). */
class OnboardingFlags(private val prefs: SharedPreferences) {
    fun set(flag: Long, done: Boolean) {
        val flags = prefs.getLong(KEY, 3000L)
        prefs.edit().putLong(KEY, if (done) flags or flag else flags and flag.inv()).apply()
    }

    private companion object {
        const val KEY = "dralalio.launcher.key.ONBOARDING_FLAGS"
    }
}
