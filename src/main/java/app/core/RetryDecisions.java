/*
 * Holds two distinct sentinel objects that must be compared by identity. Two tokens with the same
 * name are still never equal, so a check against these constants must use == on these exact
 * instances.
 */
package app.core;

public final class RetryDecisions {
    public static final Object NO_DECISION = new Token("NO_DECISION");
    public static final Object RETRY_ATOMIC = new Token("RETRY_ATOMIC");

    /** A marker compared by identity that prints its name (kotlinx.coroutines' Symbol is internal). */
    private static final class Token {
        private final String name;

        Token(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
