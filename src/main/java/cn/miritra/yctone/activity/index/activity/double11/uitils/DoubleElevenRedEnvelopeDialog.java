/*
 * Shows a red envelope popup to a user with a stored token. build first asks the server whether a
 * popup packet exists. On success it creates the dialog, loads its two images and wires the action
 * button: the first tap claims the packet and shows the amount, and a later tap opens
 * MyWealthActivity and closes the dialog. The activity, token and dialog are held in fields, and
 * onRelease clears them.
 */
package cn.miritra.yctone.activity.index.activity.double11.uitils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.double11.bean.RqReceivePacketBean;
import cn.miritra.yctone.activity.index.activity.double11.bean.RqUserHasPopupPktBean;
import cn.miritra.yctone.activity.index.activity.double11.presenter.DoubleElevenPresenter;
import cn.miritra.yctone.activity.me.profit.MyWealthActivity;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.Token;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import java.util.HashMap;
import java.util.Map;

public class DoubleElevenRedEnvelopeDialog implements DialogInterface.OnDismissListener {

    private Activity mActivity;
    private QuickDialog mQuickDialog;
    private ImageView pictureBackgroundView;
    private ImageView receivePktPictureView;
    private TextView onclickTextView;
    private TextView pktFeeTextView;
    /**
     * Read once in the constructor; it gates build and supplies userToken to both requests.
     */
    private Token token;

    /**
     * When activity is null, nothing is set and token stays null; when the stored token is empty,
     * mActivity stays null. In both cases build returns early.
     */
    public DoubleElevenRedEnvelopeDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        token = BaseSPUtils.getToken();
        if (token == null || BaseStringUtils.isEmpty(token.userToken)) {
            return;
        }
        mActivity = activity;
    }

    /**
     * Requires a stored user token, or nothing is requested and no popup appears. The dialog is
     * created only inside the success callback, so mQuickDialog stays null until the server
     * answers.
     */
    public void build() {
        if (token == null || BaseStringUtils.isEmpty(token.userToken)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userToken", "" + token.userToken);
        DoubleElevenPresenter.phpUserHasPopupPkt(map, new DialogCallback<RqUserHasPopupPktBean>(mActivity) {

            @Override
            public void onSucceed(BaseResponseHead head, RqUserHasPopupPktBean data) {
                // A new dialog is built on each success. Its close button dismisses it, and
                // ClickAspect is notified in finally, so the notification runs even if dismiss
                // throws.
                mQuickDialog = DialogUtil.build(mActivity).setContentView(R.layout.dialog_red_envelope)
                        .isSetBg(false)
                        .fullWidth()
                        .setOnDismissListener(this)
                        .setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    mQuickDialog.dismiss();
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        })
                        .create();
                pictureBackgroundView = (ImageView) mQuickDialog.getView(R.id.iv_picture_background);
                // Image addresses are the OSS host constant plus the paths in pktConfig, which
                // must be present because it is read without a check.
                BitmapManager.displayImageView(pictureBackgroundView, Keys.AliyunOssImageNetIps + data.pktConfig.picture_background);

                pktFeeTextView = (TextView) mQuickDialog.getView(R.id.tv_pkt_fee);
                receivePktPictureView = (ImageView) mQuickDialog.getView(R.id.iv_receive_pkt_picture);
                BitmapManager.displayImageView(receivePktPictureView, Keys.AliyunOssImageNetIps + data.pktConfig.receive_pkt_picture);
                // The claim picture covers the amount text until a successful claim hides it.
                receivePktPictureView.setVisibility(View.VISIBLE);

                onclickTextView = (TextView) mQuickDialog.getView(R.id.tv_onclick);
                // The label also serves as the button's state: the click handler compares it with
                // this text to choose between claiming and opening the wealth screen.
                onclickTextView.setText("刮开红包");
                mQuickDialog.setOnClickListener(R.id.tv_onclick, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // While the label still reads the claim text, the tap sends config_key
                            // and the user token to receivePacket.
                            if (onclickTextView.getText().equals("刮开红包")) {

                                Map<String, Object> map = new HashMap<>();
                                map.put("key", data.pktConfig.config_key);
                                // Falls back to the stored token when the field is null, since
                                // onRelease sets it to null.
                                if (token == null) {
                                    token = BaseSPUtils.getToken();
                                }
                                map.put("userToken", "" + token.userToken);

                                // The inner data parameter shadows the outer response, so data
                                // inside refers to the claim result.
                                DoubleElevenPresenter.phpReceivePacket(map, new DialogCallback<RqReceivePacketBean>(mActivity) {
                                    @Override
                                    public void onSucceed(BaseResponseHead head, RqReceivePacketBean data) {
                                        receivePktPictureView.setVisibility(View.GONE);
                                        // The received pkt_fee is comma-formatted, then styled by
                                        // textFormatFee with the arguments 24 and 55, and the
                                        // result replaces the amount text.
                                        SpannableString pktFee = BaseStringUtils.textFormatFee(BaseStringUtils.addPriceComma(data.packetInformation.pkt_fee), 24, 55);
                                        pktFeeTextView.setText(pktFee);
                                    }
                                });
                            } else {
                                // Any other label, which after the first tap is the use text,
                                // opens MyWealthActivity and closes the dialog.
                                MyWealthActivity.startActivity(mActivity);
                                mQuickDialog.dismiss();
                            }
                            // Runs as soon as the claim request is issued, not inside its success
                            // callback, so the next tap takes the else branch whatever the claim
                            // outcome was.
                            onclickTextView.setText("去使用");
                        } catch (Exception mE) {
                            // Exceptions in the click, such as missing response fields, are
                            // printed instead of propagating, and ClickAspect still runs in
                            // finally.
                            mE.printStackTrace();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                mQuickDialog.show();
            }

            // Errors are ignored, so a failed check shows no popup.
            @Override
            public void onError(BaseResponseHead head, Throwable mThrowable) {

            }
        });
    }

    /**
     * Drops all held references whenever this listener receives a dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        onRelease();
    }

    /**
     * Clears the token, activity and dialog fields. Afterwards build returns early because token
     * is null, so another popup needs a new instance.
     */
    public void onRelease() {
        try {
            token = null;
            mActivity = null;
            mQuickDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
