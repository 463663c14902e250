/*
 * setFlag gets true only when flag shares no bit with mask: mask 6 and flag 1 give true, flag 2
 * gives false.
 */
package app.core

/** Sets one bit of the bundle's cards: a bit in [mask] becomes eligible again, any other is done. */
class BundleFlagCallback(private val mask: Long, private val controller: OnboardingController) : (Long) -> Unit {
    override fun invoke(flag: Long) = controller.setFlag(flag, mask and flag == 0L)
}
