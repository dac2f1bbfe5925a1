/*
 * Screen that starts the recognition SDK's license check when created and offers two button
 * handlers, one for document scanning and one for plate scanning. Both kinds of result come back
 * through onActivityResult, where each ScanHelper parser checks its own result code, so only the
 * matching one returns data.
 */
package cn.miritra.yctone.activity.index.scan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.miritra.yctone.R;

import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.plateid.PlateNumber;

public class ScanActivity extends AppCompatActivity {
    private ScanHelper scanHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        scanHelper = new ScanHelper(this);
        // The auth service is bound as soon as the helper exists; its connection callback shows
        // the activation outcome in a toast and then unbinds.
        scanHelper.startAuthService();
    }

    public void credentialsScan(View v) {
        scanHelper.scan(this, ScanHelper.DRIVING_LICENSE);
    }

    public void plateNumberScan(View v) {
        scanHelper.plateNumberScan(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppManager.getAppManager().finishAllActivity();
        // Both parsers run on every result, whatever the requestCode. getResult only answers to
        // resultCode 99 and getPlateResult only to 100, so a plate result gives null from the
        // first parser.
        scanHelper.getResult(resultCode, data);
        PlateNumber res = scanHelper.getPlateResult(resultCode, data);
        if(res != null){
            Log.e("TAG",res.toString());
        }
    }

}
