package com.landanex.common.widget.pickerview.adapter;

import com.landanex.common.widget.wheelview.adapter.WheelAdapter;

import java.util.List;

/**
 * A WheelView adapter over a list; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    /**
     * Can be null; the getters then behave as for an empty list.
     */
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An index out of range gives null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }
}
