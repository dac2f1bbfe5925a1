/*
 * Abstract string callback that turns every request error into a netRequestFialed call on the
 * AjsonResult given at construction. Subclasses add their own response handling.
 */
package cn.miritra.yctone.modelJsonRequest;

import com.ct.arequest.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.net.UnknownHostException;

public abstract class AjsonCallBack<T> extends OkHttpClientManager.ResultCallback<String> {
    private AjsonResult ajsonResult;

    public AjsonCallBack(AjsonResult result) {
        ajsonResult = result;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        if (e instanceof UnknownHostException) {
        }
        netRequestFialed();
    }

    /**
     * With a null result, errors are only printed. Exceptions thrown by the receiver are logged
     * and swallowed so they don't escape onError.
     */
    private void netRequestFialed() {
        if (ajsonResult != null) {
            try {
                ajsonResult.netRequestFialed();
            } catch (Exception e) {
                LG.e("AjsonCallBack===Exception=========netRequestFialed");
                e.printStackTrace();
            }
        }
    }

}
