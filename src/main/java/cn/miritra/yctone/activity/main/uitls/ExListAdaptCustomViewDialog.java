/*
 * Shows a dialog that the user cannot cancel, with a CustomView in self-editing mode seeded with
 * the given number, stock and per-person limit, and asks for the soft keyboard 250 ms later.
 * Confirm dismisses the dialog and passes the edited number to the caller's listener as type 1.
 * Cancel, the keyboard back key and an editor action hide the keyboard and dismiss without
 * reporting. All the work happens in the constructor.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;
import com.miritra.base.dialog.QuickDialog;

import com.ct.utils.CTKeyBoardBackEditText;

public class ExListAdaptCustomViewDialog {
    private long number = 1;
    private long stock = 0;
    private long goodsMaxNum = 0;
    private CustomView id_ct_customview;
    private Activity activity;

    public ExListAdaptCustomViewDialog(Context context, long number,
                                       long stock, long goodsMaxNum, final CustomView.ClickListener listener) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.number = number;
        this.stock = stock;
        this.goodsMaxNum = goodsMaxNum;

        final QuickDialog dialog = DialogUtil
                .build(activity)
                .setContentView(R.layout.dag_chose_num0)
                .setCancelable(false)
                .show();
        // The handlers read id_ct_customview only when clicked, after it is assigned below.
        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    KeyBoardUtils.closeKeybord(id_ct_customview.getEditText(),
                            activity);
                    dialog.dismiss();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    KeyBoardUtils.closeKeybord(id_ct_customview.getEditText(),
                            activity);
                    dialog.dismiss();
                    // The dialog is dismissed before reporting. Any exception, including a parse
                    // failure on the text, is printed and swallowed, so the listener is then not
                    // called.
                    listener.click(1, id_ct_customview.getNumber());
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        id_ct_customview = (CustomView) dialog
                .getView(R.id.id_ct_customview);
        // The limits are set before the number so the initial plus state uses them; false selects
        // the focusable field with the clamping text watcher.
        id_ct_customview.setStock(stock).setGoodsMaxNum(goodsMaxNum)
                .setNumberAndIsListenerCallBack(number, false);
        id_ct_customview.getEditText().setBackListener(new CTKeyBoardBackEditText.KeyBoardBackCTListener() {
            @Override
            public void keyBoardBackCT(EditText editText) {
                close(editText);
            }

            @Override
            public void keyBoardonEditorActionCT(EditText editText, TextView v, int actionId, KeyEvent event) {
                close(editText);
            }

            private void close(EditText editText) {
                try {
                    KeyBoardUtils.closeKeybord(editText, activity);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The keyboard request is posted on the field with a 250 ms delay instead of being made at
        // once.
        id_ct_customview.getEditText().postDelayed(new MyRunnable(id_ct_customview.getEditText(), activity), 250);
    }

    /**
     * Holds the field and activity only to open the keyboard when run.
     */
    public static class MyRunnable implements Runnable {
        private EditText meditText;
        private Activity mactivity;

        public MyRunnable(EditText editText, Activity activity) {
            meditText = editText;
            mactivity = activity;
        }

        @Override
        public void run() {

            KeyBoardUtils.openKeybord(meditText, mactivity);
        }

    }
}
