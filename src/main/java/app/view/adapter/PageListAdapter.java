/*
 * Pager adapter whose items are Page objects that manage their own views. Each Page is its own
 * key: instantiateItem asks it to add its view to the container and returns it, destroyItem asks
 * it to remove the view, and isViewFromObject defers to its isViewOf. getItemPosition is not
 * overridden, so PagerAdapter's default POSITION_UNCHANGED applies and pages already shown stay in
 * place after a notify.
 */
package app.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class PageListAdapter extends PagerAdapter implements List<Page> {
    /**
     * Initialised through createList during this class's construction, before subclass fields
     * exist, so an override must not use them.
     */
    private List<Page> items = createList();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Page page = items.get(position);
        // For a BasePage the view is created on the first addTo and reused after that, so a page
        // scrolled away and back keeps its view.
        page.addTo(container);
        return page;
    }

    @Override
    public void add(int location, Page object) {
        // Unlike the addAll forms, this add does not notify. The caller must call
        // notifyDataSetChanged, as also after set, remove and clear.
        items.add(location, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because every key comes from instantiateItem, which returns the Page
        // itself.
        final Page page = (Page) object;
        page.removeFrom(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        final Page page = (Page) object;
        return page.isViewOf(view);
    }

    @Override
    public boolean add(Page object) {
        return items.add(object);
    }

    @Override
    public boolean addAll(int location, Collection<? extends Page> collection) {
        // Notifies only when the list actually changed, so an empty collection leaves it untouched
        // and sends no notification.
        final boolean changed = items.addAll(location, collection);
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    @Override
    public boolean addAll(Collection<? extends Page> collection) {
        final boolean changed = items.addAll(collection);
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    @Override
    public Page set(int location, Page object) {
        return items.set(location, object);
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

    protected List<Page> createList() {
        return new LinkedList<Page>();
    }

    @Override
    public Page get(int location) {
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
    public Iterator<Page> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<Page> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<Page> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public Page remove(int location) {
        return items.remove(location);
    }

    @Override
    public boolean remove(Object object) {
        return items.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // Nothing removed means no notification.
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
    public int size() {
        return items.size();
    }

    @Override
    public List<Page> subList(int start, int end) {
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
}
