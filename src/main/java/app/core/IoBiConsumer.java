/*
 * Two-argument consumer whose accept may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface IoBiConsumer<TValue, TContext> {

    void accept(TValue a, TContext ctx) throws IOException;
}
