/*
 * Lets the user write a forum post with a title counted against 30 characters, one cover photo, a
 * category from a server list and a rich-text body that mixes text and images. Publishing runs as
 * a chain of callbacks: the cover is uploaded to OSS first, its success starts one upload per body
 * image, and once every body image has come back the post is saved with local image paths swapped
 * for remote URLs. The MAX flag is set before the photo chooser opens and decides whether a picked
 * photo becomes the cover or goes into the editor. Leaving the screen stores a draft in shared
 * preferences, which is restored after the editor has been laid out.
 */
package cn.miritra.yctone.activity.index.qiugou;

import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleCatsBean;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.pop.ImgsPop;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ct.pickerview.OptionsPopupWindow;
import com.ct.utils.CTStringHelp;
import com.ct.xrichtext.RichTextEditor;
import com.bramerel.photopicker.PhotoPicker;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.adapter.PhotoAdapter;
import com.bramerel.photopicker.utils.ImageCaptureManager;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.LG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AFaTieActivity extends TitleActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView item_tv_select;
    private RichTextEditor et_new_content;

    /**
     * Counts finished body-image uploads; onSuccessOSSImage compares it with the size of
     * mCurrImgsimagePath to tell when every body image has returned.
     */
    private int iadd = 0;
    /**
     * Category names shown in the picker, index-aligned with bbsArticleCats so that a picked index
     * can be mapped back to its catId.
     */
    private ArrayList<String> relationItems = new ArrayList<>();
    /**
     * One single-entry map per body image, from local path to remote URL, which getString uses to
     * rewrite the body.
     */
    private ArrayList<Map<String, String>> mCurrImgsContentMap = new ArrayList<>();

    private EditText ed_miaoshu;
    private TextView tv_numzi;

    /**
     * Cover photo paths; the adapter displays this same list, and after the cover upload it holds
     * the OSS object key instead of a local path.
     */
    private ArrayList<String> mCurrImgs = new ArrayList<String>();
    private ArrayList<String> mCurrImgsContent = new ArrayList<String>();
    /**
     * Set to 1 by a tap on the cover grid and to 2 by the add-image button; onActivityResult reads
     * it to route the returned photo.
     */
    private int MAX = 2;//阀值 1>一张，2>编辑富文本添加

    private PhotoAdapter photoAdapter;
    private ImageCaptureManager imageCaptureManager = null;//拍照

    private int mScreenWidth, mScreenHeight;

    private List<BBsArticleCatsBean.bbsArticleCatsS> bbsArticleCats;
    private String catId;
    private String articleType;

    /**
     * Remote URLs appended in the order uploads finish, paired by index with mCurrImgsimagePath,
     * which holds local paths in the order their uploads were requested.
     */
    private ArrayList<String> mCurrImgsimagePathNet = new ArrayList<String>();
    private ArrayList<String> mCurrImgsimagePath = new ArrayList<String>();

    private OptionsPopupWindow pwOptions1;
    private ImgsPop pop;
    private boolean isLastImg = true;
    /**
     * Shared-preferences key for the draft; it is cleared once the server confirms the save.
     */
    public static final String A_faTieActivityStringObject = "A_faTieActivityStringObject";

    /**
     * Intent extra keys read in initDatas for the starting category id and article type.
     */
    public static final String A_faTieActivitycatId = "A_faTieActivitycatId";
    public static final String A_faTieActivityarticleType = "A_faTieActivityarticleType";

    @Override
    protected int getLayoutId() {
        return R.layout.a_fatie_act;
    }

    @Override
    protected void initDatas() {
        mScreenWidth = CTStringHelp.getScreenWidth(this);
        mScreenHeight = CTStringHelp.getScreenHeight(this);

        // The right title icon acts as the publish button; it starts greyed out, and
        // judgeTextIsNull swaps its image as the form fills.
        mIvRight1.setVisibility(View.VISIBLE);
        mIvRight1.setImageResource(R.drawable.ct_group_sel_no);

        mIvRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing starts only when all four parts are filled, which also ensures
                // mCurrImgs has an element for get(0). The "iamge0" tag comes back at the end of
                // the json given to onSuccessOSSImage and marks this upload as the cover.
                if (judgeTextIsNull()) {
                    showDialog();
                    String illex = "iamge0";
                    ajson.ossPostPolicyGetOssPolicyP(illex, 1050, mCurrImgs.get(0));
                }
            }
        });
        // The left title button goes through onBackPressed, so the draft is saved there too.
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // catId is overwritten later when the user picks a category from the popup.
        catId = getIntent().getStringExtra(A_faTieActivitycatId);
        articleType = getIntent().getStringExtra(A_faTieActivityarticleType);
    }

    @Override
    protected String getSimpleTitle() {
        return "发帖";
    }

    @Override
    protected void initViews() {


        ed_miaoshu = (EditText) findViewById(R.id.ed_miaoshu);
        tv_numzi = (TextView) findViewById(R.id.tv_numzi);

        ed_miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows start + count of the latest change; for example, typing a
                // fifth character gives start 4, count 1, so "(5/30)字". Above 30 the text turns
                // red, but input is not blocked.
                int zon = start + count;
                tv_numzi.setText("(" + zon + "/30)字");

                if (zon <= 30) {
                    tv_numzi.setTextColor(Color.parseColor("#cccccc"));
                } else if (zon > 30) {
                    tv_numzi.setTextColor(Color.RED);
                }
                judgeTextIsNull();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter wraps mCurrImgs itself, so editing that list and then calling
        // notifyDataSetChanged refreshes the grid.
        photoAdapter = new PhotoAdapter(this, mCurrImgs, true, 1);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Any tap on the cover grid routes the next chosen photo to the cover list
                        // rather than the editor.
                        MAX = 1;

                        int size = mCurrImgs == null ? 0 : mCurrImgs.size();
                        // A position one past the last photo opens the chooser; any other position
                        // opens a preview of the cover list with a delete button.
                        if (position == size) {
                            openPop();
                        } else {
                            PhotoPreview.builder()
                                    .setShowDeleteButton(true)
                                    .setPhotos(mCurrImgs)
                                    .setCurrentItem(position)
                                    .start(AFaTieActivity.this);
                        }
                    }
                })
        );

        item_tv_select = (TextView) findViewById(R.id.item_tv_select);
        item_tv_select.setOnClickListener(this);

        et_new_content = (RichTextEditor) findViewById(R.id.et_new_content);
        et_new_content.setCTTextWatcher(new RichTextEditor.CTTextWatcher() {
            @Override
            public void onTextChanged() {
                judgeTextIsNull();
            }
        });

        // Restoring is posted to the editor's queue so it runs after layout, before images are
        // inserted at screen size.
        et_new_content.post(new Runnable() {
            @Override
            public void run() {
                getSharedPreferencesData();
            }
        });
        findViewById(R.id.tv_add_tup).setOnClickListener(this);

    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // Requests the category list; the reply arrives as BBsArticleCatsBean in
        // netRequestSuccessed.
        ajson.bbsArticlecreat(catId, articleType);
    }

    @Override
    public void netRequestFialed() {
        dismissDialog();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        try {
            super.netRequestSuccessed(json, obj);
            if (obj instanceof BBsArticleCatsBean) {
                BBsArticleCatsBean bean = (BBsArticleCatsBean) obj;
                BBsArticleCatsBean.Data data = bean.data;
                bbsArticleCats = data.bbsArticleCats;
                // Names are appended in server order, which keeps relationItems index-aligned with
                // bbsArticleCats.
                for (int i = 0; i < bbsArticleCats.size(); i++) {
                    relationItems.add("" + bbsArticleCats.get(i).catName);
                }
            } else if (obj instanceof BaseResultImage) {
                BaseResultImage bean = (BaseResultImage) obj;
                // A BaseResultImage reply means the post was saved: the draft is removed, result
                // code 500 goes back to the caller and the screen closes. Exceptions in either
                // branch are only printed.
                SPUtils.clearPutString(this, A_faTieActivityStringObject);
                dialog.dismiss();
                TSUtil.show("" + bean.data.msg);
                setResult(500);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onSuccessOSSImage(String json, final PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // The public URL is the configured host prefix plus the uploaded object key.
        String url = Keys.AliyunOssImageNetIp + putObjectRequest.getObjectKey();
        LG.e("CT===OSS=======" + url);
        String contentObj = "";
        if (json.endsWith("iamge0")) {//上传封面
            // The cover list is replaced by the object key, so the later save sends the key rather
            // than the local path.
            mCurrImgs.clear();
            mCurrImgs.add(putObjectRequest.getObjectKey());

            contentObj = "" + getEditData();
            // The body is serialized and split into segments; each segment containing "<img" is an
            // inline image whose src is a local path that still has to be uploaded.
            List<String> textList = CTStringHelp.cutStringByImgTag(contentObj);

            // Both lists are cleared so that a repeated publish starts from an empty set of body
            // images.
            mCurrImgsimagePath.clear();
            mCurrImgsimagePathNet.clear();
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                if (text.contains("<img")) {
                    String imagePath = CTStringHelp.getImgSrc(text);
                    mCurrImgsimagePath.add(imagePath);
                    ajson.ossPostPolicyGetOssPolicyP("iamge1", 1050, imagePath);
                }
            }
            // With no body images no further upload callback will come, so the post is saved at
            // once with the body unchanged.
            if (mCurrImgsimagePath.size() <= 0) {
                ajson.bbsArticlecreatSave(catId, articleType, "" + ed_miaoshu.getText(), "" + getString(), mCurrImgs.get(0));
            }
        } else if (json.endsWith("iamge1")) {//多图
            // Example: with two body images, two "iamge1" uploads start; after the second returns,
            // iadd is 2, equal to the list size, and the save runs.
            mCurrImgsimagePathNet.add("" + url);
            iadd++;
            if (mCurrImgsimagePath.size() == iadd) {
                mCurrImgsContentMap.clear();
                // Pairs the i-th requested local path with the i-th finished URL; an index error
                // is printed and that image is left out of the map.
                for (int i = 0; i < mCurrImgsimagePath.size(); i++) {
                    try {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(mCurrImgsimagePath.get(i), "" + mCurrImgsimagePathNet.get(i));
                        mCurrImgsContentMap.add(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ajson.bbsArticlecreatSave(catId, articleType, "" + ed_miaoshu.getText(), "" + getString(), mCurrImgs.get(0));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_tv_select:
                setOptionsPopupWindow();
                break;
            case R.id.tv_add_tup:
                // The add-image button sends the next chosen photo into the rich-text editor.
                MAX = 2;
                openPop();
                break;
        }
    }

    /**
     * 创建并显示条件选择器
     **/
    public void setOptionsPopupWindow() {

        // The popup is built only once, on the first tap after categories have loaded; later taps
        // reuse it.
        if (relationItems != null && relationItems.size() > 0) {
            if (pwOptions1 == null) {

                pwOptions1 = new OptionsPopupWindow(this);
                //选项1
                pwOptions1.setPicker(relationItems);
                //设置标签
                pwOptions1.setLabels("");
                pwOptions1.setSelectOptions(0);
                //监听确定选择按钮
                pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        try {
                            // options1 indexes both relationItems and bbsArticleCats, so the shown
                            // name and the stored catId always come from the same category.
                            String tx = relationItems.get(options1);
                            item_tv_select.setText(tx);
                            catId = bbsArticleCats.get(options1).catId;//取分类对应的id
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        judgeTextIsNull();
                    }
                });
            }

            pwOptions1.showAtLocation(item_tv_select, Gravity.BOTTOM, 0, 0);

        } else {
            // While the list is still empty, the categories are requested again and the user has
            // to tap once more after they arrive.
            ajson.bbsArticlecreat(catId, articleType);
        }

    }

    private void openPop() {
        // A new chooser is built on each call; its gallery choice passes 1 and its camera choice
        // passes 0 to openCameraOrGrallery.
        pop = new ImgsPop(this);
        pop.setOnServerClickLintener(new ImgsPop.OnServerClickLintener() {
            @Override
            public void onGralleryClick() {
                openCameraOrGrallery(1);
            }

            @Override
            public void onCameraClick() {
                openCameraOrGrallery(0);
            }

        });
        pop.setMsg(null);
        pop.show();
    }


    /**
     * Type 0 starts the camera only when storage is present; any other value opens the gallery
     * picker limited to one photo, with its camera and preview turned off.
     */
    protected void openCameraOrGrallery(int type) {
        if (type == 0) {
            //拍照
            if (PhoneUtils.isSDcardExist()) {
                imageCaptureManager = new ImageCaptureManager(this);
                try {
                    // Launch camera activity in this system.
                    imageCaptureManager.start(imageCaptureManager.dispatchTakePictureIntent(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                TSUtil.show("没有内存卡");
            }
        } else {
            //相册
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setPreviewEnabled(false).start(this);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //拍照
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The camera result relies on the imageCaptureManager created in openCameraOrGrallery,
            // which holds the path of the photo taken.
            String path = imageCaptureManager.getCurrentPhotoPath();
            if (MAX == 1) {
                mCurrImgs.add(path);
                photoAdapter.notifyDataSetChanged();
            } else { //编辑器插入图片
                // The editor is measured before each insert, as insertImage is given the screen
                // size to scale the image.
                et_new_content.measure(0, 0);
                mCurrImgsContent.clear();
                mCurrImgsContent.add(path);

                if (mCurrImgsContent != null && mCurrImgsContent.size() > 0) {
                    for (int i = 0; i < mCurrImgsContent.size(); i++) {
                        et_new_content.insertImage(mCurrImgsContent.get(i), mScreenWidth, mScreenHeight);
                    }
                }
            }
            judgeTextIsNull();

        } else if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                if (MAX == 1) {
                    // For request code 666 the returned photos replace the whole cover list; for
                    // 233 they are appended to it.
                    if (requestCode == 666) {//预览
                        mCurrImgs.clear();
                    }
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    mCurrImgs.addAll(photos);
                    photoAdapter.notifyDataSetChanged();
                } else { //编辑器插入图片
                    et_new_content.measure(0, 0);
                    mCurrImgsContent.clear();
                    mCurrImgsContent = data.getStringArrayListExtra("SELECTED_PHOTOS");

                    if (mCurrImgsContent != null && mCurrImgsContent.size() > 0) {
                        for (int i = 0; i < mCurrImgsContent.size(); i++) {
                            // A path containing two consecutive single quotes is not inserted; a
                            // toast shows the rejected path instead.
                            if (!mCurrImgsContent.get(i).contains("''")) {
                                LG.e("ct========选择相册onActivityResult=====" + mCurrImgsContent.get(i));
                                et_new_content.insertImage(mCurrImgsContent.get(i), mScreenWidth, mScreenHeight);
                            } else {
                                TSUtil.show("非法图片路径<" + mCurrImgsContent.get(i) + ">");
                            }
                        }
                    }
                }
                judgeTextIsNull();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back always saves the current form as a draft and then closes, even when every field is
        // empty.
        setSharedPreferencesData();
    }

    /**
     * 获取保存的数据
     */
    private void getSharedPreferencesData() {
        // MineBalanceBean serves as the draft container: name1 holds the title, name2 the cover,
        // name3 the category text and name4 the body markup.
        MineBalanceBean mineBalanceBean = SPUtils.getObject(A_faTieActivityStringObject, MineBalanceBean.class);
        if (mineBalanceBean != null) {
            ed_miaoshu.setText("" + mineBalanceBean.name1);
            if (!TextUtils.isEmpty("" + mineBalanceBean.name2)) {
                mCurrImgs.clear();
                mCurrImgs.add("" + mineBalanceBean.name2);
                photoAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty("" + mineBalanceBean.name3)) {
                item_tv_select.setText("" + mineBalanceBean.name3);
            }
            LG.e("ct======getSharedPreferencesData=======" + mineBalanceBean.name4);
            if (!TextUtils.isEmpty("" + mineBalanceBean.name4)) {//富文本
                // The editor is emptied first so that restored segments are not added to existing
                // content.
                et_new_content.clearAllLayout();
                //获取文本和文本中的图片
                List<String> textList = CTStringHelp.cutStringByImgTag("" + mineBalanceBean.name4);

                for (int i = 0; i < textList.size(); i++) {
                    String text = textList.get(i);
                    if (text.contains("<img")) {
                        // Tracks whether the final segment is an image; for segments ["hi",
                        // "<img…>"] it ends true and an empty text box is appended so the user can
                        // type below the picture.
                        isLastImg = textList.size() - 1 == i;
                        String imagePath = CTStringHelp.getImgSrc(text);
                        et_new_content.measure(0, 0);
                        et_new_content.insertImage(imagePath, mScreenWidth, mScreenHeight);
                    } else {
                        isLastImg = false;
                        et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), text);
                    }
                }
                if (isLastImg) {
                    et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), "");
                }
            }
            judgeTextIsNull();
        }
    }

    /**
     * 保存数据到SP;
     */
    private void setSharedPreferencesData() {
        MineBalanceBean mineBalanceBean = new MineBalanceBean();
        mineBalanceBean.name1 = "" + ed_miaoshu.getText();

        // Only the first cover path is kept in the draft.
        mineBalanceBean.name2 = mCurrImgs != null && mCurrImgs.size() > 0 ? "" + mCurrImgs.get(0) : "";
        mineBalanceBean.name3 = "" + item_tv_select.getText();
        mineBalanceBean.name4 = "" + getEditData();
        LG.e("ct========setSharedPreferencesData=====" + mineBalanceBean.name4);
        SPUtils.putObject(A_faTieActivityStringObject, mineBalanceBean);
        finish();
    }

    //拼接富文本内容，图片转为img标签
    private String getEditData() {
        // Text blocks are appended as typed and image blocks as img tags; for "hi" followed by
        // image /p.jpg the result is hi<img src="/p.jpg"/>. A block with non-null text is never
        // treated as an image.
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }

    /**
     * Rewrites the body for saving: for a map {"/p.jpg" → host+key}, every occurrence of "/p.jpg"
     * in the markup is replaced by the remote URL. Without entries in mCurrImgsContentMap the body
     * is returned unchanged.
     */
    private String getString() {
        String contentData = getEditData();
        for (int i = 0; i < mCurrImgsContentMap.size(); i++) {
            Map<String, String> map = mCurrImgsContentMap.get(i);

            Set<String> key = map.keySet();
            if (key != null) {

                Iterator<String> iterator = key.iterator();
                while (iterator.hasNext()) {
                    String conImagePath = iterator.next();
                    String netImagePath = map.get(conImagePath);

                    if (contentData.contains(conImagePath)) {
                        contentData = contentData.replace(conImagePath, netImagePath);
                    }

                }
            }
        }

        return contentData;
    }

    /**
     * Checks title, cover, category and body in that order, greys the publish icon at the first
     * empty one and returns true only when all four are filled.
     */
    private boolean judgeTextIsNull() {
        boolean z = false;
        try {

            if (TextUtils.isEmpty(ed_miaoshu.getText())) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
            } else if (mCurrImgs.size() <= 0) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
            } else if (TextUtils.isEmpty(item_tv_select.getText())) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
            } else if (TextUtils.isEmpty(getEditData())) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
            } else {
                mIvRight1.setImageResource(R.drawable.ct_group_sel);
                z = true;
            }

        } catch (Exception x) {
            x.printStackTrace();
            // Any exception while checking counts as not ready: the icon stays grey and false is
            // returned.
            mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
        }
        return z;
    }

}
