/*
 * Fixed-capacity synchronized stack that holds each element once: pushing an element already
 * present moves it to the top instead of adding a copy.
 */
package app.util2;

import java.util.EmptyStackException;

/**
 * A lifo buffer.
 * 
 */
public class ObjectStack<T> {
	protected Object[] elements;
	private int size;

	public ObjectStack(int bufferSize) {
		elements = new Object[bufferSize];
	}

	public synchronized int indexOf(Object object) {
		Object[] elementData = elements;
		if (object != null) {
			// Scans from the top down, so the most recently pushed match is found first.
			for (int i = size - 1; i >= 0; i--) {
				if (object.equals(elementData[i])) {
					return i;
				}
			}
		} else {
			for (int i = size - 1; i >= 0; i--) {
				if (elementData[i] == null) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * set all object reference to null before release memory.
	 * 
	 */
	public synchronized void clear() {
		for (int i = 0; i < size; i++) {
			this.elements[i] = null;
		}
		size = 0;
    }

	public synchronized T peek() {
        int len = size;
        try {
            // On an empty stack the index is -1, and the resulting ArrayIndexOutOfBoundsException
            // is turned into EmptyStackException.
            return (T) elements[len - 1];
        } catch (IndexOutOfBoundsException e) {
            throw (new EmptyStackException());
        }
    }

	public synchronized boolean push(T object) {
		int index = indexOf(object);
		if (index == -1) {

			if (size == this.elements.length) {
				// A new element on a full stack throws rather than growing the array. A duplicate
				// is still accepted because it only moves.
				throw new ArrayIndexOutOfBoundsException("length=" + this.elements.length + "; index=" + size);
			} else {
				this.elements[size++] = object;
			}
			return true;
		} else {
			// already present: move it to the top
			System.arraycopy(this.elements, index + 1, this.elements, index, size - index - 1);
			this.elements[size - 1] = object;
			return false;
		}
	}

	public synchronized T pop() {
		int len = size;

		if (len == 0)
			throw new EmptyStackException();

		Object obj = elements[len - 1];

		elements[len - 1] = null;
        size--;
        return (T) obj;
    }

    public int getSize() {
        return size;
    }
}
