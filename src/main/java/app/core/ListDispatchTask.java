package app.core;

import android.view.View;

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
        // androidx.fragment's FragmentTransition.setViewVisibility is package-private, so its loop is inlined here
        for (Object view : items) ((View) view).setVisibility(View.INVISIBLE);
    }
}
