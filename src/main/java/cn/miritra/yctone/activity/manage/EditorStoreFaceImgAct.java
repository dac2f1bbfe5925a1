/*
 * Shows a business's store images in a zoomable pager that opens at the index passed as
 * "position", and lets the user make the image on screen the cover. Commit sends that image's id
 * to the set-cover endpoint; on success the bean, tagged with its pager index, is posted on the
 * EventBus. Cancel or a tap on a page closes the screen with a fade.
 */
package cn.miritra.yctone.activity.manage;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.photoview.PhotoView;
import com.ct.photoview.PhotoViewAttacher;
import com.ct.utils.CTZoomViewPager;
import com.ct.utils.ProgressWheel;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class EditorStoreFaceImgAct extends TitleActivity implements
		View.OnClickListener {

	/**
	 * From the "images" extra; when it is null the pager shows nothing and commit does nothing.
	 */
	private ArrayList<BusinessImagesBean> mDatas;
	private CTZoomViewPager mViewPager;
	private Button mBtnCancel;
	private Button mBtnCommit;
	/**
	 * Page to open first, from the "position" extra, defaulting to 0.
	 */
	private int position;

	@Override
	protected int getLayoutId() {
		return R.layout.act_editor_store_face_img;
	}

	@Override
	protected void initDatas() {
		position = getIntent().getIntExtra("position", 0);
		mDatas = (ArrayList<BusinessImagesBean>) getIntent()
				.getSerializableExtra("images");
	}

	@Override
	protected String getSimpleTitle() {
		return "门店信息";
	}

	@Override
	protected void initViews() {
		mViewPager = (CTZoomViewPager) findViewById(R.id.m_view_pager);
		mBtnCancel = (Button) findViewById(R.id.m_btn_cancel);
		mBtnCommit = (Button) findViewById(R.id.m_btn_commit);
	}

	@Override
	protected void initNet() {
	}

	@Override
	protected void setViewDatas() {
		mViewPager.setAdapter(new StoreFaceImgAdapter());
		// Passing false skips the scroll animation, so the pager opens directly on the chosen
		// image.
		mViewPager.setCurrentItem(position, false);
	}

	@Override
	protected void initEvents() {
		mBtnCancel.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnCancel) { // 退出
			finish();
		} else if (v == mBtnCommit) { // 提交更改
			setFaceImg();
		}
	}

	// 设置门头照片
	private void setFaceImg() {
		if (mViewPager == null)
			return;
		if (mDatas == null || mDatas.isEmpty())
			return;

		// The pager index is also the list index, so the bean is the image currently on screen.
		final int currentItem = mViewPager.getCurrentItem();
		final BusinessImagesBean bean = mDatas.get(currentItem);
		String url = Keys.BASE_URL + "/mapi/businessImage/setCoverDefault.json";
		BaseDataParameter data = new BaseDataParameter();
		data.businessImageId = bean.businessImageId;
		String json = JsonUtils.getBaseData(data);
		// onBefore and onAfter wrap the request in the progress dialog, so onError and onResponse
		// only report the outcome.
		OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onBefore() {
				dialog.show("正在设置...");
			}

			@Override
			public void onAfter() {
				dialog.dismiss();
			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				TSUtil.show();
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject hObj = new JSONObject(response).getJSONObject("head");
					// Success here is head.bcode equal to "1", with head.bmessage shown otherwise;
					// a missing field throws and shows the failure text instead.
					String bcode = hObj.getString("bcode");
					String bmessage = hObj.getString("bmessage");
					if ("1".equals(bcode)) {
						// index records which page was chosen, so subscribers receiving the bean
						// know its place in the list.
						bean.index = currentItem;
						EventBus.getDefault().post(bean);
						TSUtil.show("设置成功");
					} else {
						TSUtil.show(bmessage);
					}
				} catch (Exception e) {
					TSUtil.show("设置失败");
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Every close, whether by cancel or a tap on a photo, goes through this and uses the
		// framework fade animations.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Each page inflates item_viewpager, spins the progress wheel while BitmapManager loads
	 * sourcePath, and closes the screen when tapped; the inflated view is the page key, so
	 * isViewFromObject compares by identity and destroyItem removes that same view.
	 */
	private class StoreFaceImgAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mDatas == null ? 0 : mDatas.size() - 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(EditorStoreFaceImgAct.this,
					R.layout.item_viewpager, null);

			PhotoView iv = (PhotoView) view.findViewById(R.id.iv);

			final ProgressWheel pw = (ProgressWheel) view.findViewById(R.id.pw);

			pw.spin();

			// Both tap listeners call finish, so a tap on the photo or elsewhere in the view
			// closes the screen.
			iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}
			});

			iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
				}
			});

			BitmapManager.displayImageView(iv,
					mDatas.get(position).sourcePath,
					R.drawable.transparent, pw);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
