/*
 * Supplies a fresh, empty ArrayDeque on each get call, so no two callers ever share a deque.
 */
package app.core;

import java.util.ArrayDeque;

import javax.inject.Provider;

public class ArrayDequeFactory implements Provider<Object> {

    public ArrayDequeFactory(Object config) {
        super();
        return;
    }

    @Override
    public Object get() {
        ArrayDeque<Object> deque = new ArrayDeque<>();
        return deque;
    }
    
}
