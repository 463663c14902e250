/*
 * Unchecked error for an unmatched switch case; enums become their ordinal and integers become
 * text, while null stays null.
 */
package dralalio.launcher.util;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCaseException extends RuntimeException {
	public final String caseValue;

	public SwitchCaseException(Enum<?> enumR) {
		this(enumR != null ? Integer.valueOf(enumR.ordinal()) : null);
	}

	public SwitchCaseException(Integer num) {
		this(num == null ? null : num.toString());
	}

	public SwitchCaseException(String str) {
		this.caseValue = str;
	}

	@Override
	public String getMessage() {
		// A null caseValue renders as "case null".
		return Intrinsics.stringPlus("switch default type error: case ", this.caseValue);
	}
}
