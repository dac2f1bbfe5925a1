/*
 * A form where a live streamer assembles a new live show before going on to PushSelectActivity.
 * initNet loads the author's profile into mRqLiveShowsBean and supplierId, and closes the screen
 * if that call fails. The cover comes from PhotoPicker through onActivityResult, the goods list
 * from event 29, and a whole preset plan (cover, title, goods, showId) from event 30. mIntoImages
 * and mRqLiveShowsBean are the state these paths fill. Tapping next checks cover, title and goods
 * in that order, uploads the cover, and forwards the bean with the uploaded image and the title.
 */
package com.player.activity.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.CommImage;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.huawei.weplayer.util.RoundImageView;
import com.huawei.weplayer.widget.CircleImageView;
import com.obvivia.utils.OssAsyncUploadImage;
import com.bramerel.photopicker.PhotoPicker;
import com.player.bean.RqLiveShowsBean;
import com.player.bean.RsLiveAuthorUserBean;
import com.player.bean.RsLiveShowsPlanItemBean;
import com.player.presenter.PushPresenter;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/push/create_activity")
public class PushCreateActivity extends AppActivity implements View.OnClickListener {
    public static void startActivity(Activity context) {
        ARouter.getInstance()
                .build("/push/create_activity")
                .navigation(context);
    }

    /**
     * Holds at most one cover: onActivityResult and event 30 both clear it before adding. It may
     * hold a local photo path or a plan's showImg, and either one is uploaded when next is tapped.
     */
    private ArrayList<String> mIntoImages = new ArrayList<>();

    @Override
    public Object getContentLayout() {
        return R.layout.activity_push_create;
    }

    private CircleImageView iv_head;
    private TextView tv_name;
    private RoundImageView iv_cover;
    private TextView tv_cover_update;
    private EditText et_push_name;
    private TextView tv_push_name_1;
    /**
     * Taken from the profile response and passed to PushGoodsActivity. It stays unset until
     * initNet succeeds.
     */
    private String supplierId;
    private RqLiveShowsBean mRqLiveShowsBean;

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        TextView textView = defTitleBar.getTitleTextView();
        BaseUIUtils.setDrawableRight(textView, R.drawable.iv_player_9);

