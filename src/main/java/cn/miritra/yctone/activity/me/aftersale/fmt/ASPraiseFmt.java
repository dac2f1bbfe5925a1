/*
 * Lets the user rate a finished after-sale service: goods name, count, price and image come from
 * the ASListItem argument, and the screen collects an after-sale star rating, a service star
 * rating, optional text and one optional comment tag. The Ajson model is created in handleData
 * with an anonymous callback that handles three result kinds. A Boolean means the rating was
 * saved, so it posts a refresh event and closes. A String is shown as a message, and
 * ServiceCommentTags fills the tag list. commit sends the ratings, the selected tag id and the
 * text.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.ServiceCommentTags;
import cn.miritra.yctone.bean.aftersale.ASListItem;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.utils.CTRatingBar;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

public class ASPraiseFmt extends BaseCyFmt implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitle;
    private Button btnCommit;

    /**
     * Item passed in. It supplies the goods shown at the top and the serviceId sent with the
     * rating.
     */
    private ASListItem mData;

    private ImageView mIv;
    private TextView mTvName;
    private TextView mTvNum;
    private TextView mTvPrice;
    private EditText mDes;
    private CTRatingBar mStar;
    private LinearLayout llContent;
    private ListView mLv;
    /**
     * Built only when a ServiceCommentTags result arrives. Each item's type is 1 for the selected
     * tag and 0 otherwise.
     */
    QuickAdapter<ServiceCommentTags.Items> mApdater;
    private Ajson mModel;
    /**
     * Id of the tapped tag. It is null until a tag is tapped and is sent as it is.
     */
    private String commentTagId;
    private CTRatingBar mServiceStar;
    private LoadingAndRetryManager retryManager;

    public static ASPraiseFmt newInstance(ASListItem item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        ASPraiseFmt fragment = new ASPraiseFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = (ASListItem) getArguments().getSerializable("item");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_as_praise;
    }

    @Override
    protected void findViews(View view) {
        tvBack = (TextView) view.findViewById(R.id.tv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mIv = (ImageView) view.findViewById(R.id.iv_icon);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mDes = (EditText) view.findViewById(R.id.id_et_content);
        mStar = (CTRatingBar) view.findViewById(R.id.ratingbar);
        // The same btn_login view is also stored as btnCommit below. Its clicks reach commit
        // through onClick.
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        mLv = (ListView) view.findViewById(R.id.lv);
        btnCommit = (Button) view.findViewById(R.id.btn_login);
        mServiceStar = (CTRatingBar) view.findViewById(R.id.service_ratingbar);
    }

    @Override
    protected void handleEvents() {
        mStar.setOnRatingChangeListener(new CTRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {

            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("售后评价");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // Wraps llContent. handleData shows the content, and a failed request switches this view
        // to its retry state.
        retryManager = LoadingAndRetryManager.generate(llContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {

            }
        });
    }

    @Override
    protected void handleData() {

        retryManager.showContent();

        // orderGoods may be null or supplyPrice may not parse, and Double.valueOf would then
        // throw. The exception is only printed, so the fields after the failing line stay unset.
        // For example, a supplyPrice of "12.5" is passed to StringUtils.format as 12.5.
        try {
            mTvName.setText(mData.orderGoods.goodsName);
            mTvNum.setText("x" + mData.orderGoods.goodsNum);
            mTvPrice.setText("¥ " + StringUtils.format(Double.valueOf(mData.orderGoods.supplyPrice)));
            BitmapManager.displayImageView(mIv, mData.orderGoods.goodsThumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The model is created here, so commit only works after handleData has run. Both callbacks
        // close the dialog and re-enable the button that commit disabled.
        mModel = new Ajson(new AjsonResult() {
            @Override
            public void netRequestFialed() {
                dialog.dismiss();
                btnCommit.setEnabled(true);
                // A failure hides the form behind the retry view.
                retryManager.showRetry();
            }

            @Override
            public void netRequestSuccessed(String json, Object obj) {
                dialog.dismiss();
                btnCommit.setEnabled(true);
                if (obj instanceof Boolean) {

                    TSUtil.show("评价成功");
                    // Subscribers listening for this string refresh their order lists before the
                    // fragment closes.
                    EventBus.getDefault().post("canleOrderCompletedandrefresh");
                    removeFragment();

                } else if (obj instanceof String) {

                    TSUtil.show((String) obj);

                } else if (obj instanceof ServiceCommentTags) {

                    retryManager.showContent();
                    ServiceCommentTags bean = (ServiceCommentTags) obj;
                    // The adapter is rebuilt from bean.data.items each time tags arrive.
                    mApdater = new QuickAdapter<ServiceCommentTags.Items>(mActivity, R.layout.item_praise_reason, bean.data.items) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, ServiceCommentTags.Items item) {
                            TextView tv = helper.getView(R.id.rb_01);

                            helper.setText(R.id.rb_01, item.commentTagName);
                            // A type of 0 draws the normal icon and any other value draws the
                            // selected one. setCompoundDrawables uses the drawable's own bounds,
                            // so setBounds must run first or the icon has no size.
                            Drawable drawable = getResources().getDrawable(item.type == 0 ? R.drawable.addr_normal : R.drawable.addr_selected);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv.setCompoundDrawables(drawable, null, null, null);


                            helper.getView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a row clears every item and marks only the tapped
                                    // position, which keeps the choice to one tag. For example,
                                    // tapping row 2 of 4 gives types 0,0,1,0, and the id of that
                                    // row becomes commentTagId.
                                    List<ServiceCommentTags.Items> data = getData();
                                    for (int i = 0; i < data.size(); i++) {
                                        data.get(i).type = 0;
                                        if (helper.getPosition() == i) data.get(i).type = 1;
                                    }
                                    mApdater.notifyDataSetChanged();

                                    commentTagId = data.get(helper.getPosition()).commentTagId;
                                }
                            });
                        }
                    };
                    mLv.setAdapter(mApdater);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                commit();
                break;
        }
    }

    private void commit() {

        // Both star counts must be non-zero. For example, after-sale 4 and service 0 shows the
        // prompt and sends nothing.
        int level = mStar.getCountNum();
        if (level == 0 || mServiceStar.getCountNum() == 0) {
            TSUtil.show("请先对售后和服务打分");
            return;
        }
        // The button stays disabled until a callback re-enables it, which prevents duplicate
        // submissions.
        btnCommit.setEnabled(false);
        dialog.show();
        String des = mDes.getText().toString();
        // The tag id may still be null and the text may be empty. Neither is checked before
        // sending.
        mModel.servicecomment(mData.serviceId, level, mServiceStar.getCountNum(), commentTagId, des);
    }
}
