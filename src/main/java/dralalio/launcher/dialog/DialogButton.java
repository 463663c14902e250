/*
 * Names the three dialog buttons a choice can resolve to.
 */
package dralalio.launcher.dialog;

public enum DialogButton {
    POSITIVE,
    NEGATIVE,
    NEUTRAL;
}
