package com.kpswitch.util;

import android.view.View;

/**
 * Switches between the soft keyboard and a panel that takes its place.
 */
public class KPSwitchConflictUtil {

    public interface SwitchClickListener {
        /**
         * @param switchToPanel true when the panel is now shown, false when the keyboard is.
         */
        void onClickSwitch(View switchView, boolean switchToPanel);
    }

    /**
     * A click on switchView toggles between panel and keyboard; a click on focusView (the input)
     * brings back the keyboard.
     */
    public static void attach(final View panelLayout, final View switchView, final View focusView,
                              final SwitchClickListener switchClickListener) {
        if (switchView != null) {
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean switchToPanel = switchPanelAndKeyboard(panelLayout, focusView);
                    if (switchClickListener != null) {
                        switchClickListener.onClickSwitch(v, switchToPanel);
                    }
                }
            });
        }
        if (focusView != null) {
            focusView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    if (event.getAction() == android.view.MotionEvent.ACTION_UP && panelLayout.getVisibility() == View.VISIBLE) {
                        showKeyboard(panelLayout, focusView);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * @return true when the panel was shown, false when the keyboard was.
     */
    public static boolean switchPanelAndKeyboard(View panelLayout, View focusView) {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            showKeyboard(panelLayout, focusView);
            return false;
        }
        showPanel(panelLayout, focusView);
        return true;
    }

    public static void showPanel(View panelLayout, View focusView) {
        if (focusView != null) {
            KeyboardUtil.hideKeyboard(focusView);
        }
        panelLayout.setVisibility(View.VISIBLE);
    }

    public static void showKeyboard(View panelLayout, View focusView) {
        panelLayout.setVisibility(View.GONE);
        KeyboardUtil.showKeyboard(focusView);
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        panelLayout.setVisibility(View.GONE);
        View focus = panelLayout.getRootView().findFocus();
        KeyboardUtil.hideKeyboard(focus != null ? focus : panelLayout);
    }
}
