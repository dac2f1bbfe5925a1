/*
 * Receives a click on a photo view with its position and a showCamera flag.
 */
package com.bramerel.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View view, int position, boolean showCamera);
}
