/*
 * Produces the ProfileRefresher for a lazy property, so the refresher is fetched from Koin only on
 * the first read.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;

public final class ProfileResolver extends Lambda<Object> implements Function0<Object> {

    public final KoinComponent owner;

    public ProfileResolver(KoinComponent owner, Qualifier scopeDefinition,
                           Function0 function0) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {

        // If the owner is a KoinScopeComponent its own scope is used, otherwise the root scope.
        // The lookup is by class alone, and the extra constructor arguments are discarded.
        return (owner instanceof KoinScopeComponent
                ? ((KoinScopeComponent) owner).getScope()
                : owner.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ProfileRefresher.class), null,
                        null);
    }

}
