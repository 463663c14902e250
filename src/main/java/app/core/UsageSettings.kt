/*
 * Nested holders expose a fixed threshold of 10 as settings.usage.oftenThreshold; every field is a
 * val.
 */
package app.core

/** Where the usage summary splits the used apps: usage above settings.usage.oftenThreshold is often. */
class UsageSettings {
    @JvmField
    val settings = Settings()

    class Settings {
        @JvmField
        val usage = Usage()
    }

    class Usage {
        @JvmField
        val oftenThreshold = 10
    }
}
