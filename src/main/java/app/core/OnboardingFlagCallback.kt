/*
 * Maps an onboarding flag to its step and posts that step, with the controller, to the
 * controller's state store.
 */
package app.core

/** Posts the card of one onboarding bit, which the event bus shows while the bit is eligible. */
class OnboardingFlagCallback(private val controller: OnboardingController) : (Long) -> Unit {
    override fun invoke(flag: Long) = controller.stateStore.post(controller.stepForFlag(flag), controller)
}
