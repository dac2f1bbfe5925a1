package com.miritra.base.zxings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The scan screen. There is no camera decoder in this build: the code's text is typed or pasted
 * (or passed in as the "result" extra), and "确定" returns it as the "result" extra with
 * RESULT_OK, the way the callers read a scan. Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    public static final String RESULT = "result";
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mInput = new EditText(this);
        mInput.setHint("输入或粘贴二维码内容");
        String given = getIntent().getStringExtra(RESULT);
        if (given != null) mInput.setText(given);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(mInput.getText().toString().trim());
            }
        });
        root.addView(mInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(ok);
        setContentView(root);
    }

    private void returnResult(String text) {
        if (TextUtils.isEmpty(text)) return;
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(RESULT, text);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
