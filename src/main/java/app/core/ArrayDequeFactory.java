package app.core;

import java.util.ArrayDeque;

public class ArrayDequeFactory implements Factory<Object> {

    public ArrayDequeFactory(FactoryConfig config) {
        super();
        return;
    }

    @Override
    public Object get() {
        ArrayDeque<Object> deque = new ArrayDeque<>();
        return deque;
    }
    
}
