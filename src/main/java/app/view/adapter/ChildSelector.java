/*
 * Makes the children of a ViewGroup act as a single-choice group. Every child gets this object as
 * its click listener. A click finds the child's index, select updates the choice, and if it
 * changed, the listener receives the new index, the child, the previous index and extra. With a
 * selection, the chosen child is disabled and the others enabled. The group is held weakly, so the
 * methods do nothing once it is collected.
 */
package app.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ChildSelector implements View.OnClickListener {
	private WeakReference<ViewGroup> groupRef;
	private int selectedIndex;
	private ItemClickListener listener;
	private WeakReference<ItemClickListener> listenerRef;
	private int extra;
	private boolean hasSelection;

	public ChildSelector(ViewGroup group, int selectedIndex,
			ItemClickListener listener, int extra) {
		this(group, selectedIndex, listener, listener instanceof View
				|| listener instanceof Context, extra);
	}

	public ChildSelector(ViewGroup group, int selectedIndex,
			ItemClickListener listener, boolean weak, int extra) {
		groupRef = new WeakReference<ViewGroup>(group);
		// Example: selectedIndex 5 with three children is clamped to 2. With no children it
		// becomes -1.
		this.hasSelection = selectedIndex > -1;
		if (hasSelection) {
			int count = group.getChildCount();
			if (selectedIndex >= count) {
				selectedIndex = count - 1;
			}
			this.selectedIndex = selectedIndex;
		} else {
			// With no selection, enabled states are left untouched and the index starts at 0.
			this.selectedIndex = 0;
		}
		setListener(listener, weak);

		this.extra = extra;
		attachClickListeners();
	}

	public ChildSelector(ViewGroup group, ItemClickListener listener) {
		// Starts with the first child selected and extra 0.
		this(group, 0, listener, 0);
	}

	public ItemClickListener getListener() {
		if (listenerRef != null) {
			return listenerRef.get();
		} else {
			return listener;
		}
	}

	public void dispatchClick(int index, View child, int previousIndex) {
		ItemClickListener l = getListener();
		if (l != null) {
			l.onItemClick(index, child, previousIndex, extra);
		}
	}

	public void setListener(ItemClickListener listener, boolean weak) {
		if (weak) {
			listenerRef = new WeakReference<ItemClickListener>(listener);
			this.listener = null;
		} else {
			this.listener = listener;
			listenerRef = null;
		}
	}

	public boolean select(int index) {
		final ViewGroup group = groupRef.get();
		if (group == null) {
			return false;
		}

		if (!hasSelection) {
			final int count = group.getChildCount();
			// Without a selection, any in-range index, including the current one, returns true, so
			// every click on a child is dispatched.
			if (index > -1 && index < count) {
				selectedIndex = index;
				return true;
			}
			return false;
		}

		// Selecting the current child again returns false, so onClick dispatches nothing.
		if (index != selectedIndex) {
			final View current = group.getChildAt(index);
			if (current != null) {
				final View old = group.getChildAt(selectedIndex);
				if (old != null) {
					old.setEnabled(true);
				}
				current.setEnabled(false);
				selectedIndex = index;
				return true;
			}
		}
		return false;
	}

	public void attachClickListeners() {
		final ViewGroup group = groupRef.get();
		if (group == null) {
			return;
		}
		final int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = group.getChildAt(i);
			// Must be called again after children are added, or the new children get no click
			// listener or enabled state.
			if (hasSelection) {
				child.setEnabled(i != selectedIndex);
			}
			child.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		final ViewGroup group = groupRef.get();
		if (group == null) {
			return;
		}

		final int old = selectedIndex;
		final int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = group.getChildAt(i);
			if (child.equals(v)) {
				if (select(i)) {
					dispatchClick(i, child, old);
				}
				break;
			}
		}
	}

	public interface ItemClickListener {
		void onItemClick(int position, View child, int old, int extra);
	}
}
