/*
 * Lets the user write a post with a title, one cover image, a category and a rich-text body of
 * text and pictures, then uploads the images and submits the post through BuyPresenter. Categories
 * are fetched in initNet and arrive in onSuccess, which also handles the submit result by clearing
 * the saved draft and closing with result code 500. MAX records whether the next picked or
 * photographed image goes to the cover grid (1) or into the editor (2), and onActivityResult
 * routes it from there. setRightImageStatus is re-run after every edit to switch the send icon and
 * to gate sending. Leaving the screen saves a draft to shared preferences, and
 * getSharedPreferencesData restores it once the editor has been laid out.
 */
package cn.miritra.yctone.activity.index.buy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;
import cn.miritra.yctone.activity.index.buy.bean.ResultMessageBean;
import cn.miritra.yctone.activity.index.buy.presenter.BuyPresenter;
import cn.miritra.yctone.bean.ArticleCatsBean;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.view.pop.ImagesPopup;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.pickerview.OptionsPopupWindow;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.CTStringHelp;
import com.miritra.base.xrichtext.RichTextEditor;
import com.miritra.track.aspect.ClickAspect;
import com.obvivia.utils.OssAsyncUploadImage;
import com.bramerel.photopicker.PhotoPicker;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.adapter.PhotoAdapter;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.BaseSPUtils;
import com.utils.LG;
import com.utils.TSUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostingActivity extends AppActivity implements View.OnClickListener, IObjectCallback {

    public static final String POSTING_ACTIVITY_ARTICLE_CAT_ID = "posting_activity_article_cat_id"; //catId
    public static final String POSTING_ACTIVITY_ARTICLE_TYPE = "posting_activity_article_type"; //articleType
    /**
     * Preference key for the saved draft; it is written on back, read when the editor is ready,
     * and cleared after a successful submit.
     */
    public static final String POSTING_ACTIVITY_ARTICLE_STRING = "posting_activity_article_string";

    private RecyclerView recyclerView;
    private ImagesPopup pop;
    private TextView item_tv_select;
    private OptionsPopupWindow pwOptions1;
    /**
     * Category names shown in the picker, built in the same index order as catsItemBeans so a
     * picker index also selects the matching catId.
     */
    private ArrayList<String> relationItems = new ArrayList<>();
    private EditText ed_ms;
    private TextView tv_limit_num;
    private BuyPresenter mPresenter;
    private PhotoAdapter photoAdapter;
    /**
     * Holds at most one cover: a local path before upload, replaced by the uploaded URL once the
     * cover upload returns.
     */
    private ArrayList<String> mCurrCoverImages = new ArrayList<>();
    private ImageView mIvRight1;
    private File mCameraFile;
    private String catId;
    private String articleType;
    private List<ArticleCatsBean.ArticleCatsItemBean> catsItemBeans;
    private RichTextEditor et_new_content;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * 1 sends the next image to the cover grid, 2 inserts it into the editor; set by the
     * cover-grid tap and the add-picture button before the picker opens.
     */
    private int MAX = 2;


    /**
     * Both extras are fixed to "1" and request code 500 is used; a successful submit returns
     * result code 500 to the caller.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, PostingActivity.class);
        intent.putExtra(POSTING_ACTIVITY_ARTICLE_CAT_ID, "1");// 请求接口用的参数
        intent.putExtra(POSTING_ACTIVITY_ARTICLE_TYPE, "1");// 请求接口用的参数
        activity.startActivityForResult(intent, 500);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.posting_activity;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("发帖");
        defTitleBar.getLeftView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onBackPressed here saves the draft and finishes, so the back arrow keeps the
                // draft as well.
                try {
                    onBackPressed();
                    finish();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });

        defTitleBar.addRightIcons(R.drawable.ct_group_sel_no, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {//发送
                    // The same check that greys the icon also stops the send when the title,
                    // cover, category or body is missing.
                    if (!setRightImageStatus()) {
                        return;
                    }
                    //先上传封面图片
                    new OssAsyncUploadImage(getAppActivity(), 1050, mCurrCoverImages).setCallBack(getDialog(), new OssAsyncUploadImage.CallBack() {

                        public void onCallBack(ArrayList<String> callBackList, List<CommImage> commImageList) {

                            // 替换上传后的URL
                            mCurrCoverImages.clear();
                            // Only the first returned URL is kept, matching the single cover
                            // allowed by the picker and the adapter.
                            mCurrCoverImages.add(callBackList.get(0));

                            //编辑器图片上传
                            List<String> textStrings = CTStringHelp.cutStringByImgTag(getEditData() + "");
                            mCurrContentImages.clear();
                            mCurrContentImagesNet.clear();
                            for (String text : textStrings) {
                                if (text.contains("<img")) {
                                    String imagePath = CTStringHelp.getImgSrc(text);
                                    mCurrContentImages.add(imagePath);
                                }
                            }

                            // With no pictures in the body, the post is submitted right away; the
                            // map stays cleared, so getString returns the HTML unchanged.
                            if (mCurrContentImages.size() <= 0) {
                                saveArticlePostBar();
                                return;
                            }

                            new OssAsyncUploadImage(getAppActivity(), 1050, mCurrContentImages).setCallBack(getDialog(), new OssAsyncUploadImage.CallBack() {
                                public void onCallBack(ArrayList<String> callBackList, List<CommImage> commImageList) {

                                    // 保存上传后的URL(跟上传前的URL，几个顺序一样)
                                    mCurrContentImagesNet.addAll(callBackList);

                                    // 拼装本地图片和上传网络后图片的映射数据mCurrContentImagesMap
                                    mCurrContentImagesMap.clear();
                                    // Local and uploaded lists are paired by index, e.g. local[0]
                                    // to net[0]; a missing net entry throws inside the try and
                                    // that image is skipped, so its local path stays in the body.
                                    for (int i = 0; i < mCurrContentImages.size(); i++) {
                                        try {
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put(mCurrContentImages.get(i), "" + mCurrContentImagesNet.get(i));
                                            mCurrContentImagesMap.add(map);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    saveArticlePostBar();
                                }
                            });
                        }

                        private void saveArticlePostBar() {
                            // getString swaps local image paths for their uploaded URLs, and the
                            // cover argument is the URL set earlier in this callback.
                            mPresenter.saveArticlePostBar(catId, articleType, ed_ms.getText() + "", getString(), mCurrCoverImages.get(0));
                        }
                    });

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });
        // Keeps the first right-hand icon so setRightImageStatus can swap its drawable between
        // enabled and disabled.
        mIvRight1 = (ImageView) defTitleBar.getRightChild();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new BuyPresenter(this, this);
        // Screen size is read once and passed to every insertImage call.
        mScreenWidth = CTStringHelp.getScreenWidth(this);
        mScreenHeight = CTStringHelp.getScreenHeight(this);
        // catId starts from the intent extra and is replaced when the user picks a category.
        catId = getIntent().getStringExtra(POSTING_ACTIVITY_ARTICLE_CAT_ID);
        articleType = getIntent().getStringExtra(POSTING_ACTIVITY_ARTICLE_TYPE);
    }

    @Override
    public void initView(View contentView) {
        ed_ms = (EditText) findViewById(R.id.ed_ms);
        tv_limit_num = (TextView) findViewById(R.id.tv_limit_num);
        ed_ms.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //这里s参数就是改变后的字符串
                int size = s.length();
                // Example: 31 characters show "(31/30)字" in red; the limit only colours the
                // counter and does not block input or sending.
                tv_limit_num.setText("(" + size + "/30)字");
                if (size <= 30) {
                    tv_limit_num.setTextColor(Color.parseColor("#cccccc"));
                } else if (size > 30) {
                    tv_limit_num.setTextColor(Color.RED);
                }
                setRightImageStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //这个是没改变之前的字符串
            }

            @Override
            public void afterTextChanged(Editable s) {
                //这个是改变后的字符串
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Adapter reads mCurrCoverImages directly, so each change to that list is followed by
        // notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, mCurrCoverImages, true, 1);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PostingActivity.this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                MAX = 1;

                // A tap at the index equal to the list size, e.g. position 0 with no cover, opens
                // the image source popup; any other position previews that cover with a delete
                // button.
                int size = mCurrCoverImages == null ? 0 : mCurrCoverImages.size();
                if (position == size) {
                    openPop();
                } else {
                    PhotoPreview.builder()
                            .setShowDeleteButton(true)
                            .setPhotos(mCurrCoverImages)
                            .setCurrentItem(position)
                            .start(PostingActivity.this);
                }
            }
        }));
        item_tv_select = (TextView) findViewById(R.id.tv_select_g);
        item_tv_select.setOnClickListener(this);

        // 编辑器
        et_new_content = (RichTextEditor) findViewById(R.id.et_new_content);
        et_new_content.setCTTextWatcher(new RichTextEditor.CTTextWatcher() {
            @Override
            public void onTextChanged() {
                setRightImageStatus();
            }
        });

        // Posted to the editor so the draft is restored after the view is attached, when measuring
        // and inserting images can work.
        et_new_content.post(new Runnable() {
            @Override
            public void run() {
                getSharedPreferencesData();
            }
        });
        findViewById(R.id.tv_add_tup).setOnClickListener(this);

    }

    @Override
    public void initNet() {
        // Requests the category list; the reply reaches onSuccess as ArticleCatsBean.
        mPresenter.bbsArticlecreat(catId, articleType);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }


// 本地图片和上传后的网络图片的映射关系
    private ArrayList<Map<String, String>> mCurrContentImagesMap = new ArrayList<>();

    /**
     * Local image paths found in the body HTML, in document order.
     */
    private ArrayList<String> mCurrContentImages = new ArrayList<>();

    /**
     * Uploaded URLs, in the same order as mCurrContentImages.
     */
    private ArrayList<String> mCurrContentImagesNet = new ArrayList<>();

    // 恢复草稿时最后一段是否为图片
    private boolean isLastImg = true;

    @Override
    public void onSuccess(String tag, Object o, Class clazz) throws Exception {
        // Network replies can arrive after the screen closes; views are not touched then.
        if (isFinishing()) {
            return;
        }

        showContent();
        if (o instanceof ArticleCatsBean) {
            catsItemBeans = ((ArticleCatsBean) o).bbsArticleCats;
            // Names are appended in index order; this branch runs again only when the picker finds
            // the list empty.
            for (int i = 0; i < catsItemBeans.size(); i++) {
                relationItems.add(catsItemBeans.get(i).catName + "");
            }
        } else if (o instanceof ResultMessageBean) {
            ResultMessageBean tempBean = (ResultMessageBean) o;
            // The draft is removed only once the server replies, so a failed submit keeps it.
            BaseSPUtils.clearPutString(PostingActivity.this, POSTING_ACTIVITY_ARTICLE_STRING);
            dismissDialog();
            TSUtil.show(tempBean.msg + "");
            setResult(500);
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.tv_select_g) {
                setOptionsPopupWindow();
            } else if (id == R.id.tv_add_tup) {
                // Marks the next image for the editor body, in contrast to the cover grid which
                // sets 1.
                MAX = 2;
                openPop();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }

    /**
     * 选择类别的弹框
     */
    public void setOptionsPopupWindow() {

        // With no categories loaded yet, tapping re-requests them instead of showing an empty
        // picker.
        if (relationItems != null && relationItems.size() > 0) {
            // The picker is built once with the loaded names and reused on later taps.
            if (pwOptions1 == null) {
                pwOptions1 = new OptionsPopupWindow(this);
                pwOptions1.setPicker(relationItems);
                pwOptions1.setLabels("");
                pwOptions1.setSelectOptions(0);
                pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {

                        try {
                            String tx = relationItems.get(options1);
                            item_tv_select.setText(tx);
                            // Same index into catsItemBeans, since relationItems was filled from
                            // it in order; an index error is only logged.
                            catId = catsItemBeans.get(options1).catId;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        setRightImageStatus();

                    }
                });
            }
            pwOptions1.showAtLocation(item_tv_select, Gravity.BOTTOM, 0, 0);
        } else {
            initNet();
        }
    }

    private void openPop() {
        // A new popup is made on each call; its callbacks start the gallery picker or the camera.
        pop = new ImagesPopup(PostingActivity.this);
        pop.setCallBack(new ImagesPopup.CallBack() {
            @Override
            public void onGalleryClick() {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setPreviewEnabled(false)
                        .start(PostingActivity.this);
            }

            @Override
            public void onCameraClick() {
                if (PhoneUtils.isSDcardExist()) {
                    // The camera target file is kept so onActivityResult can read its path under
                    // request code 2.
                    mCameraFile = ChatFileUtils.startActivitySystemCamera(PostingActivity.this);
                } else {
                    TSUtil.show("没有内存卡");
                }
            }
        });
        pop.setMsg(null);
        pop.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2: 拍照, 233: 相册选择, 666: 图片预览
        if (requestCode == 2) {
            // Uses the file saved in onCameraClick; MAX picks between replacing the cover and
            // inserting into the editor.
            final String path = mCameraFile.getPath();
            if (MAX == 1) {
                mCurrCoverImages.clear();
                mCurrCoverImages.add(path);
                photoAdapter.notifyDataSetChanged();
            } else {
                // Measured before insertImage so the editor has a size when the image is added.
                et_new_content.measure(0, 0);
                et_new_content.insertImage(path, mScreenWidth, mScreenHeight);
            }
            setRightImageStatus();

        } else {
            if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
                if (data != null) {
                    if (MAX == 1) {
                        // A preview result replaces the cover list, while a gallery result (233)
                        // is appended to it.
                        if (requestCode == 666) {
                            mCurrCoverImages.clear();
                        }
                        ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        mCurrCoverImages.addAll(list);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        et_new_content.measure(0, 0);

                        ArrayList<String> list = new ArrayList<>();
                        ArrayList<String> temlist = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        list.addAll(temlist);
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Paths holding two single quotes are rejected with a toast; the
                                // others are inserted in their returned order.
                                if (!list.get(i).contains("''")) {
                                    LG.e("ct========选择相册onActivityResult=====" + list.get(i));
                                    et_new_content.insertImage(list.get(i), mScreenWidth, mScreenHeight);
                                } else {
                                    TSUtil.show("非法图片路径<" + list.get(i) + ">");
                                }
                            }
                        }

                    }
                    setRightImageStatus();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super: it saves the draft and finishes, which becomes the one way this
        // screen closes on back.
        setSharedPreferencesData();
    }


    private void getSharedPreferencesData() {
        // The draft is stored as MineBalanceBean: name1 is the title, name2 the cover path, name3
        // the category text and name4 the body HTML.
        MineBalanceBean balanceBean = BaseSPUtils.getObject(POSTING_ACTIVITY_ARTICLE_STRING, MineBalanceBean.class);
        if (balanceBean != null) {
            ed_ms.setText(balanceBean.name1 + "");
            if (!TextUtils.isEmpty(balanceBean.name2 + "")) {
                mCurrCoverImages.clear();
                mCurrCoverImages.add(balanceBean.name2 + "");
                photoAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(balanceBean.name3 + "")) {
                item_tv_select.setText(balanceBean.name3 + "");
            }

            LG.e("ct======getSharedPreferencesData=======" + balanceBean.name4);
            if (!TextUtils.isEmpty(balanceBean.name4 + "")) {
                // The editor is emptied before the saved HTML is rebuilt segment by segment.
                et_new_content.clearAllLayout();
                List<String> textList = CTStringHelp.cutStringByImgTag(balanceBean.name4 + "");

                for (int i = 0; i < textList.size(); i++) {
                    String text = textList.get(i);
                    if (text.contains("<img")) {
                        // Example: segments [text, img] leave isLastImg true, so an empty text
                        // field is appended after the image; [img, text] leave it false.
                        isLastImg = textList.size() - 1 == i;
                        String img = CTStringHelp.getImgSrc(text);
                        et_new_content.measure(0, 0);
                        et_new_content.insertImage(img, mScreenWidth, mScreenHeight);
                    } else {
                        isLastImg = false;
                        et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), text);
                    }
                }


                // Gives the user a text field after a trailing image to keep typing in.
                if (isLastImg) {
                    et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), "");
                }

            }

            // The restored fields may already be complete, so the send icon is refreshed.
            setRightImageStatus();
        }
    }

    private void setSharedPreferencesData() {
        MineBalanceBean balanceBean = new MineBalanceBean();
        balanceBean.name1 = ed_ms.getText() + "";
        // Only the first cover is saved; with no cover an empty string is stored.
        balanceBean.name2 = (mCurrCoverImages != null && mCurrCoverImages.size() > 0) ? mCurrCoverImages.get(0) + "" : "";
        balanceBean.name3 = item_tv_select.getText() + "";
        // The body is saved as the same img-tag HTML that is later sent, so restore can split it
        // with cutStringByImgTag.
        balanceBean.name4 = getEditData() + "";
        LG.e("ct========setSharedPreferencesData====="+balanceBean.name4);
        BaseSPUtils.putObject(POSTING_ACTIVITY_ARTICLE_STRING, balanceBean);
        finish();
    }

    private String getEditData() {
        // Text blocks are appended as they are and each image becomes an img tag with its path in
        // src, so order in the editor is kept.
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

    private String getString() {
        String content = getEditData();
        // 遍历循环 mCurrContentImagesMap，把本地图片路径替换成上传后的网络地址
        for (int i = 0; i < mCurrContentImagesMap.size(); i++) {
            Map<String, String> map = mCurrContentImagesMap.get(i);
            Set<String> keys = map.keySet();
            if (keys != null) {
                // 这里的循环只是一次只有一条数据，复用了 map 数据结构
                for (String key : keys) {
                    String value = map.get(key);
                    if (content.contains(key)) {
                        content = content.replace(key, value);
                    }
                }
            }

        }

        return content;
    }

    /**
     * Returns true only when the title, cover list, category label and body HTML are all
     * non-empty, and sets the icon to match; any exception falls through to the disabled state.
     */
    private boolean setRightImageStatus() {
        try {
            // Only emptiness is checked here; a title longer than 30 characters still passes.
            if (TextUtils.isEmpty(ed_ms.getText())) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
                return false;
            }
            if (mCurrCoverImages.size() <= 0) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
                return false;
            }

            if (TextUtils.isEmpty(item_tv_select.getText())) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
                return false;
            }
            // Building the edit data on each call reads the whole editor, so this check sees
            // images as well as text.
            if (TextUtils.isEmpty(getEditData())) {
                mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
                return false;
            }
            mIvRight1.setImageResource(R.drawable.ct_group_sel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIvRight1.setImageResource(R.drawable.ct_group_sel_no);
        return false;
    }

}
