/*
 * Stateless one-argument lambda that returns true for a Loadable whose item is not pinned.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonPinnedFilter
    extends Lambda
    implements Function1
{
    public final static NonPinnedFilter INSTANCE;

    static {
        INSTANCE = new NonPinnedFilter();
    }

    public NonPinnedFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a Loadable fails the cast with a ClassCastException.
        Boolean isNonPinned = Boolean.valueOf(
                ! ((Loadable) obj).item.pinned);
        return isNonPinned;
    }    
}
