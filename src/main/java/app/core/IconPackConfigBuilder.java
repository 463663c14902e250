/*
 * Builds IconPackConfig messages; each setter writes into the builder's own copy of the message.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite;

/** Builder of {@link IconPackConfig}. */
public final class IconPackConfigBuilder extends GeneratedMessageLite.Builder<IconPackConfig, IconPackConfigBuilder> {
    /**
     * The argument is not read; the builder always starts from the default IconPackConfig.
     */
    public IconPackConfigBuilder(Object unused) {
        super(IconPackConfig.getDefaultInstance());
    }

    public IconPackConfigBuilder setPackageName(String value) {
        // copyOnWrite gives the builder its own instance before the change, so the shared default
        // message is never modified.
        copyOnWrite();
        IconPackConfig.setPackageName(instance, value);
        return this;
    }
}
