/*
 * Lets the user manage a store's photo grid of at most four images: adding, deleting, changing the
 * cover and opening a full viewer. The grid list is the server images plus one empty trailing item
 * that draws as the add tile. Adding runs a chain of steps: a camera or gallery result, then
 * compression, then a crop screen, then an OSS upload, and finally a server call whose ImageCt
 * reply inserts the new image. Deleting goes through a confirm dialog and a server call, and its
 * Boolean reply removes the item. EventBus carries cover changes in and posts add and delete
 * notices out.
 */
package cn.miritra.yctone.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.ImageCt;
import cn.miritra.yctone.bean.ServerDataBean;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.CT_ClipPictureActivity;
import cn.miritra.yctone.view.dialog.ServerDialog;
import cn.miritra.yctone.view.pop.AvatarPop;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditorStroeImgAct extends TitleActivity {
    private RecyclerView mRcyView;
    private RcyQuickAdapter<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean> mAdapter;
    /**
     * This limit is compared against the size counter, not against the list length, which always
     * holds one extra add-tile item.
     */
    private static final int MAX = 4;
    private AvatarPop pop;
    /**
     * Server images in display order, followed by exactly one placeholder item appended in
     * initDatas.
     */
    private ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean> mDatas;
    /**
     * Image count, starting from the "size" extra. It goes up by one after each successful upload
     * and down by one after each successful delete, and it is the only gate on opening the add
     * popup.
     */
    private int size;
    private String real_path; // 裁剪图路径
    /**
     * The item waiting for a delete reply, kept in a field with its position because
     * netRequestSuccessed receives only the result and not which item it belongs to.
     */
    private ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean mBusinessImage;
    private int mPositon;

    @Override
    protected int getLayoutId() {
        // Registered here during layout setup and unregistered in onDestroy, so cover events are
        // received for the whole life of the activity.
        EventBus.getDefault().register(this);
        return R.layout.act_editor_store_img;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Cover-change event. Every item, the placeholder included, is reset to "0", and then the item
     * at bean.index is set to "1". bean.index must be a valid position in the adapter list, or get
     * throws.
     */
    public void onEventMainThread(ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean bean) {
        if (bean != null) {
            for (ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean imagesBean : mAdapter.getDatas()) {
                imagesBean.isCoverDefault = "0";
            }

            mAdapter.getDatas().get(bean.index).isCoverDefault = "1";
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initDatas() {
        size = getIntent().getIntExtra("size", 0);
        // The images extra is read as a serializable list; when it is missing, the grid starts
        // empty apart from the add tile.
        mDatas = (ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean>) getIntent().getSerializableExtra("images");
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        pop = new AvatarPop(this);
        // Placeholder that becomes the add tile. For example, two images give three items:
        // positions 0 and 1 are images and position 2 is the add tile.
        mDatas.add(new ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean());
    }

    @Override
    protected String getSimpleTitle() {
        return "门店信息";
    }

    @Override
    protected void initViews() {
        mRcyView = (RecyclerView) findViewById(R.id.m_rcy_view);
        // 3 列，最后一项是添加图片
        mRcyView.setLayoutManager(new GridLayoutManager(this, 3));
        mRcyView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Span index is the column within the three-column grid. Column 0 gets no left
                // offset and columns 1 and 2 get 6dp, so space appears only between columns and
                // never at the left edge.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // 这个是列
                if (spanIndex != 0) {
                    outRect.left = UIUtils.dip2px(6);
                } else {
                    outRect.left = 0;
                }
            }
        });
        mAdapter = new RcyQuickAdapter<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean>(mDatas, R.layout.item_rcy_img) {
            @Override
            public void convert(RcyBaseHolder helper, final ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean item, final int position) {
                final ImageView mImg = helper.getView(R.id.m_iv_img);
                // 多一个 添加按钮 就是最后一个
                helper.setVisible(R.id.m_fl_del, true);
                // The delete button was just made visible, and it is hidden again only for the
                // last position. This way a recycled row that once showed the add tile gets its
                // button back.
                if (position == mAdapter.getItemCount() - 1) {
                    helper.setVisible(R.id.m_fl_del, false);
                    mImg.setScaleType(ImageView.ScaleType.CENTER);
                    mImg.setImageResource(R.drawable.ic_img_add);
                    helper.setVisible(R.id.m_tv_face, false);

                } else {
                    mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    BitmapManager.displayImageView(mImg, item.sourcePath);
                    // The cover label shows only when isCoverDefault is exactly "1".
                    helper.setVisible(R.id.m_tv_face, "1".equals(item.isCoverDefault) ? true : false);
                }

                // 删除
                helper.setOnClickListener(R.id.m_fl_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The cover image cannot be deleted; the user must move the cover to
                        // another image first.
                        if ("1".equals(item.isCoverDefault)) {
                            TSUtil.show("封面图片不能删除");
                        } else {
                            final ServerDialog dag = new ServerDialog(EditorStroeImgAct.this);
                            dag.setText("是否删除图片？");
                            dag.setOnCommitClickLinstener(new ServerDialog.OnCommitClickLinstener() {
                                @Override
                                public void commitClick() {
                                    // Item and position are captured when the row is bound and
                                    // stored only once the user confirms. The Boolean result of
                                    // the call below is handled in netRequestSuccessed.
                                    mBusinessImage = item;
                                    mPositon = position;
                                    ajson.businessImagedeletebusinessImageId_(mBusinessImage.businessImageId);
                                }
                            });
                            dag.show();
                        }
                    }
                });

                // 查看大图,修改封面图片
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 最后一张 添加图片
                        if (position == mAdapter.getItemCount() - 1) {
                            showPop();
                        } else {
                            openImgDetail(position);
                        }
                    }
                });
            }
        };

        mRcyView.setAdapter(mAdapter);
    }

    /**
     * 打开图片查看和修改
     *
     * @param position
     */
    private void openImgDetail(int position) {
        // The whole adapter list goes to the viewer, trailing placeholder included. The cast
        // assumes getDatas returns an ArrayList, since the list must be serializable for the
        // extra.
        ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean> images = (ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean>) mAdapter.getDatas();
        Intent intent = new Intent(EditorStroeImgAct.this, EditorStoreFaceImgAct.class);
        intent.putExtra("position", position);
        intent.putExtra("images", images);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void showPop() {
        // For example, with size 4 the popup never opens and only the toast shows.
        if (size >= MAX) {
            TSUtil.show("亲，图片数量不能再多了");
        } else {
            pop.show();
        }
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initNet() {

    }

    @Override
    public void netRequestFialed() {
        // Handles every failed request, delete calls included, so the toast always reads as an add
        // failure.
        dismissDialog();
        TSUtil.show("添加失败");
    }

    /**
     * @param json
     * @param obj
     */
    @Override
    public void netRequestSuccessed(String json, Object obj) {
        super.netRequestSuccessed(json, obj);
        if (obj != null) {

            // ImageCt is the reply to the image-save call. An empty image list is treated like a
            // failed request and leaves size unchanged.
            if (obj instanceof ImageCt) {
                ImageCt resData = (ImageCt) obj;
                List<ImageCt.ImageList> imageList = resData.data.imageList;
                if (imageList == null || imageList.size() <= 0) {
                    netRequestFialed();
                    return;
                }

                //次数+1
                size++;
                // The activity's own launch Intent is posted as a change notice to any subscriber
                // for that type.
                EventBus.getDefault().post(getIntent());
                ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean item = new ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean();
                item.sourcePath = imageList.get(0).sourcePath;
                item.businessImageId = imageList.get(0).businessImageId;
                // 显示
                mAdapter.add(mAdapter.getDatas().size() - 1, item);
                TSUtil.show("添加成功");
                dismissDialog();

            } else if (obj instanceof Boolean) {
                Boolean aBoolean = (Boolean) obj;
                if (aBoolean) {
                    // Boolean is the delete reply; only true changes the count and the list.
                    size--;
                    // 通知刷新修改面板的列表
                    CommImgItem imgItem = new CommImgItem();
                    // Subscribers receive the deleted image's grid position so they can update
                    // their own list.
                    imgItem.index = mPositon;
                    EventBus.getDefault().post(imgItem);
                    TSUtil.show("删除成功");
                    // Removed by object, not by the stored position, so the removal targets the
                    // item the user confirmed even if it has since moved.
                    mAdapter.remove(mBusinessImage);
                } else {
                    TSUtil.show("删除失败");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop finished with result code 200. real_path was set in an earlier branch and survives
        // in the field until this result arrives.
        if (requestCode == 112 && resultCode == 200) {
            // 裁剪成功上传
            uploadImg(real_path);
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // 相册
            String real_img_path = StringUtils.getFilePath(data.getData());
            // 创建新文件
            File mFile = StringUtils.creatImageFile();
            real_path = mFile.getPath();// 读取到跳转到裁剪图片
            // 这里要做一个压缩
            StringUtils.compressBiamp(StringUtils.compressBySize(real_img_path, 900, 1000), real_path, 80);
            // 跳转裁剪
            Intent in = new Intent(EditorStroeImgAct.this, CT_ClipPictureActivity.class);
            in.putExtra("path_pathct", real_path);
            startActivityForResult(in, 112);
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // Camera result. The photo at AvatarPop.mFile is compressed over itself and then sent
            // to the same crop step as the gallery branch.
            real_path = AvatarPop.mFile.getPath();// 读取到跳转到裁剪图片
            StringUtils.compressBiamp(StringUtils.compressBySize(real_path, 900, 1000), real_path, 80);
            // 拍照后跳转裁剪
            Intent in = new Intent(EditorStroeImgAct.this, CT_ClipPictureActivity.class);
            in.putExtra("path_pathct", real_path);
            startActivityForResult(in, 112);
        }
        // The superclass sees every result, including ones this method has already handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void uploadImg(String filePath) {
        // A null path does nothing and shows no dialog.
        if (filePath != null) {
            showDialog();
            // The progress dialog shown above is closed either in the ImageCt branch or in
            // netRequestFialed.
            ajson.ossPostPolicyGetOssPolicy(1200, filePath);
        }
    }

    /**
     * 上传到 OSS 成功后提交图片地址
     */
    @Override
    public void onSuccessOSSImage(String json,
                                  PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // The public image URL is the OSS host constant followed by the uploaded object's key.
        String avatarUrl = Keys.AliyunOssImageNetIp + putObjectRequest.getObjectKey();
        // userId is inherited. When it is empty, it falls back to the businessId of the saved user
        // info before the image URL is submitted.
        if (TextUtils.isEmpty(userId)) {
            UserInfo userInfo = SPUtils.getUserInfo();
            userId = userInfo.businessId;
        }
        ajson.uploadImageupdate(userId, 4, new String[]{avatarUrl}, null);
    }
}
