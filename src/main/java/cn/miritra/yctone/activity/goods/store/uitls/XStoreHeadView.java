/*
 * Store header that inflates one layout holding the avatar, an HTML name label, a goods count, a
 * star rating and a collect button, and fills them through chainable setters that each return
 * this. setAlphaView fades the whole header. setCollectView passes straight through to the
 * embedded XCollectView, which owns the collected state and the callback.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.utils.CTRatingBar;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class XStoreHeadView extends FrameLayout {
    public Context mContext;

    private ImageView mIvHead;
    private HtmlTextView mTvName;
    private TextView mTvNameNum;
    private CTRatingBar mStartLayout;
    private XCollectView mXCollectView;


    public XStoreHeadView(Context context) {
        super(context);
        initView(context);
    }

    public XStoreHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run this, so the child fields are looked up before any setter runs.
     */
    public void initView(Context context) {
        mContext = context;
        View mView = inflate(context, R.layout.goods_store_activity_child, null);
        mIvHead = (ImageView) mView.findViewById(R.id.iv_head_left);
        mTvName = (HtmlTextView) mView.findViewById(R.id.tv_name_left);
        mTvNameNum = (TextView) mView.findViewById(R.id.tv_num_left_bottom);
        mStartLayout = (CTRatingBar) mView.findViewById(R.id.des_tv_title_id_star);
        mXCollectView = (XCollectView) mView.findViewById(R.id.app_ll_coll);
        this.addView(mView);
    }

    public XStoreHeadView setCollectView(String planId, boolean isCollect, XCollectView.CallBack callBack) {
        mXCollectView.setCollectView(planId, isCollect, callBack);
        return this;
    }

    /**
     * The name text and its link go to StringUtils.setProtocolTypeText. The avatar is loaded
     * through BitmapManager from imageUrl, with the ic_b_store_head drawable passed alongside.
     */
    public XStoreHeadView setTextNameOrImage(String text, String url, String imageUrl) {
        StringUtils.setProtocolTypeText(mTvName, text, url);
        BitmapManager.displayImageView(mIvHead, imageUrl, R.drawable.ic_b_store_head);
        return this;
    }

    public XStoreHeadView setTextNameCallBack(OnClickListener callBack) {
        if (mTvName == null) {
            return this;
        }
        mTvName.setOnClickListener(callBack);
        return this;
    }

    public XStoreHeadView setTextNum(int size) {
        // The count goes straight into the text, so 12 shows as 共有12件货品 and 0 as 共有0件货品.
        mTvNameNum.setText("共有" + size + "件货品");
        return this;
    }

    public XStoreHeadView setCTRatingBar(int score) {
        mStartLayout.setCountSelected(score);
        return this;
    }

    public XStoreHeadView setAlphaView(float alpha) {
        setAlpha(alpha);
        return this;
    }
}
