/*
 * Waits for an animation to end, then launches a coroutine in the owning dialog host's scope. That
 * coroutine runs DurationLabelAnimator with the stored text view, delay, dialog builder and
 * visibility state. The start, repeat and cancel callbacks do nothing.
 */
package app.core;

import android.animation.Animator;
import android.widget.TextView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DurationAnimationListener implements android.animation.Animator.AnimatorListener {
    public final TextView textView;
    public final DialogHost owner;
    public final long delayMillis;
    public final DialogBuilder.Builder dialogBuilder;
    public final VisibilityState coroutineScope;
    public DurationAnimationListener(DialogHost owner, TextView textView, long delayMillis, DialogBuilder.Builder dialogBuilder, VisibilityState visibility) {
        this.owner = owner;
        this.textView = textView;
        this.delayMillis = delayMillis;
        this.dialogBuilder = dialogBuilder;
        this.coroutineScope = visibility;
    }
    @Override
    public void onAnimationRepeat(final Animator animator) {
    }
    @Override
    public void onAnimationCancel(final Animator animator) {
    }
    @Override
    public void onAnimationStart(final Animator animator) {
    }
    /**
     * Each end event builds a new DurationLabelAnimator, so every end launches its own coroutine.
     */
    @Override
    public void onAnimationEnd(final Animator animator) {
        final DialogHost owner = this.owner;
        final AppScope coroutineScope = owner.scope;
        final DurationLabelAnimator kFunction = new DurationLabelAnimator(this.textView, owner, this.delayMillis, this.dialogBuilder, this.coroutineScope, null);

        // The empty context adds nothing to the scope's own context, and the default start
        // schedules the block at once.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, kFunction);
    }
}
