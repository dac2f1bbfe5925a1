package cn.miritra.yctone.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports when the soft keyboard opens or closes, judged by how much of the window the content
 * view still shows.
 */
public class KeyBoardUtil {

    public interface KeyBoardListener {
        void keyboardShowingChanged(boolean visible);

        /**
         * The height in pixels the open keyboard covers; told with each layout while it is open.
         */
        default void keyboardHeight(int keyboardHeight) {
        }
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, final KeyBoardListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // More than a quarter of the screen covered counts as an open keyboard.
                boolean visible = screenHeight - r.bottom > screenHeight / 4;
                if (visible && listener != null) listener.keyboardHeight(screenHeight - r.bottom);
                if (visible != lastVisible) {
                    lastVisible = visible;
                    if (listener != null) listener.keyboardShowingChanged(visible);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
