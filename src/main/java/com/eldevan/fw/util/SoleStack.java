/*
 * Fixed-capacity stack that holds each element at most once: pushing an element already present
 * moves it to the top instead of adding a second copy. All state lives in elementData and size,
 * with slots from size upward kept null. push, pop, peek, clear and indexOf synchronize on the
 * instance.
 */
package com.eldevan.fw.util;

import java.util.EmptyStackException;

/**
 * 独立的栈结构，可限定容量。
 * 压入对象时会先查找是否有一样的对象，有则删除且压着新入栈。
 * <pre>
 * 如：
 * SoleStack<Integer> stack = new SoleStack<>(10);
 * stack.push(1);
 * stack.push(2);
 * stack.push(1);
 * stack.size() = 2;
 * stack.pop() = 1;
 * stack.pop() = 2;
 * stack.pop(); // Exception
 * </pre>
 */
public class SoleStack<T> {

	/* 当前长度 */
	private int size;
	/* 缓存的数组 */
	protected Object[] elementData;

	/**
	 * 指定容器大小。
	 */
	public SoleStack(int maxSize) {
		// maxSize is the hard capacity and the array never grows; a negative value makes the array
		// creation throw NegativeArraySizeException.
		elementData = new Object[maxSize];
	}

	/**
	 * 判断是否为空。
	 */
	public boolean isEmpty() {
		return size() == 0;
	}

	/**
	 * 获取当前长度。
	 */
	public int size() {
		return size;
	}

	/**
	 * 清空缓存。
	 */
	public synchronized void clear() {
		for (int i = 0; i < size; i++) {
			elementData[i] = null;
		}
		size = 0;
	}

	/**
	 * 取出栈顶对象。
	 * 当前长度为 0 时会抛出 EmptyStackException，使其与官方使用方式吻合。
	 */
	@SuppressWarnings("unchecked")
	public synchronized T peek() throws EmptyStackException {
		try {
			// With size 0 the index is -1, which throws ArrayIndexOutOfBoundsException, a subclass
			// of IndexOutOfBoundsException, and that is rethrown as EmptyStackException.
			return (T) elementData[size - 1];
		} catch (IndexOutOfBoundsException e) {
			throw new EmptyStackException();
		}
	}

	/**
	 * 取出栈顶对象并删除。
	 * 当前长度为 0 时会抛出 EmptyStackException，使其与官方使用方式吻合。
	 */
	@SuppressWarnings("unchecked")
	public synchronized T pop() throws EmptyStackException {
		if (size == 0) {
			throw new EmptyStackException();
		}
		// 栈顶下标
		int index = size - 1;
		size = index;
		T obj = (T) elementData[index];
		// Nulling the vacated slot keeps slots past size null and releases the reference.
		elementData[index] = null;
		return obj;
	}

	/**
	 * 压入对象。
	 * 压入对象时会先查找是否有一样的对象，有则删除且压着新入栈。
	 * <b>过多的入栈可能导致数组越界，需显式的处理这些异常。</b>
	 *
	 * @return 是否为新入栈的对象。
	 */
	public synchronized boolean push(T object) throws ArrayIndexOutOfBoundsException {
		// 是否为新入栈的对象
		boolean creation;
		// 判断是否存在
		int index = indexOf(object);
		if (index == -1) {
			// 不存在元素
			if (size == elementData.length) {
				// 超过空间，抛出异常
				throw new ArrayIndexOutOfBoundsException("length=" + elementData.length + "; index=" + size);
			}
			elementData[size++] = object;
			creation = true;
		} else {
			// 存在元素，删除之，再压入，将其压着
			System.arraycopy(elementData, index + 1, elementData, index, size - index - 1);
			// Before this, the elements above index are shifted down one slot. Example: [1,2,3]
			// pushing 1 finds index 0, the copy moves 2 and 3 into slots 0 and 1, and slot 2 gets
			// the new object, giving [2,3,1] with size unchanged.
			elementData[size - 1] = object;
			creation = false;
		}
		return creation;
	}

	/**
	 * 查找对象所在下标。
	 * 不存在返回 -1。
	 */
	public synchronized int indexOf(Object o) {
		Object[] dumpArray = elementData;
		int size = this.size;
		if (o != null) {
			// Scans from the top down and returns the highest matching index; a non-null argument
			// is matched with equals, and null is matched by identity in the other loop.
			for (int i = size - 1; i >= 0; i--) {
				if (o.equals(dumpArray[i])) {
					return i;
				}
			}
		} else {
			for (int i = size - 1; i >= 0; i--) {
				if (dumpArray[i] == null) {
					return i;
				}
			}
		}
		return -1;
	}

}
