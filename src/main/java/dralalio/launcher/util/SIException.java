/*
 * Wraps a failure with its message and, unless the mask says otherwise, its cause: i = 2 or 3
 * drops the cause, and i = 1 or 4 keeps it.
 */
package dralalio.launcher.util;

/** A licence token that is malformed, from another issuer or not signed by it. */
public final class SIException extends Exception {
	public SIException(String message, Throwable cause) {
		super(message, cause);
	}

	// Bit 2 of the mask leaves the cause out.
	public SIException(String message, Throwable cause, int i) {
		this(message, (i & 2) != 0 ? null : cause);
	}
}
