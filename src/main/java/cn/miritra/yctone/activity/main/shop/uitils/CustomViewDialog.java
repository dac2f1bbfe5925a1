/*
 * Shows a non-cancelable dialog holding a CustomView in field mode, seeded with the current value,
 * stock, limit and step, so the user can type or step a quantity. Confirming closes the keyboard,
 * dismisses the dialog and reports the value, rounded by setMathCeilAndFloor, to the listener as
 * type 1. Cancel, the keyboard back key and an editor action only close it. The keyboard is opened
 * 250 ms after construction through MyRunnable.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.utils.CTKeyBoardBackEditText;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;

public class CustomViewDialog {
    // 购买的数量
    private CustomView mView;
    private Activity activity;

    /**
     * CustomView creates this with new and keeps no reference; the anonymous listeners registered
     * here hold it.
     */
    public CustomViewDialog(Activity mActivity, long number, long stock, long goodsMaxNum, long increment, CustomView.CallBack listener) {
        activity = mActivity;
        final QuickDialog dialog = DialogUtil.build(mActivity)
                .setContentView(R.layout.dag_chose_num0)
                .setCancelable(false)
                .show();
        // The click listeners read mView when clicked, so they work even though it is assigned
        // further down; afterwards activity and mView are cleared.
        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    KeyBoardUtils.closeKeyBord(mView.getEditText(), activity);

                    dialog.dismiss();
                    activity = null;
                    mView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KeyBoardUtils.closeKeyBord(mView.getEditText(), activity);
                    dialog.dismiss();
                    // The field is rounded again because it may hold a non-multiple: with step 5
                    // and stock 20, a typed 7 stays 7 in the field and is reported as 10.
                    listener.onClickCallBack(1, CustomView.setMathCeilAndFloor(mView.getNumber(), stock, increment));
                    activity = null;
                    mView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mView = (CustomView) dialog.getView(R.id.id_ct_customview);
        mView.setStock(stock).setGoodsMaxNum(goodsMaxNum).setIncrement(increment);
        // False selects field mode, so the inner stepper rewrites its own text and needs no
        // callback.
        mView.initView(activity, number, false);
        // The hardware back key while typing, or the keyboard's action key, dismisses the dialog
        // without reporting a value.
        mView.getEditText().setBackListener(new CTKeyBoardBackEditText.KeyBoardBackCTListener() {

            @Override
            public void keyBoardBack(EditText edit_keyboard) {
                close(edit_keyboard);
            }

            @Override
            public void keyBoardEditorAction(EditText edit_keyboard, TextView tx_preson, int actionId, KeyEvent event) {
                close(edit_keyboard);
            }

            private void close(EditText view) {
                try {
                    KeyBoardUtils.closeKeyBord(view, activity);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the keyboard on the inner field 250 ms later, through the field's message queue.
        mView.getEditText().postDelayed(new MyRunnable(mView.getEditText(), activity), 250);
    }

    /**
     * Holds the field and activity until the posted call opens the keyboard.
     */
    public static class MyRunnable implements Runnable {

        private EditText editText;
        private Activity activity;

        public MyRunnable(EditText editText, Activity activity) {
            this.editText = editText;
            this.activity = activity;
        }

        @Override
        public void run() {
            KeyBoardUtils.openKeyBord(editText, activity);
        }

    }

}