        //设置右边文字
        defTitleBar.setRightText("直播记录");
        // Opens the live record list. The ClickAspect call sits in finally so it runs even if
        // navigation throws.
        defTitleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PushRecordActivity.startActivity(getAppActivity());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRqLiveShowsBean = new RqLiveShowsBean();
    }

    @Override
    public void initView(View view) {

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_cover = (RoundImageView) findViewById(R.id.iv_cover);
        tv_cover_update = (TextView) findViewById(R.id.tv_cover_update);
        // The cover-update label stays hidden until a cover has been picked.
        tv_cover_update.setVisibility(View.GONE);
        et_push_name = (EditText) findViewById(R.id.et_push_name);
        tv_push_name_1 = (TextView) findViewById(R.id.tv_push_name_1);
        findViewById(R.id.tv_push_select).setOnClickListener(this);
        findViewById(R.id.tv_push_next).setOnClickListener(this);
        iv_cover.setOnClickListener(this);
        tv_push_name_1.setOnClickListener(this);
    }

    @Override
    public void initNet() {
        // Without profile data there is no author or room to attach the show to. A failure
        // therefore shows a toast and closes the screen.
        PushPresenter.pushLiveAuthorUser(getAppActivity(), new PagerCallback<RsLiveAuthorUserBean>(mLoadingLayout, true) {
            @Override
            public void onError(BaseResponseHead info, Throwable error) {
                TSUtil.show("暂无直播权限");
                finish();
            }

            @Override
            public void onSucceed(BaseResponseHead info, RsLiveAuthorUserBean data) {
                tv_name.setText(data.liveShowStarName + "");
                supplierId = data.supplierId;
                mRqLiveShowsBean.liveAuthorUserId = data.liveAuthorUserId;
                mRqLiveShowsBean.liveRoomId = data.liveRoomId;
                mRqLiveShowsBean.liveShowStarAvatar = data.liveShowStarAvatar;
                mRqLiveShowsBean.liveShowStarName = data.liveShowStarName;
                BitmapManager.displayImageView(iv_head, data.liveShowStarAvatar, R.drawable.f3f3f3);

            }
        });
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.iv_cover) {
                // Asks for exactly one photo, with no camera and no preview. The result comes back
                // in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setPreviewEnabled(false)
                        .start(PushCreateActivity.this);
            } else if (view.getId() == R.id.tv_push_name_1) {
                PushGoodsActivity.startActivity(getAppActivity(), supplierId);
            } else if (view.getId() == R.id.tv_push_select) {
                PushPlanDialogFragment.getInstance().show(getSupportFragmentManager(), "PushPlanDialogFragment");
            } else if (view.getId() == R.id.tv_push_next) {
                // The checks run in order: cover, then title, then goods. The first one that fails
                // shows a toast and stops the click.
                if (mIntoImages.size() <= 0) {
                    TSUtil.show("请选择本场直播背景图");
                    return;
                }
                // Trimmed first, so a title made only of spaces counts as empty.
                String liveShowTitle = et_push_name.getText().toString().trim();
                if (BaseStringUtils.isEmpty(liveShowTitle)) {
                    TSUtil.show("请输入本场直播名称");
                    return;
                }
                List<String> goodsIds = mRqLiveShowsBean.goodsIds;
                if (goodsIds == null || goodsIds.size() <= 0) {
                    TSUtil.show("请选择本场直播商品");
                    return;
                }
                // Uploads the images in mIntoImages and continues only in the callback. Only the
                // first uploaded URL is used as liveShowImg.
                new OssAsyncUploadImage(getAppActivity(), 1050, mIntoImages)
                        .setCallBack(getDialog(), new OssAsyncUploadImage.CallBack() {
                            @Override
                            public void onCallBack(ArrayList<String> imgs, List<CommImage> mImgs) {
                                mRqLiveShowsBean.liveShowImg = imgs.get(0);
                                mRqLiveShowsBean.liveShowTitle = liveShowTitle;
                                // The bean now carries the author and room from initNet, the goods
                                // and any showId from events, and the image and title set just
                                // above.
                                PushSelectActivity.startActivity(PushCreateActivity.this, mRqLiveShowsBean);
                            }
                        });
            }
        } finally {
            // Runs for every branch, including the early returns from validation.
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the current cover unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Either request code is treated as a photo-picker result. Only the first path in
        // SELECTED_PHOTOS is kept, and any failure here is logged.
        if (requestCode == 233 || requestCode == 666) {
            try {
                ArrayList<String> path = data.getStringArrayListExtra("SELECTED_PHOTOS");
                mIntoImages.clear();
                mIntoImages.add(path.get(0));
                BitmapManager.displayImageView(iv_cover, mIntoImages.get(0), R.drawable.ic_player_10);
                tv_cover_update.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        try {
            // Event 29 copies only the goods ids into the request, updates the goods label and
            // clears firstGoodsName.
            if (eventBean.mEvent == 29) {
                //本场直播商品
                RqLiveShowsBean mRqLiveShowsBean2 = (RqLiveShowsBean) eventBean.mData;
                // Guards against the event arriving before initView or initData have set these
                // fields.
                if (tv_push_name_1 != null && mRqLiveShowsBean != null && mRqLiveShowsBean2 != null) {
                    //拿到选中的id
                    mRqLiveShowsBean.goodsIds = mRqLiveShowsBean2.goodsIds;
                    //显示数量//显示全名称
                    tv_push_name_1.setText(mRqLiveShowsBean2.getStringGoodsAndNum());
                    mRqLiveShowsBean.firstGoodsName = null;
                }
            }
            // Event 30 applies a preset plan. It replaces the cover, title, goods label, goods ids
            // and showId, and a ClassCastException from an unexpected mData is caught below.
            if (eventBean.mEvent == 30) {
                //直播方案
                RsLiveShowsPlanItemBean rsLiveShowsPlanItemBean = (RsLiveShowsPlanItemBean) eventBean.mData;
                //直播间图片，名称
                BitmapManager.displayImageView(iv_cover, rsLiveShowsPlanItemBean.showImg, R.drawable.ic_player_10);
                et_push_name.setText(rsLiveShowsPlanItemBean.showTitle + "");
                tv_push_name_1.setText(rsLiveShowsPlanItemBean.getStringGoodsAndNum());
                mIntoImages.clear();
                mIntoImages.add(rsLiveShowsPlanItemBean.showImg);

                // Within this screen, showId is set only here, from a chosen plan.
                mRqLiveShowsBean.showId = rsLiveShowsPlanItemBean.showId;
                mRqLiveShowsBean.goodsIds = rsLiveShowsPlanItemBean.goodsIds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
