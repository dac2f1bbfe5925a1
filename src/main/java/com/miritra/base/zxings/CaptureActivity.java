package com.miritra.base.zxings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The scan screen. The camera is a host this build has no driver for: its frames (Bitmaps) are handed to decode(),
 * which reads the code in a frame with zxing and returns its text as the "result" extra with RESULT_OK, the way the
 * callers read a scan. The code's text can also be typed or pasted (or passed in as the "result" extra) and returned
 * with "确定". Back returns RESULT_CANCELED.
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

    /**
     * Reads the code in a camera frame; its text is returned as the scan result. A frame without a readable code
     * keeps the screen open.
     */
    public void decode(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            returnResult(new MultiFormatReader().decode(bitmap).getText());
        } catch (NotFoundException e) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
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
