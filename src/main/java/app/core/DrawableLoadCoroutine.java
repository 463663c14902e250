package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Single-argument suspend block; create and invoke build a fresh copy with the same holder,
 * drawableRes and color bound to the new continuation.
 */
public final class DrawableLoadCoroutine extends SuspendBlock implements Converter {
    public final int color;
    public final ShareDialogState holder;
    public final int drawableRes;

    public DrawableLoadCoroutine(ShareDialogState holder, int drawableRes, int color,
                          ContinuationRef<? super DrawableLoadCoroutine> continuation) {
        super(1, (ContinuationRef) continuation);
        this.holder = holder;
        this.drawableRes = drawableRes;
        this.color = color;
    }

    @Override
    public final ContinuationRef<UnitResult> create(ContinuationRef<?> completion) {
        return (ContinuationRef<UnitResult>) (ContinuationRef) new DrawableLoadCoroutine(holder, drawableRes, color, (ContinuationRef) completion);
    }

    @Override
    public Object invoke(Object p1) {
        return new DrawableLoadCoroutine(holder, drawableRes, color, (ContinuationRef) p1).invokeSuspend(UnitResult.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any drawable is loaded.
        ResultChecks.throwOnFailure(result);
        Context context = holder.dialog.context;
        Object tileTypes = TileTypes.instance;
        // An invalid drawableRes makes getDrawable throw Resources.NotFoundException.
        Drawable drawable = context.getDrawable(drawableRes);
        return new IconDrawable(context, drawable, -1, color, 0.0f, 16);
    }
}
