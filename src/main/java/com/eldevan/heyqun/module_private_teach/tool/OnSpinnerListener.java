package com.eldevan.heyqun.module_private_teach.tool;

/**
 * Told by PopListviewSpinner which list position the user picked.
 */
public interface OnSpinnerListener {
	void doSelect(int position);
}
