/*
 * Appends the SDK level and the suffix to the caller's builder and returns its whole text, so the
 * builder passed in is changed too.
 */
package app.core

/** The SYSTEM_STATE key: the language part given, then the SDK level and the suffix ("en-US-" + 35 + "-1"). */
object KeyBuilder {
    @JvmStatic
    fun build(prefix: StringBuilder, sdk: Int, suffix: String): String = prefix.append(sdk).append(suffix).toString()
}
