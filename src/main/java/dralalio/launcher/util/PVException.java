/*
 * Checked exception carrying an error code and type; its message and its retry and no-error flags
 * all derive from the code at construction.
 */
package dralalio.launcher.util;

import core.ErrorType;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class PVException extends Exception {
	public final ErrorType errorType;
	public final int errorCode;
	public final boolean isRetryable;
	public final boolean isNoError;

	public PVException(int errorCode, ErrorType errorType, Throwable th) {
		// For code 5 with no cause the message reads "Error code 5: No message attached."
		super("Error code " + errorCode + (th != null && th.getMessage() != null ? Intrinsics.stringPlus(": ", th.getMessage()) : ": No message attached."), th);
		this.errorCode = errorCode;
		this.errorType = errorType;
		isRetryable = ArraysKt.contains(new Integer[]{7, 4, 2, 3, 9, 10}, errorCode);
		isNoError = errorCode == 0;
	}
}
