/*
 * Server failure for an unhandled HTTP status, recoverable only for 404; mask 2 drops the null
 * cause.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;

public final class HttpException extends ServerConnectionException {
	public final int statusCode;

	public HttpException(int statusCode) {
		super(statusCode == 404, null, Intrinsics.stringPlus("Unhandled HTTP response code: ", statusCode), 2);
		this.statusCode = statusCode;
	}
}
