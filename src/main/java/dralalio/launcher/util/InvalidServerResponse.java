package dralalio.launcher.util;

import app.core.Strings;

public final class InvalidServerResponse extends ServerConnectionException {
	public InvalidServerResponse() {
		this(null, null, 3);
	}

	/**
	 * Both arguments are ignored here. Mask 4 builds "Server connection exception: no cause
	 * message".
	 */
	public InvalidServerResponse(Throwable th, String str) {
		super(false, th, null, 4);
	}

	// Bit 1 of the mask drops the cause, bit 2 builds the default message.
	public InvalidServerResponse(Throwable th, String str, int i) {
		String message = null;
		String str2;
		// With bit 1 set, the default message always reads "Invalid server response: no cause
		// message".
		if ((i & 1) != 0) {
			th = null;
		}
		if ((i & 2) != 0) {
			str2 = (th == null || (str2 = th.getMessage()) == null) ? "no cause message" : str2;
			message = Strings.concat("Invalid server response: ", str2);
		}
		this(th, message);
	}
}
