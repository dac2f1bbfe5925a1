/*
 * Builds and immediately shows a 280dp-wide QuickDialog whose RecyclerView lists the given option
 * strings, one row each. A tap maps the row's text to a code for the callback: text equal to str1
 * gives 1, text equal to str2 gives 2, and any other text calls nothing. The dialog is dismissed
 * after every tap. All the work happens in the constructor, so creating an instance is what
 * displays the dialog.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.dialog.QuickDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseStringUtils;

import java.util.List;

public class ChatDialogList {

    /**
     * The tapped text is compared against these labels, so the caller's option list must hold
     * these exact strings for the callback to fire.
     */
    public static String str1 = "复制信息";
    public static String str2 = "删除信息";

    public ChatDialogList(final Activity activity, List<String> optionlist, final ChatDialogListCallBack callBack) {

        final QuickDialog quickDialog = DialogUtil.build(activity)
                .setContentView(R.layout.main_recycleview_v1)
                .setWidth(DensityUtil.dp2px(280))
                .setContentViewBgRadius(2)
                .create();

        RecyclerView recycler_view = ((RecyclerView) quickDialog.getView(R.id.xrecyce_view));
        recycler_view.setBackgroundColor(Color.TRANSPARENT);
        recycler_view.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));

        recycler_view.setAdapter(new XQuickAdapter<String>(activity, optionlist, R.layout.im_chat_dialog_list) {
            @Override
            public void convert(QuickViewHolder holder, final String item, int position) {

                // Concatenating with an empty string turns a null option into the text null
                // instead of passing null.
                holder.setText(R.id.id_tv_1, "" + item);
                holder.getView().setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Exceptions thrown by the callback are printed and swallowed, so the
                        // dismiss below still runs.
                        try {
                            if (BaseStringUtils.equals(item, str1)) {
                                callBack.onClick(1);
                            } else if (BaseStringUtils.equals(item, str2)) {
                                callBack.onClick(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        quickDialog.dismiss();
                    }
                });
            }
        });

        quickDialog.show();
    }

    public interface ChatDialogListCallBack {
        /**
         * Receives 1 or 2 from the row click; whatever it throws is caught there.
         */
        void onClick(int type) throws Exception;
    }
}
