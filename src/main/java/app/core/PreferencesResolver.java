package app.core;

/**
 * Resolves PreferencesHolder from the owner's own scope when it provides one, otherwise from the
 * Koin root scope.
 */
public final class PreferencesResolver extends LambdaBase implements xMSfbnUrzneX5 {

    public final KoinScopeOwner owner;

    public PreferencesResolver(KoinScopeOwner owner, ScopeDefinition scopeDefinition,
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
                .get(TypeQualifiers.of(PreferencesHolder.class),
                        null, null);
    }
}
