/*
 * Edits one store image of a business: the launching intent supplies the current image and the
 * count of existing images, and the screen lets the user replace or delete that image or add a new
 * one. Change and add record the pending operation in state and then open an AvatarPop. The chosen
 * picture comes back through onActivityResult, is compressed, is passed to CT_ClipPictureActivity,
 * and when that returns it is uploaded to a save or an update endpoint chosen by state. A
 * successful delete or upload posts the launching Intent on the EventBus, and delete and add then
 * close the screen.
 */
package cn.miritra.yctone.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.CT_ClipPictureActivity;
import cn.miritra.yctone.view.pop.AvatarPop;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

public class EditorShopImg extends TitleActivity implements
		View.OnClickListener {

	/**
	 * Values for state; uploadImg picks the endpoint from them, and its success handler uses them
	 * to decide whether to close.
	 */
	private static final int STA_CHANGE = 1;
	private static final int STA_ADD = 2;
	// 门店轮播图最大值
	private static final int MAX = 4;
	private ImageView mTvImg;
	private Button mBtnChange;
	private Button mBtnDel;
	// editer type
	private int state = 0;
	/**
	 * The image being edited, from the "businessImage" extra; while it is null, change and delete
	 * are refused with a toast.
	 */
	private BusinessImagesBean businessImage;
	/**
	 * Number of images already present, from the "size" extra (0 if absent); adding is refused
	 * once it reaches MAX.
	 */
	private int size;

	@Override
	protected int getLayoutId() {
		return R.layout.act_edt_shop_img;
	}

	@Override
	protected void initDatas() {
		size = getIntent().getIntExtra("size", 0);
		businessImage = (BusinessImagesBean) getIntent()
				.getSerializableExtra("businessImage");
		// The title bar's right text serves as the add button; its click reaches onClick under the
		// id id_tv_title_right.
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText("添加");
	}

	@Override
	protected String getSimpleTitle() {
		return "图片编辑";
	}

	@Override
	protected void initViews() {
		mBtnChange = (Button) findViewById(R.id.id_btn_change);
		mBtnDel = (Button) findViewById(R.id.id_btn_del);
		mTvImg = (ImageView) findViewById(R.id.id_img);
		if (businessImage != null) {
			BitmapManager.displayImageView_noPlaceholder(mTvImg,
					businessImage.sourcePath);
		}
	}

	@Override
	protected void initNet() {
	}

	@Override
	protected void setViewDatas() {
	}

	@Override
	protected void initEvents() {
		mBtnChange.setOnClickListener(this);
		mBtnDel.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_change:
			if (businessImage == null) {
				TSUtil.show("请先添加图片");
				break;
			}
			state = STA_CHANGE;
			showPop();
			break;
		case R.id.id_btn_del:
			if (businessImage == null) {
				TSUtil.show("请先添加图片");
				break;
			}
			delImg();
			break;
		case R.id.id_tv_title_right:
			// With MAX 4, a size of 3 still allows one more image, while 4 or more blocks adding.
			if (size >= MAX) {
				TSUtil.show("亲，图片数量不能再多了");
				break;
			}
			state = STA_ADD;
			showPop();
			break;
		}
	}

	/**
	 * Replaced by a new AvatarPop on every showPop call.
	 */
	private AvatarPop pop;

	// 显示pop
	private void showPop() {
		pop = new AvatarPop(this);
		pop.show();
	}

	// 删除门头照片
	private void delImg() {
		// The image id is part of the path, so businessImageId 12 gives
		// ".../delete/businessImageId_12.json"; the body is the common request from JsonUtils.
		String url = Keys.BASE_URL + "/mapi/businessImage/delete/businessImageId_"
				+ businessImage.businessImageId + ".json";
		OkUtils.post(url, JsonUtils.getRequest(),
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onBefore() {
						dialog.setText("正在删除...");
						dialog.show();
					}

					@Override
					public void onAfter() {
						dialog.dismiss();
					}

					@Override
					public void onResponse(String response) {
						try {
							// Only a head.code of "1" counts as success; any other code or a parse
							// failure leaves the screen open with no message.
							String code = new JSONObject(response).getJSONObject("head").getString("code");
							if ("1".equals(code)) {
								// The launching Intent itself is posted so that subscribers learn
								// the images changed.
								EventBus.getDefault().post(getIntent());
								TSUtil.show("删除成功");
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						TSUtil.show();
					}
				});
	}

	// 从拍照剪切返回所需参数
	String real_path;

	/**
	 * Three results are handled: for 111 the path comes from the Uri in data and the compressed
	 * copy goes to a new file, for 110 AvatarPop.mFile is compressed in place, and both then open
	 * the clip screen with request 112; a 112 result with code 200 uploads real_path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 112
				&& resultCode == 200) {
			// real_path was set before the clip screen was started, and it is a field so it is
			// still available when that screen returns.
			uploadImg(real_path);
		}
		// 压缩
		else if (requestCode == 111
				&& resultCode == Activity.RESULT_OK) {
			String path = StringUtils.getFilePath(data.getData());
			File vmFile = StringUtils.creatImageFile();
			real_path = vmFile.getPath();
			StringUtils.compressBiamp(
					StringUtils.compressBySize(path, 900, 1000), real_path, 80);

			Intent in = new Intent(this, CT_ClipPictureActivity.class);
			in.putExtra("path_pathct", real_path);
			startActivityForResult(in, 112);
		} else if (requestCode == 110
				&& resultCode == Activity.RESULT_OK) {
			real_path = AvatarPop.mFile.getPath();
			StringUtils.compressBiamp(
					StringUtils.compressBySize(real_path, 900, 1000), real_path,
					80);
			Intent in = new Intent(this, CT_ClipPictureActivity.class);
			in.putExtra("path_pathct", real_path);
			startActivityForResult(in, 112);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the file as the "businessImage" part, using the inherited userType and userId; an
	 * update also needs the current image's id, so it only runs after businessImage was checked
	 * non-null in onClick.
	 */
	private void uploadImg(final String filePath) {
		if (filePath == null)
			return;
		String url = null;
		if (state == STA_ADD) {
			url = Keys.BASE_URL + "/mapi/businessImage/save/userType_" + userType
					+ "_userId_" + userId + ".json";
			dialog.setText("正在上传...");
		} else if (state == STA_CHANGE) {
			url = Keys.BASE_URL + "/mapi/businessImage/update/userType_" + userType
					+ "_userId_" + userId + "_businessImageId_"
					+ businessImage.businessImageId + ".json";
			dialog.setText("正在更换...");
		}
		// This callback has no onBefore or onAfter, so the dialog is shown here and both onError
		// and onResponse dismiss it.
		dialog.show();
		OkUtils.postFile(url, new File(filePath), "businessImage",
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						dialog.dismiss();
					}

					@Override
					public void onResponse(String response) {
						try {
							String code = new JSONObject(response).getJSONObject("head").getString("code");
							if ("1".equals(code)) {
								size++;
								EventBus.getDefault().post(getIntent());
								BitmapManager.displayImageView_noPlaceholder(
										mTvImg, filePath);
								// Adding closes the screen, while changing keeps it open and shows
								// the new local file in place of the old image.
								if (state == STA_ADD) {
									TSUtil.show("添加成功");
									finish();
								} else if (state == STA_CHANGE) {
									TSUtil.show("更换成功");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
	}
}
