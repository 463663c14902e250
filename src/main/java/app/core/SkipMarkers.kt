/*
 * Marker interfaces only; a dialog is recognised by implementing Skipped.
 */
package app.core

/** A dialog that implements [Skipped] stays open when back is pressed. */
interface SkipMarkers {
    interface Skipped
}
