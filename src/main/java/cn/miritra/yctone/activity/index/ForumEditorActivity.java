/*
 * Lets the user write a forum post with a title, a body and up to MAX images, then publishes it to
 * the category given by the "catId" extra. Images come from a gallery picker or the camera and are
 * kept as file paths in the static list mCurrImgs, which the grid adapter reads directly. Tapping
 * a grid tile opens a preview, and results from the picker, camera and preview all return through
 * onActivityResult. On send, once both text fields are non-empty, each path is handed to
 * ajson.ossPostPolicyGetOssPolicy, and onSuccessOSSImage counts finished uploads in iadd,
 * collecting object keys into images. When the count matches the number of selected paths,
 * setCommitText submits the post; a response with head code "1" is broadcast on EventBus and the
 * screen closes.
 */
package cn.miritra.yctone.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.bean.ArticleImage;
import cn.miritra.yctone.bean.ArticleResData;
import cn.miritra.yctone.utils.FileUtil;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.ClearEditText;
import cn.miritra.yctone.view.pop.ImgsPop;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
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

public class ForumEditorActivity extends BaseActivity {
    private ClearEditText mEtTitle;
    private EditText mEtContent;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Static, so every instance shares it; initDatas replaces it with a new empty list. The
     * adapter is built on this same list, so every add or clear must be followed by
     * notifyDataSetChanged.
     */
    public static ArrayList<String> mCurrImgs;
    /**
     * Caps how many images can be attached and also sets the number of grid columns.
     */
    public static final int MAX = 4;
    /**
     * Target file for a camera capture, created before the camera starts and checked again in
     * onActivityResult.
     */
    private File file;
    private static final int CAMERA = 0;
    /**
     * Object keys of the images uploaded in the current round, sent along with the post.
     */
    private List<ArticleImage> images = new ArrayList<ArticleImage>();
    private String catId;
    private int size;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forum_editor);
    }

    @Override
    protected void initDatas() {
        catId = getIntent().getStringExtra("catId");
        FileUtil.delAppDir();
        mCurrImgs = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        mEtTitle = (ClearEditText) findViewById(R.id.id_edt_title);
        mEtContent = (EditText) findViewById(R.id.id_edt_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is given mCurrImgs itself rather than a copy, so later changes to the list
        // show on the next notify.
        photoAdapter = new PhotoAdapter(this, mCurrImgs, true, MAX);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(MAX, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 选择图片
                if (position == (mCurrImgs == null ? 0 : mCurrImgs.size())) {
                    // Positions 0 to size-1 are images and position equal to size is treated as
                    // the add tile; with 2 images, tapping position 2 opens the source chooser and
                    // tapping 0 or 1 opens the preview.
                    openPop();
                } else {
                    // The preview is opened with deletion enabled, so the list it returns can be
                    // shorter than the one passed in.
                    PhotoPreview.builder()
                            .setShowDeleteButton(true)
                            .setPhotos(mCurrImgs)
                            .setCurrentItem(position)
                            .start(ForumEditorActivity.this);
                }
            }
        }));
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        findViewById(R.id.id_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(ForumEditorActivity.this);
                String mTitle = mEtTitle.getText().toString();
                String content = mEtContent.getText().toString();
                // The title is checked before the body, and uploading starts only when both are
                // non-empty.
                if (StringUtils.isEmpty(mTitle)) {
                    TSUtil.show("请输入评论标题");
                    mEtTitle.requestFocus();
                } else if (StringUtils.isEmpty(content)) {
                    TSUtil.show("请输入评论内容");
                    mEtContent.requestFocus();
                } else {
                    uploadImgs();
                }
            }
        });
    }

    @Override
    protected void initNet() {

    }

    protected void openPop() {
        // With 4 images already attached this shows the limit toast and no chooser opens.
        if (mCurrImgs.size() >= MAX) {
            TSUtil.show("最多只能添加" + MAX + "张");
            return;
        }
        ImgsPop pop = new ImgsPop(this);
        pop.setOnServerClickLintener(new ImgsPop.OnServerClickLintener() {
            @Override
            public void onGralleryClick() {
                // Only the remaining slots can be picked; with 1 image attached the picker allows
                // 3, and the chosen paths come back through onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(MAX - mCurrImgs.size())
                        .setShowCamera(false)
                        .setPreviewEnabled(false)
                        .start(ForumEditorActivity.this);
            }

            @Override
            public void onCameraClick() {
                if (PhoneUtils.isSDcardExist()) {
                    try {
                        // The file is created before the intent so the camera has a path to write
                        // to; if creation throws, the trace is printed and the camera is not
                        // launched.
                        file = StringUtils.creatImageFile();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 操作拍照
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));// 设置指定路径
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA) {
            // resultCode is not checked here, so acceptance rests on the file alone; it must exist
            // and be larger than 100 bytes, which keeps an empty placeholder from a cancelled
            // capture out of the list.
            if (file != null && file.exists() && file.length() > 100) {
                String path = file.getPath();
                mCurrImgs.add(path);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666) && data != null) {
            // 666: 预览返回，以返回的列表替换当前图片
            if (requestCode == 666) {
                // Clearing first makes the preview's returned list replace the current one, so
                // deletions made there take effect.
                mCurrImgs.clear();
            }
            mCurrImgs.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts uploads finished in the current round and is set back to 0 only once every image has
     * reported.
     */
    private int iadd = 0;

    private void uploadImgs() {
        if (dialog != null)
            dialog.show();
        // Cleared so that a second send does not carry keys from an earlier round.
        images.clear();
        if (mCurrImgs.size() > 0) {
            for (int i = 0; i < mCurrImgs.size(); i++) {
                // One request is made per path, in list order; with no images the post is
                // submitted straight away.
                ajson.ossPostPolicyGetOssPolicy(1150, mCurrImgs.get(i));
            }
        } else {
            setCommitText();
        }
    }

    protected void setCommitText() {
        String mContent = mEtContent.getText().toString();
        String mTitle = mEtTitle.getText().toString();
        // The body text fills both of the first two constructor arguments, and userId and userType
        // are inherited fields.
        ArticleResData data = new ArticleResData(mContent, mContent, mTitle, userId, userType, images);
        // The ArticleResData is passed as the command, and netRequestSuccessed identifies the
        // create response by a command of that type.
        ajson.bbsArticlecreateartCatId_(catId, data);
    }

    @Override
    public void netRequestFialed() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void netRequestSuccessed(String response, Object command) {
        super.netRequestSuccessed(response, command);
        // Responses with any other command type are left to the superclass.
        if (command instanceof ArticleResData) {
            ArticleResData data = (ArticleResData) command;
            try {
                JSONObject obj = new JSONObject(response);
                JSONObject head = obj.getJSONObject("head");
                String code = head.getString("code");
                // Only head code "1" counts as success. The posted ArticleResData is what
                // NewElietFragment listens for in order to reload its list.
                if ("1".equals(code)) {
                    EventBus.getDefault().post(data);
                    TSUtil.show("发表成功");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccessOSSImage(String response, PutObjectRequest request, PutObjectResult result) {
        // The full URL is only logged, while the stored image uses the bare object key.
        String avatarUrl = Keys.AliyunOssImageNetIp + request.getObjectKey();
        LG.e("CT===OSS=======" + avatarUrl);
        iadd++;

        String ur = request.getObjectKey()+"";
        // The same object key fills all three ArticleImage fields.
        ArticleImage img = new ArticleImage(ur, ur, ur);
        images.add(img);
        // 所有图片上传完成后再提交帖子
        if (mCurrImgs.size() == iadd) {
            // The counter is reset before committing so the next round starts from zero; with 3
            // images, the third callback brings iadd to 3, matching the size, and the post is
            // submitted.
            iadd = 0;
            setCommitText();
        }
    }
}
