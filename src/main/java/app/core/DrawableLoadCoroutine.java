/*
 * Suspend lambda that loads a drawable resource from the holder's context and wraps it in an
 * IconDrawable with the given color. create and convert each build a fresh instance with the same
 * holder, resource and color, bound to the supplied continuation; convert then runs its body at
 * once.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DrawableLoadCoroutine extends SuspendLambda implements Converter<Object, Object> {
    public final int color;
    public final ShareDialogState holder;
    public final int drawableRes;

    public DrawableLoadCoroutine(ShareDialogState holder, int drawableRes, int color,
                          Continuation<? super DrawableLoadCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.holder = holder;
        this.drawableRes = drawableRes;
        this.color = color;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DrawableLoadCoroutine(holder, drawableRes, color, (Continuation) completion);
    }

    @Override
    public Object convert(Object p1) {
        return new DrawableLoadCoroutine(holder, drawableRes, color, (Continuation) p1).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried by the resumed result before any loading starts.
        ResultKt.throwOnFailure(result);
        Context context = holder.context;
        // Resolves the resource against the holder's context each time the body runs.
        Drawable drawable = context.getDrawable(drawableRes);
        return new IconDrawable(context, drawable, -1, color, 0.0f, 16);
    }
}
