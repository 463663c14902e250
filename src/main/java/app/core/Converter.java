/*
 * Kotlin-compatible function type turning one P1 argument into an R.
 */
package app.core;

public interface Converter<P1, R> extends kotlin.Function<R> {
    R convert(P1 p1);
}
