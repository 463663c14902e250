/*
 * Base checked exception for server failures that keeps a recoverable flag; the int mask drops the
 * cause (bit 2) or builds a default message (bit 4).
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;

public class ServerConnectionException extends Exception {
	public final boolean recoverable;

	public ServerConnectionException(boolean recoverable, Throwable th, String str, int i) {
		super(message(th, str, i), (i & 2) != 0 ? null : th);
		this.recoverable = recoverable;
	}

	private static String message(Throwable th, String str, int i) {
		if ((i & 2) != 0) {
			// Clearing th here keeps a dropped cause out of the default message.
			th = null;
		}
		if ((i & 4) != 0) {
			String str2;
			if (th == null || (str2 = th.getMessage()) == null) {
				str2 = "no cause message";
			}
			str = Intrinsics.stringPlus("Server connection exception: ", str2);
		}
		return str;
	}
}
