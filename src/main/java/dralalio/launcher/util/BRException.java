package dralalio.launcher.util;

import app.core.LauncherUtilsKt;
import app.core.StringIntHolder;
import app.core.Strings;

/**
 * Carries the billing result so callers can check its code through isRetriable.
 */
public final class BRException extends Exception {
	public final StringIntHolder result;

	public BRException(StringIntHolder result) {
		String message = "result is null";
		if (result != null) {
			String formatted = LauncherUtilsKt.formatBillingError(result);
			if (formatted != null) {
				message = formatted;
			}
		}
		// Falls back to "result is null" when there is no result or the formatter returns null.
		super(message);
		this.result = result;
	}

	public final boolean isRetriable() {
		Object obj;
		if (result == null) {
			obj = false;
		} else {
			obj = result.code;
		}
		// Retriable only for codes 6 and 2; a null result passes Boolean false instead of a code.
		return Strings.matchesCode(obj, 6) || Strings.matchesCode(obj, 2);
	}
}
