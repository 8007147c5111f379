/*
 * A BaseAdapter that is also a List, delegating every List call to an internal list (a LinkedList
 * unless instList is overridden) so callers edit the rows directly. Rows are built in getView: a
 * recycled view is reused, otherwise createItem inflates the layout resource, then bindView fills
 * it by field binding followed by the listener. Plain add, set, remove and clear change data only
 * and leave the refresh to the caller. The *Notify variants, the bulk addAll, removeAll and
 * retainAll calls and replace also call notifyDataSetChanged when the data changed.
 */
package com.eldevan.fw.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldevan.fw.bind.FieldBinder;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 列表适配器类 使用 {@link Listener} 进行自定义显示工作。
 * <p>
 * 可以直接使用 {@link BindValueUtils#bind(View, Object, Class, String...)} <br/>
 * 将实体属性绑定到显示上。
 * </p>
 * <p>
 * 使用{@link #setBindResouces(Class, String...)}来确定哪项源 项绑定到哪个 显示ID <br/>
 * 在调用{@link #getListener()}之前<br/>
 * 会先调用{@link BindValueUtils#bind(View, Object, Class, String...)}
 * </p>
 *
 * @param <T>
 *            数据项类型
 */
public class ListAdapter<T> extends BaseAdapter implements List<T> {
	private int resouceId;
	private List<T> datas;
	private Listener<? super T> lst;
	/**
	 * Same scheme as lst: at most one of the two is non-null, and a collected weak listener makes
	 * getListener return null, after which rows are only field-bound.
	 */
	private WeakReference<Listener<? super T>> weakLst;
	private int code;
	private Class<?> resIdClass;
	private String[] autoFields;

	private LayoutInflater inflater;

	public ListAdapter() {
		this(null, 0);
	}

	public ListAdapter(Context context, int resouceId) {
		this(context, resouceId, null);
	}

	public ListAdapter(Context context, int resouceId, Listener<? super T> lst) {
		this(context, resouceId, lst, 0);
	}

	public ListAdapter(Context context, int resouceId, Listener<? super T> lst, int code) {
		this(context, resouceId, lst, lst instanceof View
				|| lst instanceof Context, code);
	}

	public ListAdapter(Context context, int resouceId, Listener<? super T> lst, boolean weak, int code) {
		// instList runs inside the constructor, before any subclass field initialisers, so an
		// override must not depend on its own fields.
		this.datas = instList();

		// Without a Context there is no inflater, and createItem then returns null unless
		// overridden.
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
			weakLst = new WeakReference<ListAdapter.Listener<? super T>>(lst);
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
	 * The class and names are passed as they are to FieldBinder.bind for every row; both stay null
	 * until this is called.
	 */
	public void setBindResouces(Class<?> resIdClass, String... names) {
		this.resIdClass = resIdClass;
		this.autoFields = names;
	}

	public Class<?> getResIdClass() {
		return resIdClass;
	}

	public String[] getAutoFields() {
		return autoFields;
	}

	@Override
	public int getCount() {
		return size();
	}

	@Override
	public T getItem(int position) {
		return get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed before
		// a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final T item = getItem(position);
		// A non-null convertView is rebound as it is; createItem only runs when there is no view
		// to reuse.
		final View rov = convertView == null ? this.createItem(parent, item, position) : convertView;
		return this.bindView(rov, item, position);
	}

	protected View createItem(ViewGroup parent, T item, int position) {
		return inflater != null ? inflater.inflate(resouceId, parent, false) : null;
	}

	protected View bindView(View v, T item, int position) {
		this.autoBind(v, item, position);
		Listener<? super T> lst = getListener();
		// The listener's return value becomes the row view, so it may replace v; without a
		// listener v itself is returned.
		return lst != null ? lst.onBindItem(v, item, position, code) : v;
	}

	protected void autoBind(View v, T item, int position) {
		// createItem may give null, so field binding is skipped in that case.
		if (v != null) {
			FieldBinder.bind(v, item, resIdClass, autoFields);
		}
	}

	/**
	 * 绑定事件监听器接口。
	 *
	 * @param <T>
	 *            数据项类型
	 */
	public interface Listener<T> {
		/**
		 * @param view
		 *            绑定显示项
		 * @param t
		 *            显示源数据项
		 * @param position
		 *            位置
		 * @param code
		 *            代码
		 * @return 显示项
		 */
		public View onBindItem(View view, T t, int position, int code);
	}

	@Override
	public void add(int location, T object) {
		datas.add(location, object);
	}

	public void addNotify(int location, T object) {
		datas.add(location, object);
		// Always notifies, since List.add(int, T) either inserts or throws.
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
		// Nothing is cleared or announced when the list is already empty, and the result tells
		// whether a refresh was sent.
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
			// Clearing without notification, then letting addAll notify, sends one refresh for
			// both steps; for example, replacing 5 rows with 3 refreshes once. A null or empty
			// collection goes through clearNotify, which returns false if the list was already
			// empty.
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
		// Always notifies, because remove(int) either removes an item or throws.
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
		return datas.set(location, object);
	}

	public T setNotify(int location, T object) {
		T old = datas.set(location, object);
		this.notifyDataSetChanged();
		return old;
	}

	@Override
	public int size() {
		return datas.size();
	}

	@Override
	public List<T> subList(int start, int end) {
		// The sub-list is a view over the internal list, and changes made through it do not
		// notify.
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

}
