/*
 * Passes each flag change, done or not done, straight to the scope's onboarding object.
 */
package app.core

/** The onboarding steps done (16: notifications): OnboardingController holds the flags, so its cards follow at once. */
class OnboardingFlags(private val scope: AppScope) {
    fun set(flag: Long, done: Boolean) = scope.onboarding.setFlag(flag, done)
}
