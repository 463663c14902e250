package app.core;

import java.util.ArrayList;

/**
 * When run, passes the held list with the fixed argument 4.
 */
public class ListDispatchTask implements Runnable {
    public final ArrayList items;
    public ListDispatchTask(ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        androidx.fragment.app.t4Ya2i5CmEEWEpSAjz.y6Vh8BkzitWBbW(items, 4);
    }
}
