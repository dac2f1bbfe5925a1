/*
 * Lets the user write a new product review or edit an existing one, and a comment item id other
 * than -1 switches the title, the loading request and the submit request between the two modes.
 * Startup reads the launch extras, builds the presenter with this activity as its callback, and
 * loads the review rows into the adapter, which holds each row's scores, text and image list.
 * Camera and gallery results come back through onActivityResult and are written into the matching
 * row's image list. Submitting checks the rows, uploads every row's images keyed by row index,
 * then sends a create or an update request. onSuccess either shows the loaded rows or finishes
 * after a save.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.RqSentBeanV2;
import cn.miritra.yctone.activity.goods.evaluate.bean.RqSentUpdateBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentCreateBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentViewBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsSentInitBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsEvaluateSentAdapter;
import cn.miritra.yctone.bean.BaseHeadDateResult;
import cn.miritra.yctone.bean.BaseHeadResult;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.obvivia.utils.OssSyncUploadImage;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *   评价晒单
 */
public class EvaluateSentOrUpdateActivity extends AppActivity implements IObjectCallback {

    /**
     * Intent extra keys shared by startActivity and initData, so both sides must use these same
     * constants.
     */
    public static String COMMENT_TRIGGER_ID = "commentTriggerId";
    public static String COMMENT_TRIGGER_TYPE = "commentTriggerType";
    public static String COMMENT_ITEM_ID = "commentItemId";//晒单id
    public static String SUPPER_ID = "supperId";

    private String commentTriggerType;
    private String commentTriggerId;
    private String supperId;
    /**
     * -1 means a new review; any other value is the id of an existing review to edit.
     */
    private int commentItemId = -1;//晒单id

    private RecyclerView xRecyclerView;
    private GoodsEvaluateSentAdapter mAdapter;
    private EvaluatePresenters mPresenters;

    /**
     * Launches without the SUPPER_ID extra, so initData reads supperId back as null.
     */
    public static void startActivity(Activity activity, String commentTriggerType, String commentTriggerId, int commentItemId) {
        startActivity(activity, commentTriggerType, commentTriggerId, commentItemId, null);
    }

    public static void startActivity(Activity activity, String commentTriggerType, String commentTriggerId,
                                     int commentItemId, String supperId) {
        Intent intent = new Intent(activity, EvaluateSentOrUpdateActivity.class);
        // Concatenating with an empty string stores the text "null" instead of a null reference
        // when an argument is null.
        intent.putExtra(COMMENT_TRIGGER_TYPE, "" + commentTriggerType);
        intent.putExtra(COMMENT_TRIGGER_ID, "" + commentTriggerId);
        // Added only when non-empty; when it is absent, getStringExtra returns null on the
        // receiving side.
        if (!BaseStringUtils.isEmpty(supperId)) intent.putExtra(SUPPER_ID, "" + supperId);
        intent.putExtra(COMMENT_ITEM_ID, commentItemId);
        // Started for a result with request code 200; a saved edit answers with result code 201
        // and the comment item id (see onSuccess).
        activity.startActivityForResult(intent, 200);
    }

    private ImageView mIvRight1;

