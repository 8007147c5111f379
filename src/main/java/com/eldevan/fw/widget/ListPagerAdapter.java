/*
 * A ViewPager adapter that is also a List, delegating every List call to an internal list (a
 * LinkedList unless instList is overridden), with one page per item. instantiateItem inflates the
 * layout resource through createItem, lets the listener fill it, adds it to the container and
 * returns the view itself as the page key, which isViewFromObject and destroyItem rely on. Plain
 * add, set, remove and clear change data only. The *Notify variants, the bulk addAll, removeAll
 * and retainAll calls and replace also call notifyDataSetChanged when the data changed.
 */
package com.eldevan.fw.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ListPagerAdapter<T> extends PagerAdapter implements List<T> {
	private int resouceId;
	private List<T> datas;
	private Listener<? super T> lst;
	/**
	 * At most one of lst and weakLst is set; a collected weak listener leaves new pages inflated
	 * but unbound.
	 */
	private WeakReference<Listener<? super T>> weakLst;
	private int code;

	private LayoutInflater inflater;

	public ListPagerAdapter() {
		this(null, 0);
	}

	public ListPagerAdapter(Context context, int resouceId) {
		this(context, resouceId, null);
	}

	public ListPagerAdapter(Context context, int resouceId, Listener<? super T> lst) {
		this(context, resouceId, lst, 0);
	}

	public ListPagerAdapter(Context context, int resouceId, Listener<? super T> lst, int code) {
		// A listener that is a View or Context is held weakly by default.
		this(context, resouceId, lst, lst instanceof View
				|| lst instanceof Context, code);
	}

	public ListPagerAdapter(Context context, int resouceId, Listener<? super T> lst, boolean weak, int code) {
		// instList runs during construction, before subclass field initialisers, so an override
		// must not depend on its own fields.
		this.datas = instList();

		// Without a Context there is no inflater, so createItem returns null and the pager
		// receives null page objects.
		if (context != null)
			this.inflater = LayoutInflater.from(context);

		this.resouceId = resouceId;

		this.setListener(lst, weak);

		this.code = code;
	}

	protected List<T> instList() {
		return new LinkedList<T>();
	}

	protected LayoutInflater getLayoutInflater() {
		return inflater;
	}

	public Listener<? super T> getListener() {
		return weakLst != null ? weakLst.get() : lst;
	}

	public void setListener(Listener<? super T> lst, boolean weak) {
		if (weak) {
			weakLst = new WeakReference<ListPagerAdapter.Listener<? super T>>(lst);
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

	@Override
	public int getCount() {
		return size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key object.
		return view.equals(object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages hold no item reference, so every page is rebuilt after a data change.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The null page object returned when createItem gave no view has nothing to remove.
		// Anything else goes to the base class.
		if (object instanceof View)
			container.removeView((View) object);
		else if (object != null)
			super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Throws IndexOutOfBoundsException if position is not below size().
		final T item = get(position);
		final View dstV = this.createItem(container, item, position);
		if (dstV != null) {
			// The listener works on dstV in place: its return value is not used, and dstV is what
			// gets added and returned.
			this.bindView(dstV, item, position);
			container.addView(dstV);
		}
		return dstV;
	}

	protected View createItem(ViewGroup parent, T item, int position) {
		return inflater != null ? inflater.inflate(resouceId, parent, false) : null;
	}

	protected View bindView(View v, T item, int position) {
		Listener<? super T> lst = getListener();
		// Without a listener the created view is left as inflated.
		return lst != null ? lst.onBindPage(v, item, position, code) : v;
	}

	/**
	 * 绑定事件监听接口。
	 * 
	 * @param <T>
	 *            数据项类型
	 */
	public interface Listener<T> {
		/**
		 * 绑定项显示
		 * 
		 * @param v
		 *            要绑定显示的项
		 * @param t
		 *            源数据
		 * @param position
		 *            位置
		 * @param code
		 *            代码
		 * @return 显示项
		 */
		public View onBindPage(View v, T t, int position, int code);
	}

	@Override
	public void add(int location, T object) {
		datas.add(location, object);
	}

	public void addNotify(int location, T object) {
		datas.add(location, object);
		// Always notifies, because List.add(int, T) either inserts or throws.
		this.notifyDataSetChanged();
	}

	@Override
	public boolean add(T object) {
		return datas.add(object);
	}

	public boolean addNotify(T object) {
		boolean add = datas.add(object);
		if (add) {
			this.notifyDataSetChanged();
		}
		return add;
	}

	@Override
	public boolean addAll(int location, Collection<? extends T> collection) {
		boolean addAll = datas.addAll(location, collection);
		if (addAll) {
			this.notifyDataSetChanged();
		}
		return addAll;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean addAll = datas.addAll(collection);
		if (addAll) {
			this.notifyDataSetChanged();
		}
		return addAll;
	}

	@Override
	public void clear() {
		datas.clear();
	}

	public boolean clearNotify() {
		// Nothing is cleared or announced when the list is already empty; the result tells whether
		// a refresh was sent.
		boolean clear = !datas.isEmpty();
		if (clear) {
			datas.clear();
			this.notifyDataSetChanged();
		}
		return clear;
	}

	public boolean replace(Collection<? extends T> collection) {
		boolean add;
		if (collection == null || collection.isEmpty()) {
			add = clearNotify();
		} else {
			// Clear silently, then let addAll notify once for both steps, so replacing 4 pages
			// with 2 rebuilds the pager once; a null or empty collection goes through clearNotify
			// instead.
			clear();
			add = addAll(collection);
		}
		return add;
	}

	@Override
	public boolean contains(Object object) {
		return datas.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return datas.containsAll(collection);
	}

	@Override
	public T get(int location) {
		return datas.get(location);
	}

	@Override
	public int indexOf(Object object) {
		return datas.indexOf(object);
	}

	@Override
	public Iterator<T> iterator() {
		return datas.iterator();
	}

	@Override
	public int lastIndexOf(Object object) {
		return datas.lastIndexOf(object);
	}

	@Override
	public ListIterator<T> listIterator() {
		return datas.listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int location) {
		return datas.listIterator(location);
	}

	@Override
	public T remove(int location) {
		return datas.remove(location);
	}

	public T removeNotify(int location) {
		T remove = datas.remove(location);
		// Always notifies, since remove(int) either removes or throws.
		this.notifyDataSetChanged();
		return remove;
	}

	@Override
	public boolean remove(Object object) {
		return datas.remove(object);
	}

	public boolean removeNotify(Object object) {
		boolean remove = datas.remove(object);
		if (remove) {
			this.notifyDataSetChanged();
		}
		return remove;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean removeAll = datas.removeAll(collection);
		if (removeAll) {
			this.notifyDataSetChanged();
		}
		return removeAll;
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		boolean retainAll = datas.retainAll(collection);
		if (retainAll) {
			this.notifyDataSetChanged();
		}
		return retainAll;
	}

	@Override
	public T set(int location, T object) {
		// Plain set changes the data only; pages already shown keep their old content until
		// notifyDataSetChanged is called.
		return datas.set(location, object);
	}

	public T setNotify(int location, T object) {
		T old = datas.set(location, object);
		// Always notifies, even when the new item equals the old one.
		this.notifyDataSetChanged();
		return old;
	}

	@Override
	public int size() {
		return datas.size();
	}

	@Override
	public List<T> subList(int start, int end) {
		// The sub-list writes through to the data without any notification.
		return datas.subList(start, end);
	}

	@Override
	public Object[] toArray() {
		return datas.toArray();
	}

	@Override
	public <V> V[] toArray(V[] array) {
		return datas.toArray(array);
	}

	@Override
	public boolean isEmpty() {
		// Counts via size(), the same value getCount reports.
		return this.size() == 0;
	}
}
