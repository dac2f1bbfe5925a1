/*
 * Contract for tracking which Photo items are selected: count, membership test, toggling and
 * clearing.
 */
package com.bramerel.photopicker.event;

import com.bramerel.photopicker.entity.Photo;

/**
 * 类似selectbox控件
 */
public interface Selectable {


    int getSelectedItemCount();

    boolean isSelected(Photo photo);

    void toggleSelection(Photo photo);

    void clearSelection();

}
