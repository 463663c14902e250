package app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;

public final class IconPackConfig extends GeneratedMessageLite<IconPackConfig, IconPackConfigBuilder> implements MessageLiteOrBuilder {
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
        GeneratedMessageLite.registerDefaultInstance(IconPackConfig.class, instance);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        int methodToInvoke = method.ordinal() + 1;
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Fields 1 theme, 2 dynamic, 3 layout, 4 packageName, each with its bit in bitField.
                Object[] objects = {"bitField", "theme_", "dynamic_", "layout_", "packageName_"};
                return newMessageInfo(defaultInstance, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000"
                        + "\u0001\u1009\u0000\u0002\u1007\u0001\u0003\u1009\u0002\u0004\u1008\u0003", objects);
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

    public static IconPackConfig parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(defaultInstance, input);
    }
}
