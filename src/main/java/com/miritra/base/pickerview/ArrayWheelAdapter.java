/*
 * Serves a wheel picker from a list. The count is the list size, an item is its String.valueOf
 * text, and the maximum length is a fixed number given at construction.
 */
package com.miritra.base.pickerview;

import com.ct.pickerview.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items from a list; an item shows as its toString() unless getItem is overridden.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    public static final int DEFAULT_LENGTH = 4;
    private final List<T> items;
    private final int length;

    public ArrayWheelAdapter(List<T> items, int length) {
        // A null list is replaced by an empty one, so the wheel shows zero items instead of
        // failing.
        this.items = items == null ? new ArrayList<T>() : items;
        this.length = length;
    }

    public ArrayWheelAdapter(List<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside the list returns null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return String.valueOf(items.get(index));
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The value given to the constructor, 4 by default; it does not depend on the items.
        return length;
    }
}
