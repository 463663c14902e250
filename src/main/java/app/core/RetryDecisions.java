package app.core;

public final class RetryDecisions {
    public static final Object NO_DECISION = new Token("NO_DECISION");
    public static final Object RETRY_ATOMIC = new Token("RETRY_ATOMIC");
}
