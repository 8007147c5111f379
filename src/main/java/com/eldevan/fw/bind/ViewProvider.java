/*
 * Lets binding code look up views by id the same way, whether the search root is an Activity or a
 * single View.
 */
package com.eldevan.fw.bind;

import android.app.Activity;
import android.view.View;

public interface ViewProvider {
	public View findViewById(int id);
	
	public class ActivityViewProvider implements ViewProvider{
		
		private final Activity act;
		
		public ActivityViewProvider(Activity act) {
			this.act = act;
		}

		@Override
		public View findViewById(int id) {
			return act.findViewById(id);
		}
		
	}
	
	public class ViewViewProvider implements ViewProvider{
		
		private final View view;
		
		public ViewViewProvider(View view) {
			this.view = view;
		}

		@Override
		public View findViewById(int id) {
			// A root whose own id matches is returned directly; otherwise the search goes to the
			// view's own lookup.
			return (view.getId() == id)? view : view.findViewById(id);
		}
		
	}
}
