package app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/** The layout part of an {@link IconPackConfig}: a message with no fields of its own (unknown ones are kept). */
public final class LayoutConfig extends GeneratedMessageLite<LayoutConfig, LayoutConfig.Builder> implements MessageLiteOrBuilder {
    private static final LayoutConfig DEFAULT_INSTANCE = new LayoutConfig();

    static {
        GeneratedMessageLite.registerDefaultInstance(LayoutConfig.class, DEFAULT_INSTANCE);
    }

    public static LayoutConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
            case NEW_MUTABLE_INSTANCE:
                return new LayoutConfig();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LayoutConfig, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
