package dralalio.launcher.util;

/** A licence token issued for another device. */
public final class DIDException extends Exception {
}
