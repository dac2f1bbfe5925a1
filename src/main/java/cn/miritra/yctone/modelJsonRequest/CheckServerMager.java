/*
 * Asks the server whether a notice should be shown and, when data.isShow is true, builds a dialog
 * from the notice's first action. The positive button opens ServerEditorAct with a "flag" extra
 * and dismisses; the negative button only dismisses. Request errors and parse failures are printed
 * and end the flow with no dialog.
 */
package cn.miritra.yctone.modelJsonRequest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.ServerEditorAct;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.CheckServerData;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.MyDialog;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.List;

public class CheckServerMager {

    /**
     * 检测后台是否驳回
     */
    public static void checkServer(final Activity act) {
        String json = JsonUtils.getBaseNoUserIdRequest();
        OkUtils.post(Keys.BASE_URL + "/mapi/index/isServicesConfigSuccess.json", json, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String json) {
                try {
                    LG.e(json);
                    // A null bean or null data throws inside the try block and is only printed.
                    CheckServerData scd = GsonUtils.json2Bean(json, CheckServerData.class);
                    CheckServerData.DataBean data = scd.data;
                    if (data.isShow == true) {
                        showDialog(data,act);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a non-null noticeContent with at least one action, otherwise nothing is shown. Only
     * the first action's text labels the confirm button, the cancel label is fixed, and
     * data.closable is passed through to MyDialog.
     */
    private static void showDialog(CheckServerData.DataBean data, final Activity act) {
        CheckServerData.DataBean.NoticeContentBean head = data.noticeContent;
        if (head != null) {
            List<CheckServerData.DataBean.NoticeContentBean.ActionsBean> actions = head.actions;
            if (actions != null && actions.size() > 0) {
                CheckServerData.DataBean.NoticeContentBean.ActionsBean btn = actions.get(0);
                final MyDialog mDialog = new MyDialog(act,R.layout.dag_top_img,R.style.dialogct_add,head.title,head.content,"取消",btn.actionText,data.closable);
                mDialog.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The editor is started before the dialog is dismissed.
                        act.startActivity(new Intent(act, ServerEditorAct.class).putExtra("flag","flag"));
                        mDialog.dismiss();
                    }
                });
                mDialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
        }
    }
}
