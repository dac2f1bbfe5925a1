package cn.miritra.yctone.activity.me.cy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;

import org.json.JSONObject;

/**
 * Route /news/b/article/pop: the popup message of a push or of a target of type 1000. targetInfo
 * holds the popup as JSON (title, content and, when the popup leads somewhere, targetType,
 * targetId and targetInfo); text that is no JSON is shown as it is. "查看" opens the target,
 * closing the popup ends the screen.
 */
public class PopupActivity extends AppCompatActivity {
    public String targetInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetInfo = getIntent().getStringExtra("targetInfo");
        if (TextUtils.isEmpty(targetInfo)) {
            finish();
            return;
        }
        String title = "";
        String content = targetInfo;
        TargetData target = null;
        try {
            JSONObject json = new JSONObject(targetInfo);
            title = json.optString("title");
            content = json.optString("content");
            if (!TextUtils.isEmpty(json.optString("targetType"))) {
                target = new TargetData();
                target.targetType = json.optString("targetType");
                target.targetId = json.optString("targetId");
                target.targetInfo = json.optString("targetInfo");
                target.title = title;
            }
        } catch (Exception e) {
            // Not JSON: the text itself is the message.
        }
        final TargetData finalTarget = target;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
        if (finalTarget != null) {
            builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TargetUtil.targetClick(PopupActivity.this, finalTarget);
                }
            });
        }
        builder.show();
    }
}
