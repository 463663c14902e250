package app.core;

/**
 * Resolves AppScope from the owner's own scope when it provides one, otherwise from the Koin root
 * scope.
 */
public final class ScopeResolver extends LambdaBase implements xMSfbnUrzneX5 {

    public final KoinScopeOwner owner;

    public ScopeResolver(KoinScopeOwner owner, ScopeDefinition scopeDefinition,
                         xMSfbnUrzneX5 function0) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object ejgBEm7S7c2ggeYX9UfczSVDK2aT() {
        KoinScopeOwner koinScopeOwner = owner;

        return (koinScopeOwner instanceof ScopedProvider
                ? ((ScopedProvider) koinScopeOwner).provideScope()
                : koinScopeOwner.getKoin().registry.rootScope)
                .get(TypeQualifiers.of(AppScope.class), null,
                        null);
    }
}
