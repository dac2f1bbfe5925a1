package com.bramerel.photopicker.event;

import com.bramerel.photopicker.entity.Photo;

/**
 * Photo选择或取消监听的回调事件。
 * Callback event when photo selection or deselection is completed.
 */
public interface OnItemCheckListener {

    /**
     * 选择或取消Photo回调事件。
     * Check the callback event after Photo.
     *
     * @param position 点击的图片的Index，position of Photo in the list
     * @param photo    选择或取消的Photo实体类
     *                 the entity of Photo
     * @param isCheck  是否是选择事件
     *                 check event
     * @param selectedItemCount  目前选择的图片数量
     *                           the number of photo selected
     *
     * @return 是否允许选择或不选择
     *         if {@code true} do the check case
     */
    boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);



}
