/*
 * Pages a course screen into two fixed pages: details at position 0 and evaluations at position 1.
 * Both page objects are built once in the constructor and reused, and each page object itself
 * serves as the pager's key for its position. The evaluation page fetches its data only when
 * select is called with position 1.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.domain.CourseDetailPage;
import com.eldevan.heyqun.domain.CourseEvalPage;
import com.eldevan.heyqun.entity.VCourse;

public class CoursePagerAdapter extends PagerAdapter {
	
	private CourseDetailPage  detailPage;
	private CourseEvalPage    evalPage;
	
	public CoursePagerAdapter(Context context, RequestQueue rQueue, ImageLoader imageLoader, VCourse vcourse) {
		detailPage = new CourseDetailPage(context, rQueue, imageLoader, vcourse);
		// The evaluation page is given only the course level id, not the whole course.
		evalPage   = new CourseEvalPage(context,rQueue, imageLoader, vcourse.getCourseLevelId());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj;
		if(position == 0) {
			container.addView(detailPage.getView(container));
			obj = detailPage;
		} else {
			container.addView(evalPage.getView(container));
			obj = evalPage;
		}
		
		return obj;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		if(object instanceof CourseDetailPage) {
			// The page's view is fetched with a null container here, so it is compared against
			// whatever view the page already has.
			return view == ((CourseDetailPage)object).getView(null);
		}
		return view == ((CourseEvalPage)object).getView(null);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(position == 0) {
			// The position decides the cast, so the object must be the page that instantiateItem
			// returned for that position.
			container.removeView(((CourseDetailPage)object).getView(container));
		} else {
			container.removeView(((CourseEvalPage)object).getView(container));
		}
	}

	public void select(int position) {
		// Evaluations load when their page is selected; the detail page gets no call.
		if(position == 1) {
			evalPage.load();
		}
	}
	
}
