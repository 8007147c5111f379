/*
 * Checks SoleStack: a pushed duplicate moves to the top instead of being added, and pushing beyond
 * the capacity throws.
 */
package com.eldevan.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main screen's tab history: a tab pushed again moves to the top instead of repeating. */
public class SoleStackTest {

    @Test
    public void pushingAnItemAgainMovesItToTheTop() {
        // Capacity 4.
        SoleStack<Integer> tabs = new SoleStack<Integer>(4);
        assertTrue(tabs.push(0));
        assertTrue(tabs.push(1));
        assertTrue(tabs.push(2));
        // Pushing 0 again returns false and moves 0 to the top, so the order becomes 1, 2, 0.
        assertFalse(tabs.push(0));
        // The size stays 3, because the duplicate was moved rather than added.
        assertEquals(3, tabs.size());
        assertEquals(Integer.valueOf(0), tabs.pop());
        assertEquals(Integer.valueOf(2), tabs.pop());
        assertEquals(Integer.valueOf(1), tabs.peek());
    }

    /**
     * With capacity 2, the third distinct push throws ArrayIndexOutOfBoundsException.
     */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aFullStackRefusesANewItem() {
        SoleStack<Integer> tabs = new SoleStack<Integer>(2);
        tabs.push(0);
        tabs.push(1);
        tabs.push(2);
    }
}
