/*
 * NestedScrollView listener that ignores the owner it is given and does nothing on scroll changes.
 */
package app.core;

import androidx.core.widget.NestedScrollView;

public class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    public ScrollListener(Object owner) {
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
