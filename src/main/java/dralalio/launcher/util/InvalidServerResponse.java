/*
 * Non-recoverable server connection exception for malformed responses, built through a bitmask
 * constructor like its parent's.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidServerResponse extends ServerConnectionException {
	public InvalidServerResponse() {
		// Mask 3 drops the cause and builds the default text, giving "Invalid server response: no
		// cause message".
		this(null, null, 3);
	}

	public InvalidServerResponse(Throwable th, String str) {
		// Mask 0 hands the cause and message to the parent unchanged.
		super(false, th, str, 0);
	}

	// Bit 1 of the mask drops the cause, bit 2 builds the default message.
	public InvalidServerResponse(Throwable th, String str, int i) {
		this((i & 1) != 0 ? null : th, message(th, str, i));
	}

	private static String message(Throwable th, String str, int i) {
		String message = str;
		String str2;
		if ((i & 1) != 0) {
			// The cause is cleared before it is read, so a dropped cause never supplies the
			// message.
			th = null;
		}
		if ((i & 2) != 0) {
			str2 = (th == null || (str2 = th.getMessage()) == null) ? "no cause message" : str2;
			message = Intrinsics.stringPlus("Invalid server response: ", str2);
		}
		return message;
	}
}
