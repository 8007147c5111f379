package com.eldevan.heyqun.moudle_yoga.view.activity;

import android.util.DisplayMetrics;

/**
 * Scrolls CourseListActivity's date strip to a day, one 88dp column per position.
 */
class DateScrollTask implements Runnable {

	private CourseListActivity activity;
	private int position;

	DateScrollTask(CourseListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		activity.dateScroll.scrollTo((int) (88 * metrics.density) * position, 0);
	}
}
