/*
 * Collects follow-up reviews for the items of an earlier review. It loads the rows by type and
 * comment item id and lets the user attach photos to each row. On submit it uploads every row's
 * photos and sends them with the row data in one request. The submit icon stays hidden until a
 * non-empty row list arrives, and an empty reply shows the empty view instead. Camera and gallery
 * results reach a row's image list by request code, and a successful save posts an event, opens
 * the success screen and closes this one.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.ResponseZuiPingInitBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RqZuiPingBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsZuiPingBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsEvaluateSentZuiAdapter;
import cn.miritra.yctone.bean.BaseHeadResult;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.obvivia.utils.OssSyncUploadImage;
import com.utils.LG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 追评评价
 */
public class EvaluateSentReviewActivity extends AppActivity implements IObjectCallback {

    /**
     * Extra keys that startActivity writes and initData reads back.
     */
    public static String GoodsEvaluateSentZuiActivityType = "type";
    public static String GoodsEvaluateSentZuiActivityCommentId = "commentId";
    /**
     * Overwritten in initData, where a missing extra gives 0 instead of this initial 1.
     */
    private int type = 1;
    private String commentItemId;

    private RecyclerView xRecyclerView;
    private GoodsEvaluateSentZuiAdapter mAdapter;
    private EvaluatePresenters mPresenters;
    private ImageView mIvRight1;

    public static void startActivity(Activity activity, int type, String commentItemId) {
        Intent intent = new Intent(activity, EvaluateSentReviewActivity.class);
        intent.putExtra(GoodsEvaluateSentZuiActivityType, type);
        intent.putExtra(GoodsEvaluateSentZuiActivityCommentId, commentItemId);
        // Started for a result with request code 200.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra(GoodsEvaluateSentZuiActivityType, 0);
        commentItemId = getIntent().getStringExtra(GoodsEvaluateSentZuiActivityCommentId);
        // The activity also serves as the callback, so replies land in onSuccess and onError.
        mPresenters = new EvaluatePresenters(EvaluateSentReviewActivity.this, this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("发表追评");
        titleBar.addRightIcons(R.drawable.ct_fabu_goods_va, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeyBord(EvaluateSentReviewActivity.this);
                Map<Integer, ArrayList<String>> mapPhotos = new HashMap<>();
                // There are no checks here, so every row's image list is sent, keyed by row
                // position, even when it is empty.
                for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                    mapPhotos.put(i, mAdapter.getDataList().get(i).commImages);
                }
                //上传图片
                new OssSyncUploadImage(getAppActivity(), 1050, mapPhotos)
                        .setCallBack(getDialog(), new OssSyncUploadImage.CallBack() {
                            @Override
                            public void onCallBack(Map<Integer, ArrayList<String>> mapPhotos) {
                                // The uploader's map and the rows go together into a single
                                // follow-up request.
                                mPresenters.commentAdditionalComment(new RqZuiPingBean(mAdapter.getDataList(), mapPhotos));
                            }
                        });
            }
        });

        // Hidden until onSuccess confirms that at least one row exists.
        mIvRight1 = (ImageView) titleBar.getRightChild();
        mIvRight1.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view) {
        xRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new GoodsEvaluateSentZuiAdapter(this);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        // Loads the rows to review for the type and comment item id taken from the intent.
        mPresenters.commentAdditionalView(type, commentItemId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Codes 0 to size-1 are row positions for camera shots, and 233 and 666 are gallery
            // picks, where 666 clears the row's images first. Example: with 2 rows, code 1 adds
            // the new photo path to the second row.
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
            // Any exception is caught and logged, and the screen stays open.
            LG.e("CT=====GoodsEvaluateSentOrUpdateActivity========onActivityResult=============Exception=");
        }
    }


    //请求数据失败
    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    //请求数据成功
    @Override
    public void onSuccess(String tag, Object object, Class type) throws Exception {
        dismissDialog();
        // Ignores replies once the activity is finishing.
        if (this.isFinishing()) return;
        showContent();
        if (object instanceof RsZuiPingBean) {
            dismissDialog();
            RsZuiPingBean bean = (RsZuiPingBean) object;
            // Zero rows shows the empty view and keeps the submit icon hidden.
            if (bean.setInit().size() >= 1) {
                mIvRight1.setVisibility(View.VISIBLE);
                mAdapter.setDataList(bean.setInit());
            } else {
                showEmpty();
            }
        } else if (object instanceof BaseHeadResult) {
            if (((BaseHeadResult) object).resultIs) {
                // Posts an event built from the value 25 before the success screen opens and this
                // one closes.
                EventBean.width(25).post();
                EvaluateSuccessActivity.startActivity(this);
                finish();
            }
        }
    }

}
