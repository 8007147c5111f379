/*
 * Turns the children of a ViewGroup into a one-of-many selector. The constructor registers this
 * object as click listener on every child present at that time. A click, or a call to active,
 * moves the active index through setActive and then forwards the change to a Listener via click.
 * In modal mode (active > -1 at construction) the active child is disabled and the others enabled,
 * and choosing the current item again does nothing. Otherwise no child's enabled state is touched
 * and every in-range click notifies. The group, and optionally the listener, are held by weak
 * references, so each entry point first checks the group.
 */
package com.eldevan.fw.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class GroupClickListener implements View.OnClickListener {
	/**
	 * Weak, so this listener does not keep the group alive; once the group is collected, clicks
	 * and activation calls do nothing and return false.
	 */
	private WeakReference<ViewGroup> group;
	private boolean modalEnable;
	private int active;
	private Listener lst;
	/**
	 * Only one of lst and weakLst is set at a time, because setListener clears the other; a
	 * collected weak listener makes getListener return null.
	 */
	private WeakReference<Listener> weakLst;
	private int code;

	public GroupClickListener(ViewGroup group) {
		this(group, 0);
	}

	public GroupClickListener(ViewGroup group, int active) {
		this(group, active, null, 0);
	}

	public GroupClickListener(ViewGroup group, Listener lst) {
		this(group, 0, lst, 0);
	}

	public GroupClickListener(ViewGroup group, Listener lst, int code) {
		this(group, 0, lst, code);
	}

	public GroupClickListener(ViewGroup group, int active, Listener lst) {
		this(group, active, lst, 0);
	}

	public GroupClickListener(ViewGroup group, int active, Listener lst, int code) {
		// The listener is held weakly by default when it is a View or Context.
		this(group, active, lst, lst instanceof View || lst instanceof Context, code);
	}

	public GroupClickListener(ViewGroup group, int active, Listener lst, boolean weak, int code) {
		this.group = new WeakReference<ViewGroup>(group);
		final int size = group.getChildCount();
		this.modalEnable = active > -1;
		if (this.modalEnable) {
			// Clamped to the last child: with 3 children and active 5, child 2 becomes the active
			// one; with no children it becomes -1.
			if (active >= size)
				this.active = size - 1;
			else
				this.active = active;
		} else {
			this.active = 0;
		}
		for (int ix = 0; ix < size; ix++) {
			View v = group.getChildAt(ix);
			// In modal mode the active child starts disabled and every other child enabled;
			// otherwise enabled states are left as they were.
			if (modalEnable)
				v.setEnabled(ix != this.active);
			v.setOnClickListener(this);
		}
		this.setListener(lst, weak);
		this.code = code;
	}

	public Listener getListener() {
		return weakLst != null ? weakLst.get() : lst;
	}

	public void setListener(Listener lst, boolean weak) {
		if (weak) {
			weakLst = new WeakReference<GroupClickListener.Listener>(lst);
			this.lst = null;
		} else {
			this.lst = lst;
			this.weakLst = null;
		}
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 设置最新激活项。自动启用模式下，如果与之前激活项相同，不做处理。
	 * <p>
	 * 注意:<STRONG>不会发送点击事件通知</STRONG>
	 * </p>
	 *
	 * @param pos
	 *            要激活的项，超出容器范围时不做处理。
	 * @return 是否作了激活处理
	 */
	public boolean setActive(int pos) {
		boolean ro = false;
		final ViewGroup g = group.get();
		if (g != null) {
			if (!modalEnable) {
				if (pos > -1 && pos < g.getChildCount()) {
					active = pos;
					ro = true;
				}
			} else {
				if (pos != active) {
					View v = g.getChildAt(pos);
					if (v != null) {
						View vOld = g.getChildAt(active);
						if (vOld != null) {
							vOld.setEnabled(true);
						}
						v.setEnabled(false);
						active = pos;
						ro = true;
					}
				}
			}
		}
		return ro;
	}

	/**
	 * 获取最新激活项
	 */
	public int getActive() {
		return active;
	}

	/**
	 * 激活项，如果成功激活，发送事件通知
	 *
	 * @param pos
	 *            要激活的项
	 * @return 是否作了激活处理，如果未作处理，不会发送事件通知
	 */
	public boolean active(int pos) {
		boolean ro = false;
		final ViewGroup g = group.get();
		if (g != null) {
			// old is read before setActive overwrites active, so the listener receives both the
			// new and the previous index.
			final int old = active;
			if (this.setActive(pos)) {
				click(pos, g.getChildAt(pos), old);
				ro = true;
			}
		}
		return ro;
	}

	@Override
	public void onClick(View v) {
		final ViewGroup g = group.get();
		if (g != null) {
			final int old = active;
			final int size = g.getChildCount();
			for (int ix = 0; ix < size; ix++) {
				final View vc = g.getChildAt(ix);
				if (vc.equals(v)) {
					if (this.setActive(ix))
						click(ix, vc, old);
					return;
				}
			}
		}
	}

	/**
	 * 事件通知处理，默认通知激活项事件监听器
	 *
	 * @param active
	 *            激活项
	 * @param acView
	 *            激活项
	 * @param old
	 *            原激活项
	 */
	public void click(int active, View acView, int old) {
		Listener lst = getListener();
		if (lst != null) {
			lst.onClick(active, acView, old, code);
		}
	}

	/**
	 * 点击事件监听接口
	 */
	public interface Listener {
		/**
		 * @param active
		 *            点击项
		 * @param acView
		 *            点击项视图
		 * @param old
		 *            原激活项
		 * @param code
		 *            标识码
		 */
		public void onClick(int active, View acView, int old, int code);
	}
}
