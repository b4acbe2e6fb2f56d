package com.landanex.common.widget.wheelview.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
