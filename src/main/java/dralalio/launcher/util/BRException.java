/*
 * Wraps a Play Billing result in a checked exception whose message comes from formatBillingError,
 * falling back to "result is null" when there is no result.
 */
package dralalio.launcher.util;

import app.core.LauncherUtilsKt;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;

public final class BRException extends Exception {
	public final BillingResult result;

	public BRException(BillingResult result) {
		super(message(result));
		this.result = result;
	}

	private static String message(BillingResult result) {
		String message = "result is null";
		if (result != null) {
			String formatted = LauncherUtilsKt.formatBillingError(result);
			if (formatted != null) {
				message = formatted;
			}
		}
		return message;
	}

	public final boolean isRetriable() {
		Object obj;
		if (result == null) {
			obj = false;
		} else {
			obj = result.getResponseCode();
		}
		// A null result leaves obj as Boolean false, which equals neither 6 nor 2, so such an
		// exception is never retriable.
		return Intrinsics.areEqual(obj, 6) || Intrinsics.areEqual(obj, 2);
	}
}
