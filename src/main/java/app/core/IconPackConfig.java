package app.core;

public final class IconPackConfig extends ProtoMessage<IconPackConfig, IconPackConfigBuilder> implements ProtoMessageAccess {
    private static final IconPackConfig defaultInstance;
    private int bitField;
    private boolean dynamic_;
    private ThemeConfig theme_;
    private LayoutConfig layout_;
    private String packageName_ = "";

    public final boolean hasTheme() { return (this.bitField & 1) != 0; }

    public final ThemeConfig getTheme() {
        ThemeConfig theme = this.theme_;
        return theme == null ? ThemeConfig.getDefaultInstance() : theme;
    }

    public final boolean hasDynamic() { return (this.bitField & 2) != 0; }

    public final boolean isDynamic() { return this.dynamic_; }

    public final boolean hasLayout() { return (this.bitField & 4) != 0; }

    public final LayoutConfig getLayout() {
        LayoutConfig layout = this.layout_;
        return layout == null ? LayoutConfig.getDefaultInstance() : layout;
    }

    public final boolean hasPackageName() { return (this.bitField & 8) != 0; }

    public final String getPackageName() { return this.packageName_; }

    public static void setPackageName(IconPackConfig config, String value) {
        config.bitField |= 8;
        config.packageName_ = value;
    }

    static {
        IconPackConfig instance = new IconPackConfig();
        defaultInstance = instance;
        ProtoMessage.registerDefaultInstance(IconPackConfig.class, instance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                return new ProtoMessageInfo(defaultInstance, "", objects);
            case 3:
                return new IconPackConfig();
            case 4:
                return new IconPackConfigBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public static IconPackConfig getDefaultInstance() {
        return defaultInstance;
    }

    public static IconPackConfig getDefaultValue() {
        return defaultInstance;
    }
}
