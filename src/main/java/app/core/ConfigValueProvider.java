package app.core;

public final class ConfigValueProvider implements Supplier {
    public static final Supplier instance = new ConfigValueProvider();

    @Override
    public final Object provideValue() {
        final ConfigFlag<Long> flag = ConfigFlags.longFlag;
        // Reads the setting again on every call; nothing is cached here.
        return AppContainer.instance.settings.get().get();
    }
}
