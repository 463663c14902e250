/*
 * Declares a callback that walks Lottie Content items through a ListIterator.
 */
package app.core;

import java.util.ListIterator;

import com.airbnb.lottie.animation.content.Content;

public interface ListVisitor{

    void visitAll(ListIterator<Content> state);

}
