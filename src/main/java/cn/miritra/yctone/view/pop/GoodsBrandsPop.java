/*
 * A filter popup that slides in from the right and lists brands or categories in a two-column
 * grid, letting the user toggle several of them. The selection lives in each item's type field (1
 * selected, 2 not) on the list passed in. changeDatas seeds those flags from bIndexs before the
 * views are built. Save rebuilds the index list from the flags and hands it to the listener. Reset
 * clears every flag and asks a GoodsListActivity host to reset its brand list. Showing the popup
 * dims the Activity window and dismissing it restores the window.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsBrandsPop implements PopupWindow.OnDismissListener {
	protected PopupWindow mPopupWindow;
	protected Activity mContext;

	public GoodsBrandsPop(Activity context, List<BrandCateItemBean> datas,
			List<Integer> bIndexs) {
		mContext = context;
		mDatas = datas;
		this.bIndexs = bIndexs;
		changeDatas();
		init();
	}

	private void changeDatas() {
		try {
			// Every item is first marked unselected, then each stored index is marked selected;
			// for example, ten items with bIndexs [0, 3] leave items 0 and 3 at type 1 and the
			// rest at 2.
			for (int i = 0; i < mDatas.size(); i++) {
				mDatas.get(i).type = 2;
			}
			if (bIndexs != null && bIndexs.size() > 0) {
				for (int i = 0; i < bIndexs.size(); i++) {
					mDatas.get(bIndexs.get(i)).type = 1;
				}
			}
			// A null index list is replaced with an empty one so that the save handler can clear
			// and refill it.
			if (bIndexs == null) {
				bIndexs = new ArrayList<Integer>();
			}
		} catch (Exception e) {
			// A null data list or an out-of-range index ends up here and leaves the flags only
			// partly set.
			e
					.printStackTrace();
		}
	}

	private RecyclerView mRcv;
	private TextView mTvType;
	private View mRestart;
	private View mSave;

	private void init() {
		// 加载布局为contentView
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.goods_brands_pop, null);
		findViews(contentView);

		// 声明一个弹出框，宽为屏幕宽度的0.9倍，高为MATCH_PARENT
		mPopupWindow = new PopupWindow(contentView,
				(int) (PhoneUtils.getMobileWidth(mContext) * 0.9),
				WindowManager.LayoutParams.MATCH_PARENT);
		// UI初始化
		mPopupWindow.setBackgroundDrawable(UIUtils
				.getDrawable(R.drawable.transparent));
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setOnDismissListener(this);
	}

	private List<BrandCateItemBean> mDatas;
	private boolean isBrand;
	private RcyQuickAdapter<BrandCateItemBean> mAdapter;

	private void findViews(View view) {

		mRcv = (RecyclerView) view.findViewById(R.id.rcv);

		mRestart = view.findViewById(R.id.tv_restart);
		mSave = view.findViewById(R.id.tv_save);
		mTvType = (TextView) view.findViewById(R.id.tv_type);

		// 判断是否是品牌
		isBrand = StringUtils.isEmpty(mDatas.get(0).brandId) ? false : true;
		// isBrand is decided from the first item alone, so the list must hold at least one item,
		// and every item is labelled as the same kind.
		mTvType.setText(isBrand ? "品牌" : "分类");
		mAdapter = new RcyQuickAdapter<BrandCateItemBean>(mDatas,
				R.layout.item_brand_pop, mContext) {

			// This runs for each bound cell; even positions are the left column of the two-column
			// grid, so only they show the left divider line.
			@Override
			public void convert(final RcyBaseHolder helper,
					final BrandCateItemBean item, final int position) {

				// 避免分割线的多画
				helper.setVisible(R.id.line_left, (position % 2 == 0));

				helper.setText(R.id.id_tv, isBrand ? item.brandName
						: item.catName);

				final TextView mTv = (TextView) helper.getView(R.id.id_tv);
				mTv.setSelected(item.type == 1);

				helper.setOnClickListener(R.id.id_tv, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A tap flips the item's flag and redraws the list, and nothing is
						// reported to the listener until save.
						if (item.type == 1) {
							item.type = 2;
						} else {
							item.type = 1;
						}
						notifyDataSetChanged();
					}
				});
			}
		};

		mRcv.setLayoutManager(new GridLayoutManager(mContext, 2));
		mRcv.setAdapter(mAdapter);

		mRestart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reStartData();
				if (mLinstener != null) {
					mLinstener.restart();
				}

			}
		});

		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLinstener != null) {
					// Unless it started out null, bIndexs is the same list object the constructor
					// received, so the caller's list is cleared and refilled in place; for
					// example, flags [1, 2, 1] produce [0, 2].
					bIndexs.clear();
					for (int i = 0; i < mDatas.size(); i++) {
						if (mDatas.get(i).type == 1) {
							bIndexs.add(i);
						}
					}
					mLinstener.selectedItem(bIndexs);

					dismiss();
				}

			}
		});

	}

	private void reStartData() {
		try {
			for (int i = 0; i < mDatas.size(); i++) {
				mDatas.get(i).type = 2;
			}
			mAdapter.notifyDataSetChanged();
			if (mContext instanceof GoodsListActivity) {
				((GoodsListActivity) mContext).resetBrandList();
			}
		} catch (Exception e) {
			e
					.printStackTrace();
		}
	}

	/**
	 * 隐藏pop
	 */
	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			onDessmissTo();
			mPopupWindow.dismiss();
		}
	}

	protected void onDessmissTo() {

	}

	@Override
	public void onDismiss() {
		// 恢复背景亮度
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		// This runs for any close of the window and undoes the dimming that show applied.
		lp.alpha = 1f;
		mContext.getWindow().setAttributes(lp);
		mContext.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		onDessmissTo();
	}

	/**
	 * 显示popupWindow
	 */
	public void show() {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			// The slide-in animation is set on each show, and the window is pinned to the
			// top-right corner of the decor view.
			mPopupWindow.setAnimationStyle(R.style.anim_pop_right_in);
			mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(),
					Gravity.RIGHT | Gravity.TOP, 0, 0);

			WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
			lp.alpha = 0.7f;
			mContext.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mContext.getWindow().setAttributes(lp);
		}
	}

	private OnItemClickLinstener mLinstener;
	private List<Integer> bIndexs;

	public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
		this.mLinstener = linstener;
	}

	public interface OnItemClickLinstener {
		void selectedItem(List<Integer> selectedIndexs);

		void restart();
	}
}
