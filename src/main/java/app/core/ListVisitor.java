package app.core;

import java.util.ListIterator;

public interface ListVisitor{

    /**
     * Receives a ListIterator, so implementations can replace or remove outlines in place while
     * walking.
     */
    void visitAll(ListIterator<Outline> state);

}
