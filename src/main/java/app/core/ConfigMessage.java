/*
 * Protobuf-lite message holding a name, a count and two booleans, with one registered default
 * instance returned by getDefaultInstance. Which fields were set is recorded as bits in bitField0,
 * and the protobuf runtime drives creation and parsing through dynamicMethod.
 */
package app.core;

import com.google.android.gms.internal.measurement.ConfigMessageBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Objects;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessageBuilder> implements MessageLiteOrBuilder {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private String name_ = "";
    private int optionalValue_;
    private boolean requiredValue_;

    static {
        ConfigMessage messageLite = new ConfigMessage();
        DEFAULT_INSTANCE = messageLite;
        // Registering here makes the default instance known to the runtime before any message is
        // parsed.
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, messageLite);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(ConfigMessage message, String value) {
        // A null value throws before either field changes; bit 1 then marks the name as explicitly
        // set.
        Objects.requireNonNull(value);
        message.bitField0 |= 1;
        message.name_ = value;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object obj, Object obj2) {
        // Adding one and subtracting it again leaves a switch on the operation's ordinal; ordinal
        // 0 reports the message as initialized, and any unlisted ordinal yields null.
        int i = method.ordinal() + 1;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean hasOptionalField() {
        return (this.bitField0 & 8) != 0;
    }

    public final String getName() {
        return this.name_;
    }

    public final int getCount() {
        return this.optionalValue_;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isActive() {
        return this.requiredValue_;
    }
}
