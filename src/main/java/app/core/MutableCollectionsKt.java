package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableIterable;

public class MutableCollectionsKt {

    /**
     * Removes the last element from the list and returns it.
     *
     * @throws NoSuchElementException if the list is empty.
     */
    public static final <T> T removeLast(List<T> list) {
        // Checked first so the last index is never taken from an empty list.
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        
        return list.remove(CollectionsKt.getLastIndex(list));
    }

    /**
     * Adds all elements of the given collection to this collection.
     *
     * @return `true` if the collection was changed as the result of this operation.
     */
    public static final <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        // Collections use their own bulk addAll. Other iterables are added one by one, and the
        // result is true if any add changed the target, e.g. false when every item is already in a
        // set.
        if (elements instanceof Collection) {
            return collection.addAll((Collection<? extends T>) elements);
        } else {
            boolean result = false;
            for (T item : elements) {
                if (collection.add(item)) {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Keeps only the elements for which the predicate returns true.
     *
     * @return `true` if any elements were removed.
     */
    public static final <T> boolean retainAll(List<T> list, Function1<? super T, Boolean> predicate) {
        return filterInPlace(list, predicate, false);
    }

    /**
     * Removes the elements for which the predicate returns true.
     *
     * @return `true` if any elements were removed.
     */
    public static final <T> boolean removeAll(List<T> list, Function1<? super T, Boolean> predicate) {
        return filterInPlace(list, predicate, true);
    }

    // Removes every element whose predicate result equals predicateResultToRemove
    public static final <T> boolean filterInPlace(List<T> list, Function1<? super T, Boolean> predicate, boolean predicateResultToRemove) {
        // Returns true only if something was removed; an empty list returns false. A null
        // predicate result fails on unboxing.
        if (list instanceof RandomAccess) {
            // Kept elements are compacted to the front and writeIndex counts them. E.g. removing
            // evens from [1,2,3,4] leaves [1,3,3,4] with writeIndex 2.
            int writeIndex = 0;
            int lastIndex = CollectionsKt.getLastIndex(list);
            if (0 <= lastIndex) {
                int readIndex = 0;
                while (true) {
                    T element = list.get(readIndex);
                    if (predicate.invoke(element) != predicateResultToRemove) {
                        if (writeIndex != readIndex) {
                            list.set(writeIndex, element);
                        }
                        writeIndex++;
                    }
                    if (readIndex == lastIndex)
                        break;
                    readIndex++;
                }
            }

            if (writeIndex < list.size()) {
                // The leftover tail is removed from the end backwards, so no removal shifts later
                // elements; the example drops index 3 then 2, giving [1,3].
                int removeIndex = CollectionsKt.getLastIndex(list);
                if (writeIndex <= removeIndex) {
                    while (true) {
                        list.remove(removeIndex);
                        if (removeIndex == writeIndex)
                            break;
                        removeIndex--;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            // A KMappedMarker list that is not also a KMutableIterable is rejected before any element
            // is visited.
            if (list instanceof KMappedMarker && !(list instanceof KMutableIterable)) {
                TypeIntrinsics.throwCce(list, "kotlin.collections.MutableIterable");
                throw null;
            }

            boolean result = false;
            Iterator<T> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (predicate.invoke(iterator.next()) == predicateResultToRemove) {
                    // Removing through the iterator keeps the traversal valid.
                    iterator.remove();
                    result = true;
                }
            }
            return result;
        }
    }
}
