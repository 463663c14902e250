/*
 * Home-screen gesture listener that acts only on flings; every other callback declines or ignores
 * the event.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import dralalio.launcher.ui.HomeActivity;

public final class HomeFlingListener implements GestureDetector.OnGestureListener {
	public final HomeActivity activity;

	public HomeFlingListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Accepts only an upward fling (negative velocityY) that is more vertical than horizontal,
		// on a live activity. For example, velocityX 300 with velocityY -1200 passes the direction
		// test, while velocityX 500 with velocityY -200 fails. Short-circuiting means handleFling
		// is called only after all cheaper checks pass, and its answer decides the result.
		return (velocityY < 0 && -velocityY > Math.abs(velocityX))
				&& !activity.isDestroyed()
				// A fling the list can still scroll down only scrolls it.
				&& !activity.getMainLayout().recyclerView.canScrollVertically(1)
				&& activity.getAppComponent().systemUiController.getSwipeHandler()
				.handleFling(activity.largeFab, velocityY);
	}
}
