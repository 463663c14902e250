/*
 * Random-access list that can be frozen, or copied into a new list with a given capacity.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public interface FreezableList<E> extends List<E>, RandomAccess {

    boolean isFrozen();

    void freeze();

    FreezableList<E> copyWithCapacity(int capacity);
}
