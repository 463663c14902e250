/*
 * Captures the wall-clock time once, at construction; the scope argument is not read.
 */
package app.core

/** When a stored row is changed: [value], the time in milliseconds. */
class ChangeStamp(scope: AppScope) {
    @JvmField
    val value = System.currentTimeMillis()
}
