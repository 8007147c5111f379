/*
 * Pager adapter that holds its items as a List and builds one page per item. instantiateItem
 * inflates layoutId into the container, lets an optional PageViewBinder fill it with the item,
 * position and extra, adds it, and returns the view itself as the page key. destroyItem removes
 * that view, and isViewFromObject matches views against keys with equals.
 */
package app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * ViewPager adapter whose keys are the page views. Only addAll, removeAll, retainAll, setItems and
 * clearItems notify. Every page is rebuilt after a data change.
 */
public class PageBindingAdapter<T> extends PagerAdapter implements List<T> {
    /**
     * Initialised through createList during this class's construction, before subclass fields are
     * set, so an override must not rely on subclass state.
     */
    private List<T> items = createList();
    private WeakReference<PageViewBinder<? super T>> listenerRef;
    private PageViewBinder<? super T> listener;
    private LayoutInflater inflater;
    private int layoutId;
    private int extra;

    public PageBindingAdapter(Context context, int layoutId, PageViewBinder<? super T> listener) {
        this(context, layoutId, listener, 0);
    }

    public PageBindingAdapter(Context context, int layoutId, PageViewBinder<? super T> listener, int extra) {
        // A View or Context listener is held weakly by default, so the adapter does not keep it
        // reachable.
        this(context, layoutId, listener, listener instanceof View || listener instanceof Context, extra);
    }

    public PageBindingAdapter(Context context, int layoutId, PageViewBinder<? super T> listener, boolean weak, int extra) {
        // A null context leaves inflater null, so createView returns null and no page view is
        // built.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        this.layoutId = layoutId;
        setListener(listener, weak);

        // Passed unchanged to the binder as its flag argument.
        this.extra = extra;
    }

    @Override
    public int getCount() {
        return size();
    }

    protected View bindView(View view, T item, int position) {
        final PageViewBinder<? super T> l = getListener();
        // With no live binder the view is returned as is.
        return l != null ? l.bind(view, item, position, extra) : view;
    }

    protected View createView(ViewGroup container, T item, int position) {
        if (inflater != null) {
            // attachToRoot is false because instantiateItem adds the view to the container itself.
            return inflater.inflate(layoutId, container, false);
        } else {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final T item = get(position);
        final View view = createView(container, item, position);
        if (view != null) {
            // The binder's returned view is not used here. The inflated view is the one added and
            // returned as key, so a binder must fill that view rather than replace it.
            bindView(view, item, position);
            container.addView(view);
        }
        // The key is null when nothing was inflated, and destroyItem accepts that null key.
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages hold no item reference, so every page is rebuilt after a data change.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            final View view = (View) object;
            container.removeView(view);
        } else if (object != null) {
            // The null key returned when nothing was inflated has nothing to remove. Other keys
            // reach PagerAdapter's default, which throws UnsupportedOperationException.
            super.destroyItem(container, position, object);
        }
    }

    public void setListener(PageViewBinder<? super T> listener, boolean weak) {
        if (weak) {
            // Once a weakly held binder is collected, getListener returns null and pages are shown
            // unbound.
            listenerRef = new WeakReference<PageViewBinder<? super T>>(listener);
            this.listener = null;
        } else {
            this.listener = listener;
            listenerRef = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, so the pager matches a view to its key by equals.
        return view.equals(object);
    }

    public boolean setItems(Collection<? extends T> collection) {
        boolean changed = false;
        // Example: with items [a] and setItems([b,c]), the list is cleared silently, then addAll
        // adds two items and notifies once. With null or an empty collection only clearItems runs,
        // and it notifies only if the list was non-empty.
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
        // This change is not announced, so the caller must call notifyDataSetChanged before the
        // pager next uses the adapter. The same holds for set, remove and clear.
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

    public boolean clearItems() {
        boolean changed = false;
        // Returns false and sends no notification when the list is already empty.
        if (!items.isEmpty()) {
            changed = true;
            items.clear();
            notifyDataSetChanged();
        }
        return changed;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    public PageViewBinder<? super T> getListener() {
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

    /**
     * Override to supply another List implementation. The adapter's List methods delegate to it.
     */
    protected List<T> createList() {
        return new LinkedList<T>();
    }

    @Override
    public T get(int location) {
        return items.get(location);
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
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

    public interface PageViewBinder<T> {
        View bind(final View view, final T item, final int position, final int flag);
    }
}
