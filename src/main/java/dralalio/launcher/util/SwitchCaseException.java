package dralalio.launcher.util;

import app.core.Strings;

public final class SwitchCaseException extends RuntimeException {
	public final String caseValue;

	/**
	 * Stores the enum's ordinal rather than its name. A null enum leaves caseValue null.
	 */
	public SwitchCaseException(Enum<?> enumR) {
		this(enumR != null ? Integer.valueOf(enumR.ordinal()) : null);
	}

	public SwitchCaseException(Integer num) {
		String str;
		if (num == null) {
			str = null;
		} else {
			str = num.toString();
		}
		super();
		this.caseValue = str;
	}

	public SwitchCaseException(String str) {
		this.caseValue = str;
	}

	@Override
	public String getMessage() {
		// Built on each call from caseValue, which may be null.
		return Strings.concat("switch default type error: case ", this.caseValue);
	}
}
