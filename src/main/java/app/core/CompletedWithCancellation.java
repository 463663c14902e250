/*
 * Value holder that pairs a result with the callback to run on cancellation; equality, hashing and
 * text are all built from these two fields.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedWithCancellation {
    public final Object result;
    public final Function1<Throwable, Unit> onCancellation;


    public CompletedWithCancellation(Object result, Function1<? super Throwable, Unit> onCancellation) {
        super();
        this.result = result;
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        return;
    }


    /**
     * Two instances are equal when both their results and their callbacks are equal;
     * Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (! (obj instanceof CompletedWithCancellation)) {
            return false;
        }

        CompletedWithCancellation o = (CompletedWithCancellation) obj;
        if (! Intrinsics.areEqual(this.result, o.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, o.onCancellation)) {
            return false;
        }
        return true;
    }

    /**
     * A null result counts as 0, but the callback must be non-null here. Example: a result hash of
     * 2 and a callback hash of 5 give 2*31+5 = 67.
     */
    @Override
    public int hashCode() {
        Object o = this.result;
        int result = 0;
        if (o != null) {
            result = o.hashCode();
        }

        result *= 31;
        result += this.onCancellation.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String text = new StringBuilder("CompletedWithCancellation(result=")
                .append(this.result)
            .append(", onCancellation=")
                .append(this.onCancellation)
            .append(')')
            .toString();
        return text;
    }
}
