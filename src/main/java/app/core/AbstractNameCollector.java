package app.core;

import java.util.HashSet;

public abstract class AbstractNameCollector extends CollectorBase {

    /**
     * Starts at -1 before anything assigns it.
     */
    public int position = -1;

    /**
     * Adds nothing, so the given set is left unchanged.
     */
    @Override
    public void collectNames(HashSet<String> hashSet) {
    }
}
