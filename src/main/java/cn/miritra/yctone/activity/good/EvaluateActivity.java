/*
 * Lets the user rate a purchased item, write a review, mark it anonymous and attach up to four
 * photos, then submits it. Photos from the gallery picker, the camera or the preview screen
 * collect in the static mCurrImgs list, which the grid adapter renders. Submitting first sends one
 * upload request per photo through ajson. onSuccessOSSImage counts the successes and, after the
 * last one, builds a CommData with the collected image keys and posts the comment. A reply whose
 * head code is "1" broadcasts a GoodsOrderBean on EventBus and closes the screen.
 */
package cn.miritra.yctone.activity.good;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.CommData;
import com.miritra.base.app.bean.CommImage;
import cn.miritra.yctone.bean.GoodsOrderBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.dialog.DialogUtil;
import cn.miritra.yctone.view.pop.ImgsPop;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ct.utils.CTRatingBar;
import com.ct.xlistview.MyXListView;
import com.bramerel.photopicker.PhotoPicker;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.adapter.PhotoAdapter;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EvaluateActivity extends TitleActivity{
    /**
     * Request code for the camera intent; onActivityResult tests it before the resultCode-based
     * branch.
     */
    private static final int CAMERA = 0;
    private MyXListView mListView;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Static, so the chosen paths outlive one activity instance; PhotoAdapter renders this same
     * list object, which is why every change is followed by notifyDataSetChanged.
     */
    public static ArrayList<String> mCurrImgs = new ArrayList<>();
    private String orderGoodsId;
    private CTRatingBar mStartLayout;
    private EditText mEtContent;
    private CheckBox mCbAnon;
    private String goodsImg;
    /**
     * Output file of the latest camera launch, kept in a field so onActivityResult can inspect it
     * once the camera returns.
     */
    private File file;
    /**
     * Upload records gathered by onSuccessOSSImage and sent with the comment; cleared before each
     * submit.
     */
    private List<CommImage> images = new ArrayList<>();
    /**
     * Photo cap, used for the adapter, the picker count and the remaining-count message.
     */
    public static final int MAX = 4;
    private Button btn_addfoot;
    private Dialog dialogTwo;
    @Override
    protected int getLayoutId() {
        return R.layout.main_myxlistview;
    }

    @Override
    protected void initDatas() {
        orderGoodsId = getIntent().getStringExtra("orderGoodsId");
        goodsImg = getIntent().getStringExtra("goodsImg");
    }

    @Override
    protected String getSimpleTitle() {
        return "评价晒单";
    }

    @Override
    protected void initViews() {
        btn_addfoot = (Button) findViewById(R.id.btn_addfoot);
        btn_addfoot.setVisibility(View.VISIBLE);
        btn_addfoot.setText("提交");
        btn_addfoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(EvaluateActivity.this);
                String content = mEtContent.getText().toString();
                // Empty content blocks submission and refocuses the field; otherwise the photos
                // are uploaded before the comment is posted.
                if (StringUtils.isEmpty(content)) {
                    TSUtil.show("请输入评论内容");
                    mEtContent.requestFocus();
                } else {
                    uploadImgs();
                }
            }
        });

        mListView = (MyXListView) findViewById(R.id.x_list_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 95);
        mListView.setLayoutParams(layoutParams);
        View headView = LayoutInflater.from(this).inflate(R.layout.act_evaluate, null);
        // The list has no rows (null adapter); the inflated header carries the whole form, so
        // pull-to-refresh and load-more are off.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.addHeaderView(headView);
        mListView.setAdapter(null);

        mStartLayout = (CTRatingBar) headView.findViewById(R.id.id_star);

        recyclerView = (RecyclerView) headView.findViewById(R.id.recycler_view);
        // The adapter is built over mCurrImgs itself with the MAX limit, and the grid lays its
        // cells out in four columns.
        photoAdapter = new PhotoAdapter(this, mCurrImgs,false,MAX);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the photo count lies just past the last photo and opens the
                // add popup; with 2 photos, taps at 0 or 1 open the preview and a tap at 2 adds.
                // Delete is enabled in the preview, so its result replaces the list.
                if (position == (mCurrImgs == null ? 0 : mCurrImgs.size())) {
                    showPop(null);
                } else {
                    PhotoPreview.builder().setShowDeleteButton(true).setPhotos(mCurrImgs).setCurrentItem(position).start(EvaluateActivity.this);
                }
            }
        }));
        ImageView imageView = (ImageView) headView.findViewById(R.id.id_iv_evaluate_icon);
        BitmapManager.displayImageView(imageView, goodsImg, R.drawable.c_ef);
        mEtContent = (EditText) headView.findViewById(R.id.id_et_content);
        mCbAnon = (CheckBox) headView.findViewById(R.id.id_cb_anonymous);
    }

    @Override
    protected void setViewDatas() {
        // Rating starts at five stars; submit sends whatever count is then selected.
        mStartLayout.setCountSelected(5);
    }

    @Override
    protected void initEvents() {
        // Starts with no uploaded image records.
        images.clear();
    }

    @Override
    protected void initNet() {

    }
    private ImgsPop pop;
    public void showPop(View v) {
        // The guard uses the literal 4, which matches MAX.
        if (mCurrImgs.size() >= 4) {
            TSUtil.show("最多只能添加4张");
        } else {
            // 选择图片的
            pop = new ImgsPop(this);
            pop.setOnServerClickLintener(new ImgsPop.OnServerClickLintener() {
                @Override
                public void onGralleryClick() {
                    // The picker is limited to the free slots: with 1 photo chosen, at most 3
                    // more.
                    PhotoPicker.builder().setPhotoCount(MAX - mCurrImgs.size()).setShowCamera(false).setPreviewEnabled(false).start(EvaluateActivity.this);
                }

                @Override
                public void onCameraClick() {
                    if (PhoneUtils.isSDcardExist()) {
                        // 3.调用系统的拍照意图，得到图片
                        try {
                            // New file that the camera is told to write into via EXTRA_OUTPUT; if
                            // creating it throws, the error is only printed and no camera starts.
                            file = StringUtils.creatImageFile();
                            // 3.1.1调用系统的拍照意图
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 3.1.2设置图片保存路径
                            Uri uri = Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // 3.1.3开始
                            startActivityForResult(intent, CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TSUtil.show("没有内存卡");
                    }
                }
            });
            pop.setMsg("亲，您还可以上传" + (MAX - mCurrImgs.size()) + "张图片。");
            pop.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA) {
            // resultCode is not checked here; a shot is kept only if the file exists and holds
            // more than 100 bytes, so a capture that wrote nothing adds no path.
            if (file != null && file.exists() && file.length() > 100) {
                String path = file.getPath();
                mCurrImgs.add(path);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                // 666 为预览返回，用返回的列表替换当前图片
                if (requestCode == 666) {
                    mCurrImgs.clear();
                }
                // The paths arrive under SELECTED_PHOTOS; for code 233 they are added after the
                // photos already chosen.
                mCurrImgs.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The title-bar back button and system back both ask for confirmation; only the dialog's
     * confirm listener finishes the activity.
     */
    @Override
    protected void onLeftClick(View v) {
        showLeftPop();
    }

    @Override
    public void onBackPressed() {
        showLeftPop();
    }

    private void showLeftPop() {
        dialogTwo = DialogUtil.two(this, "亲，评价还未完成，您确定要离开？", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTwo.dismiss();
                finish();
            }
        });
        dialogTwo.show();
    }

    private void uploadImgs() {
        if (dialog != null) {
            dialog.show();
        }
        // Cleared so a repeated submit does not send keys from an earlier attempt along with the
        // new ones.
        images.clear();
        if (mCurrImgs.size() > 0) {
            // One upload request per chosen path; the comment itself is posted later, from
            // onSuccessOSSImage, once every upload has succeeded.
            for (int i = 0; i < mCurrImgs.size(); i++) {
                // 1 上传图片
                ajson.ossPostPolicyGetOssPolicy(1150, mCurrImgs.get(i));
            }
        } else {
            // With no photos, the comment is posted at once with an empty image list.
            setCommitText();
        }
    }

    private void setCommitText() {
        String content = mEtContent.getText().toString();
        // The anonymous flag becomes "1" or "0" and the star count a string; a checked box and 4
        // stars give CommData("1", content, images, "4").
        CommData data = new CommData(mCbAnon.isChecked() ? "1" : "0", content, images, mStartLayout.getCountSelected()+"");
        ajson.goodsCommentcreateorderGoods(orderGoodsId, data);
    }

    @Override
    public void netRequestFialed() {
        dismissDialog();
    }

    @Override
    public void netRequestSuccessed(String json, Object objs) {
        super.netRequestSuccessed(json, objs);
        // 提交评论
        if (objs instanceof CommData) {
            try {
                // Dismisses the progress dialog before the reply is parsed.
                netRequestFialed();
                JSONObject jsonObject=new JSONObject(json);
                JSONObject jsonObject2=jsonObject.getJSONObject("head");
                String code=jsonObject2.getString("code");
                // A head code of "1" means success; a missing field or bad JSON is caught and only
                // printed, which leaves the screen open.
                if ("1".equals(code)) {
                    TSUtil.show("评价成功");
                    // Posts a GoodsOrderBean so EventBus subscribers can react to the new review.
                    EventBus.getDefault().post(new GoodsOrderBean());
                    finish();
                } else {
                    TSUtil.show("评价失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Number of successful uploads in the current submit; reset when it reaches the photo count.
     */
    private int iadd = 0;

    @Override
    public void onSuccessOSSImage(String json, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // The full URL is only logged; each record stores the bare object key in all three paths.
        String avatarUrl = Keys.AliyunOssImageNetIp + putObjectRequest.getObjectKey();
        LG.e("CT===OSS=======" + avatarUrl);
        iadd++;
        String ur = putObjectRequest.getObjectKey() + "";
        CommImage img = new CommImage();
        img.middlePath = ur;
        img.thumbPath = ur;
        img.sourcePath = ur;
        images.add(img);
        // Submits once the counter equals the number of chosen photos: with 3 photos, the third
        // success posts the comment.
        if (mCurrImgs.size() == iadd) {
            iadd = 0;
            setCommitText();
        }
    }

}