    @Override
    public Object getContentLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        commentTriggerType = getIntent().getStringExtra(COMMENT_TRIGGER_TYPE);
        commentTriggerId = getIntent().getStringExtra(COMMENT_TRIGGER_ID);
        supperId = getIntent().getStringExtra(SUPPER_ID);
        // Defaults to -1, so a launch without this extra behaves as a new review.
        commentItemId = getIntent().getIntExtra(COMMENT_ITEM_ID, -1);
        // The activity is passed both as the Activity and as the IObjectCallback, so request
        // replies can reach onSuccess and onError below.
        mPresenters = new EvaluatePresenters(EvaluateSentOrUpdateActivity.this, this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // Reads commentItemId, so it depends on initData having already run.
        titleBar.setTitle(commentItemId != -1 ? "修改评价" : "评价晒单");
        titleBar.addRightIcons(R.drawable.ct_fabu_goods_va, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeyBord(EvaluateSentOrUpdateActivity.this);
                Map<Integer, ArrayList<String>> map = new HashMap<>();

                // Every row is checked before any upload starts, and the first rule that fails
                // shows a toast and stops the submit. Example: a row with scoreDuf 3 and empty
                // content is rejected, while a row with scoreDuf 4 and empty content passes.
                for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                    if (mAdapter.getDataList().get(i).scoreDuf <= 3
                            && TextUtils.isEmpty(mAdapter.getDataList().get(i).content)) {
                        TSUtil.show("麻烦您填写评价建议，帮助小店提供更好的产品以及服务!");
                        return;

                    } else if (commentItemId == -1 && mAdapter.getDataList().get(mAdapter.getDataList().size() - 1).storeScore == 0) {
                        TSUtil.show("请选择店铺评分");
                        return;

                    } else if (commentItemId == -1 && mAdapter.getDataList().get(mAdapter.getDataList().size() - 1).storeWuliu == 0) {
                        TSUtil.show("请选择物流评分");
                        return;
                    }
                    // Keys are row positions, matching the order of getDataList.
                    map.put(i, mAdapter.getDataList().get(i).commImages);
                }
                //上传图片
                new OssSyncUploadImage(getAppActivity(), 1050, map)
                        .setCallBack(getDialog(), new OssSyncUploadImage.CallBack() {
                            @Override
                            public void onCallBack(Map<Integer, ArrayList<String>> map) {
                                if (commentItemId == -1) {//新建晒单
                                    mPresenters.commentCreate(new RqSentBeanV2(mAdapter.getDataList(), supperId, map));
                                } else {
                                    // Edits send the existing comment item id in place of
                                    // supperId.
                                    mPresenters.commentUpdate(new RqSentUpdateBean(mAdapter.getDataList(), commentItemId, map));
                                }
                            }
                        });

            }
        });

        // Takes the title bar's right child as the submit icon and hides it until onSuccess has
        // loaded rows.
        mIvRight1 = (ImageView) titleBar.getRightChild();
        mIvRight1.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        xRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is built with the same commentItemId that drives the title and the requests.
        mAdapter = new GoodsEvaluateSentAdapter(this, commentItemId);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        // New reviews load by trigger type and trigger id; edits load by the existing comment item
        // id.
        if (commentItemId == -1) {
            mPresenters.commentCreateView(commentTriggerType, commentTriggerId);
        } else {
            mPresenters.commentViewUpdate(commentItemId);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request codes from 0 to size-1 are row positions. With 3 rows, codes 0, 1 and 2 are
            // camera results for that row, and the photo path comes from that row's grid adapter;
            // 233 or 666 fall through to the gallery branch.
            if (requestCode >= 0 && requestCode <= mAdapter.getDataList().size() - 1 && resultCode == Activity.RESULT_OK) {
                //当点击+的时候进行拍照
                String currentPhotoPath = mAdapter.getIntegerGirdPhotoAdapterRecyclerViewMap(requestCode)
                        .getImageCaptureManagerCurrentPhotoPath();
                mAdapter.getDataList().get(requestCode).commImages.add(currentPhotoPath);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
                if (null != data) {
                    //点击相册
                    int posi = data.getIntExtra("EXTRA_ListPostion", 0);
                    LG.e(posi + "conActivityResult");
                    if (requestCode == 666) {
                        mAdapter.getDataList().get(posi).commImages.clear();
                    }
                    ArrayList<String> pickedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    mAdapter.getDataList().get(posi).commImages.addAll(pickedPhotos);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a position outside the list or a missing photo list, is
            // caught and only logged, and the screen stays open.
            LG.e("CT=====GoodsEvaluateSentOrUpdateActivity========onActivityResult=============Exception=");
        }
    }


    //请求数据失败
    @Override
    public void onError(Exception e) throws Exception {
        // Hides the progress dialog and swaps in the error view.
        dismissDialog();
        showNetOrDataError();
    }

    //请求数据成功
    @Override
    public void onSuccess(String tag, Object object, Class type) throws Exception {
        dismissDialog();
        // Replies that arrive after the activity has started finishing are ignored.
        if (this.isFinishing()) return;
        showContent();
        if (object instanceof RsCommentCreateBean || object instanceof RsCommentViewBean) {
            // Either kind of initial data reveals the submit icon that initTitle hid.
            mIvRight1.setVisibility(View.VISIBLE);

            if (object instanceof RsCommentCreateBean) {
                RsCommentCreateBean bean = (RsCommentCreateBean) object;
                mAdapter.setDataList(bean.setInit());
            } else {
                RsCommentViewBean bean = (RsCommentViewBean) object;
                mAdapter.setDataList(bean.setInit());
            }
        } else if (object instanceof BaseHeadResult) {
            // A reply with resultIs false leaves the screen as it is.
            if (((BaseHeadResult) object).resultIs) {

                EvaluateSuccessActivity.startActivity(this);
                finish();
            }
        } else if (object instanceof BaseHeadDateResult) {
            // Returns the comment item id to the caller with result code 201, then closes.
            BaseHeadDateResult bean = (BaseHeadDateResult) object;
            if (bean != null) {
                //晒单id
                Intent intent = new Intent();
                intent.putExtra(COMMENT_ITEM_ID, bean.commentItemId);
                setResult(201, intent);

                finish();
            }
        }
    }
}
