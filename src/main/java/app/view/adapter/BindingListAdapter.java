/*
 * List adapter for ListView-style widgets that is itself the item list. getView reuses or inflates
 * a row from layoutId. bindView then applies FieldBinder with the class and field names from
 * setBinding, and finally lets an optional ListViewBinder adjust or replace the row, passing extra
 * as its flag. Only insert, both addAll forms, removeAll, retainAll, clearItems and setItems call
 * notifyDataSetChanged. add, set, remove and clear change the list silently, so callers using them
 * must notify themselves.
 */
package app.view.adapter;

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

public class BindingListAdapter<T> extends BaseAdapter implements List<T> {
    /**
     * Initialised through createList while this class is being constructed, before any subclass
     * fields are set, so an override must not depend on subclass state.
     */
    private List<T> items = createList();
    /**
     * Only one of listenerRef and listener is in use at a time, chosen by setListener.
     */
    private WeakReference<ListViewBinder<? super T>> listenerRef;
    private ListViewBinder<? super T> listener;
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Passed unchanged to the binder as its flag argument.
     */
    private int extra;

    private String[] bindFields;
    private Class<?> bindClass;

    public BindingListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BindingListAdapter(Context context, int layoutId, ListViewBinder<? super T> listener) {
        this(context, layoutId, listener, 0);
    }

    public BindingListAdapter(Context context, int layoutId, ListViewBinder<? super T> listener, int extra) {
        // A listener that is a View or Context is held weakly by default, so the adapter does not
        // keep it reachable.
        this(context, layoutId, listener, listener instanceof View || listener instanceof Context, extra);
    }

    public BindingListAdapter(Context context, int layoutId, ListViewBinder<? super T> listener, boolean weak, int extra) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        setListener(listener, weak);

        this.extra = extra;
    }

    protected View createView(ViewGroup parent, T item, int position) {
        if (inflater != null) {
            // attachToRoot is false: the parent only supplies layout params, and the list widget
            // attaches the row itself.
            return inflater.inflate(layoutId, parent, false);
        } else {
            return null;
        }
    }

    public void insert(int index, T item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    protected void applyBinding(View view, T item, int position) {
        if (view != null) {
            // Runs for every row before the listener, so the listener sees the bound values and
            // can override them.
            FieldBinder.bind(view, item, bindClass, bindFields);
        }
    }

    public void setListener(ListViewBinder<? super T> listener, boolean weak) {
        if (weak) {
            // With a weak reference, getListener returns null once the listener is collected, and
            // rows are then returned without listener binding.
            listenerRef = new WeakReference<ListViewBinder<? super T>>(listener);
            this.listener = null;
        } else {
            this.listener = listener;
            listenerRef = null;
        }
    }

    public void setBinding(final Class<?> clz, final String... fields) {
        bindClass = clz;
        bindFields = fields;
    }

    public boolean clearItems() {
        boolean changed = false;
        // Returns false and skips the notification when the list is already empty.
        if (!items.isEmpty()) {
            changed = true;
            items.clear();
            notifyDataSetChanged();
        }
        return changed;
    }

    public boolean setItems(Collection<? extends T> collection) {
        boolean changed = false;
        // Example: with items [a,b] and setItems([c]), clear empties the list silently, then
        // addAll returns true and notifies once, leaving [c]. A null or empty argument falls back
        // to clearItems, which notifies only if something was removed.
        if (collection != null && !collection.isEmpty()) {
            clear();
            changed = addAll(collection);
        } else {
            changed = clearItems();
        }
        return changed;
    }

    @Override
    public void add(int location, T object) {
        items.add(location, object);
    }

    @Override
    public boolean add(T object) {
        return items.add(object);
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        final boolean changed = items.addAll(location, collection);
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        final boolean changed = items.addAll(collection);
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected View bindView(View view, T item, int position) {
        applyBinding(view, item, position);
        final ListViewBinder<? super T> l = getListener();
        // The binder's return value becomes the row view, so it may substitute another view. With
        // no live binder the bound view is returned.
        return l != null ? l.bind(view, item, position, extra) : view;
    }

    public ListViewBinder<? super T> getListener() {
        if (listenerRef != null) {
            return listenerRef.get();
        } else {
            return listener;
        }
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return items.containsAll(collection);
    }

    protected List<T> createList() {
        return new LinkedList<T>();
    }

    @Override
    public T get(int location) {
        return items.get(location);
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
        // Ids are positions, so they change when items are inserted or removed before them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T item = getItem(position);
        // When the widget supplies a convertView, inflation is skipped and that view is only
        // rebound.
        final View view = bindView(convertView != null ? convertView : createView(parent, item, position), item,
                position);
        return view;
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<T> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public T remove(int location) {
        return items.remove(location);
    }

    @Override
    public boolean remove(Object object) {
        return items.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        final boolean changed = items.removeAll(collection);
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        final boolean changed = items.retainAll(collection);
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    @Override
    public T set(int location, T object) {
        return items.set(location, object);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<T> subList(int start, int end) {
        return items.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return items.toArray(array);
    }

    public interface ListViewBinder<T> {
        View bind(final View view, final T item, final int position, final int flag);
    }
}
