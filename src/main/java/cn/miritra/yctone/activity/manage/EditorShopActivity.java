/*
 * Lets a shop owner edit business hours, address, phone and the price and enabled state of each
 * offered service, then save them to the server. initDatas reads the shop passed in, initViews
 * puts the hours, address and phone fields plus a horizontal category strip into a list header,
 * and setViewDatas builds two adapters. One adapter shows categories with nested service rows; the
 * other shows a strip of enabled categories. initNet fetches details, and parseJson fills both
 * adapters and links services to categories. The strip and the list are matched by index, so both
 * must hold the categories in the same order, and onRightClick validates and posts the edits.
 */
package cn.miritra.yctone.activity.manage;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyAdapterHelper;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BusinessInfoBean;
import cn.miritra.yctone.bean.EditorShopBean;
import cn.miritra.yctone.bean.EditorShopReqData;
import cn.miritra.yctone.bean.RootService;
import cn.miritra.yctone.bean.ServiceList;
import cn.miritra.yctone.bean.ServicesList;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.utils.CTAutoListViewHigth;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EditorShopActivity extends TitleActivity {
	/**
	 * Limit on digits after the decimal point that lengthfilter lets a price field hold.
	 */
	private static final int DECIMAL_DIGITS = 2;

	private ListView mListView;
	private RecyclerView mRcyView;
	private EditText mEtAddrView;
	private TextView mTvTimeView;
	private EditText mEtPhoneView;
	private QuickAdapter<RootService> mAdapter;
	private RcyAdapterHelper<RootService> mRcyAdaper;
	private List<RootService> mDatas;
	private View mFl02;
	private List<RootService> mRootServices;
	private List<ServicesList> mServicesList;
	private TimePickerView pvTime;
	/**
	 * Two-step picker state: mBegin is set by the first confirm and mEnd by the second, and both
	 * are cleared on each opening.
	 */
	private Date mBegin;
	private Date mEnd;
	/**
	 * Shop info passed in the intent under "data"; it may be null, so initViews checks it before
	 * prefilling the fields.
	 */
	private BusinessInfoBean.BusiData mData;

	@Override
	protected int getLayoutId() {
		return R.layout.act_editor_shop1;
	}

	@Override
	protected void initDatas() {
		mData = (BusinessInfoBean.BusiData) getIntent().getSerializableExtra(
				"data");
		mRootServices = new ArrayList<>();
		mServicesList = new ArrayList<>();
		mTvLeft.setText("取消");
		UIUtils.setDrawableNull(mTvLeft);
		mTvRight.setText("保存");
		mTvRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected String getSimpleTitle() {
		return "编辑";
	}

	@Override
	protected void initViews() {
		mFl02 = findViewById(R.id.id_fl02);
		mFl02.setVisibility(View.VISIBLE);

		mListView = (ListView) findViewById(R.id.x_list_view);

		// The hours, address, phone and strip views live in this list header, so they scroll with
		// the list; onRightClick scrolls to position 0 to bring the address field back.
		View mHeaderView = View.inflate(this, R.layout.item_editor_shop01, null);
		mListView.addHeaderView(mHeaderView);
		mRcyView = (RecyclerView) mHeaderView.findViewById(R.id.id_rcyview);
		mTvTimeView = (TextView) mHeaderView.findViewById(R.id.id_tv_time);
		mEtAddrView = (EditText) mHeaderView.findViewById(R.id.id_et_addr);
		mEtPhoneView = (EditText) mHeaderView.findViewById(R.id.id_et_phone);
		if (mData != null) {
			mTvTimeView.setText(mData.businessHours);
			mEtAddrView.setText(mData.address);
			mEtPhoneView.setText(mData.phone);
		}
	}

	/**
	 * Binds one category row: its name, plus an auto-height inner list of its services. The row
	 * position is captured so each service row can find its category through
	 * mAdapter.getItem(position).
	 */
	protected void setListDatas(BaseAdapterHelper helper, RootService item) {
		helper.setText(R.id.id_tv_name, item.serviceName);
		final List<ServicesList> servicesList = item.servicesList;

		CTAutoListViewHigth mlv = (CTAutoListViewHigth) helper.getView(R.id.id_item_listview);

		final int position = helper.getPosition();

		QuickAdapter<ServicesList> mLvAdapter = new QuickAdapter<ServicesList>(
				this, R.layout.item_item_editor_shop, servicesList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ServicesList item) {
				try {
					setItemItemDatas(helper, position, item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		mlv.setAdapter(mLvAdapter);

	}

	/**
	 * Rejects input once the existing text already has DECIMAL_DIGITS fraction digits, judged from
	 * the whole field, not the cursor. With "3.4", diff = 1+1-2 = 0, so typing is kept. With
	 * "3.45", diff is 1 and a typed "6" becomes subSequence(0,0), an empty string, which drops it.
	 */
	InputFilter lengthfilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// 删除等特殊字符，直接返回
			CharSequence sequence = null;
			// An empty source means a deletion; returning null accepts the change unchanged.
			if (!"".equals(source.toString())) {
				String[] splitArray = dest.toString().split("\\.");
				if (splitArray.length > 1) {
					String dotValue = splitArray[1];
					int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
					if (diff > 0) {
						sequence = source.subSequence(start, end - diff);
					}
				}
			}

			return sequence;
		}
	};

	/**
	 * Binds one service row: the price field writes back into the model, and the checkbox toggles
	 * the service and refreshes its category's tag in the strip.
	 */
	private void setItemItemDatas(final BaseAdapterHelper helper,
			final int position, final ServicesList item) {
		final RootService rs = mAdapter.getItem(position);
		if (rs != null) {
			EditText mEtNum = (EditText) helper.getView(R.id.id_et_num);
			mEtNum.setFilters(new InputFilter[] { lengthfilter });
			mEtNum.addTextChangedListener(new TextWatcherAdapter() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					super.onTextChanged(s, start, before, count);
					if (!StringUtils.isEmpty(s.toString())) {
						try {
							// The target is looked up when the text changes, so the value goes to
							// whichever service the recycled row currently shows.
							mAdapter.getItem(position).servicesList.get(
									helper.getPosition())._price_ = s.toString();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Clears the recycled field before loading this row's price. The watcher skips empty
			// text, so the clear does not wipe the stored price.
			mEtNum.setText("");
			if (mAdapter.getItem(position).servicesList.get(helper.getPosition()) != null) {
				try {
					String price_ = mAdapter.getItem(position).servicesList
							.get(helper.getPosition())._price_;
					// Only positive prices are shown. A null or non-numeric price throws here, the
					// error is ignored, and the field stays empty.
					if (Double.valueOf(price_) > 0) {
						mEtNum.setText(price_);
					}
				} catch (Exception e) {
				}
			}

			CheckBox mCbNameView = (CheckBox) helper.getView(R.id.id_cb_name);
			mCbNameView.setText(item.serviceName);
			mCbNameView.setChecked(item._enabled_);
			mCbNameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After toggling, the category counts as enabled if any of its services is
					// enabled. That flag is copied to the strip item at the same index, and the
					// strip is redrawn.
					item._enabled_ = !item._enabled_;
					RootService rootService = mAdapter.getData().get(position);
					List<ServicesList> servicesList2 = rootService.servicesList;
					boolean enb = false;
					for (ServicesList sl : servicesList2) {
						if (sl._enabled_) {
							enb = true;
							break;
						}
					}
					RootService rs = mRcyAdaper.getItem(position);
					rs._enabled_ = enb;
					mRcyAdaper.notifyDataSetChanged();
				}
			});

		}

	}

	@Override
	protected void setViewDatas() {
		// Starts empty; parseJson adds the categories with addAll once the detail request returns.
		mAdapter = new QuickAdapter<RootService>(this, R.layout.item_eitor_shop, mDatas) {
			@Override
			protected void convert(BaseAdapterHelper helper, RootService item) {
				try {
					setListDatas(helper, item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mListView.setAdapter(mAdapter);

		// A one-row horizontal staggered grid lays the category tags out as a single scrolling
		// strip.
		mRcyView.setLayoutManager(new StaggeredGridLayoutManager(1,
				StaggeredGridLayoutManager.HORIZONTAL));
		mRcyAdaper = new RcyAdapterHelper<RootService>(R.layout.text_rcy, mRootServices) {
			@Override
			public void convert(RcyBaseHolder holder, RootService item, int position) {
				try {
					setRcyDatas(holder, item, position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mRcyView.setAdapter(mRcyAdaper);
	}

	/**
	 * RCY的适配器
	 */
	private void setRcyDatas(final RcyBaseHolder holder,
			final RootService item, final int position) {
		// The tag is hidden first and shown only when the category is enabled, so recycled holders
		// never keep a stale visible tag.
		holder.setVisible(R.id.id_tv_name, false);
		holder.setText(R.id.id_tv_name, item.serviceName);
		if (item._enabled_) {
			holder.setVisible(R.id.id_tv_name, true);
		}
		// Tapping a tag disables every service of the category at the same index in mAdapter. The
		// list is redrawn so those checkboxes clear, and the tag is hidden.
		holder.setOnClickListener(R.id.id_tv_name, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RootService rs = mAdapter.getData().get(position);
					List<ServicesList> list = rs.servicesList;
					for (ServicesList servicesList : list) {
						servicesList._enabled_ = false;
					}
					mAdapter.notifyDataSetChanged();

					item._enabled_ = false;
					holder.setVisible(R.id.id_tv_name, false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void initEvents() {
		mTvTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTimePop();
			}
		});
		mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightClick();
			}
		});
	}

	/**
	 * 打开时间Pop
	 */
	protected void openTimePop() {
		// The keyboard is closed first so it does not cover the picker.
		KeyBoardUtils.closeKeybord(this);

		mBegin = null;
		mEnd = null;

		// 时间选择器
		if (pvTime == null) {
			pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
			pvTime.setCyclic(true);
			pvTime.setCancelable(true);
			pvTime.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(Object o) {
					if (mBegin != null && mEnd != null) {
						String mDateText = StringUtils.getTime(mBegin.getTime(), "HH:mm") + " ~ "
								+ StringUtils.getTime(mEnd.getTime(), "HH:mm");
						mTvTimeView.setText(mDateText);
					} else {
						mBegin = null;
						mEnd = null;
					}
				}
			});
		}

		// Resets the title and button to the start step, since the last session may have left the
		// picker on the end step.
		pvTime.setTitle("开始时间");
		pvTime.setCommitText("下一步");
		pvTime.setTime(new Date());
		// The first confirm stores the start time and switches to the end step. The second must be
		// strictly later: 09:00 then 08:30 shows a toast and keeps the picker open, while 09:00
		// then 18:00 sets mEnd and dismisses it.
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				if (mBegin == null) {
					mBegin = date;
					pvTime.setTitle("结束时间");
					pvTime.setCommitText("确认");
				} else if (mEnd == null) {
					if (date.getTime() - mBegin.getTime() > 0) {
						mEnd = date;
						pvTime.dismiss();
					} else {
						TSUtil.show("结束时间不能小于开始时间");
					}
				}
			}
		});
		pvTime.show();
	}

	// 返回事件
	@Override
	public void onBackPressed() {
		// Back closes an open picker before it can leave the screen.
		if (pvTime != null && pvTime.isShowing()) {
			pvTime.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void initNet() {
		formNet();
	}

	/**
	 * 联网请求
	 */
	private void formNet() {
		// Posts the default request body to the detail endpoint for the inherited businessId.
		String url = Keys.BASE_URL + "/mapi/business/info/find/detail/editor/" + businessId + ".json";
		OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onAfter() {
				// Hides the loading layer that initViews made visible once the request completes.
				mFl02.setVisibility(View.GONE);
			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response) {
				parseJson(response);
			}
		});
	}

	/**
	 * 解析Json
	 */
	protected void parseJson(String json) {
		LG.e(json);
		EditorShopBean bean = GsonUtils.json2Bean(json, EditorShopBean.class);
		if (bean != null && bean.head != null) {
			// Head code "1" means success; any other code shows the server's message.
			if ("1".equals(bean.head.code)) {
				EditorShopBean.Data data = bean.data;
				EditorShopBean.Business business = data.business;
				EditorShopBean.BusinessInfo businessInfo = data.businessInfo;

				if (businessInfo != null) {
					mTvTimeView.setText(businessInfo.businessHours);
					mEtAddrView.setText(businessInfo.address);
					mEtPhoneView.setText(businessInfo.phone);
				}
				List<RootService> rootServices = data.rootServices;
				List<ServicesList> servicesList = data.servicesList;
				if (rootServices != null && rootServices.size() > 0) {
					// The strip gets every category, even when no services come back.
					mRootServices.addAll(rootServices);// for mRcyAdaper
					mRcyAdaper.addAll(rootServices);
				}

				if (rootServices != null && rootServices.size() > 0
						&& servicesList != null && servicesList.size() > 0) {

					// 给主类赋值子类
					for (RootService rs : rootServices) {
						rs.servicesList = new ArrayList<>();
						for (ServicesList sl : servicesList) {
							// 子类的ParentId == 主类的Id就加入集合中
							if (sl.parentId.equals(rs.serviceId)) {
								rs.servicesList.add(sl);
								if (sl._enabled_) {
									rs._enabled_ = true;
								}
							}
						}
					}
					mAdapter.addAll(rootServices);

					// Copies the computed flags to the strip by index, which relies on the strip
					// holding the categories in the same order as rootServices.
					for (int i = 0; i < rootServices.size(); i++) {

						mRcyAdaper.getDatas().get(i)._enabled_ = rootServices
								.get(i)._enabled_;
					}
					mRcyAdaper.notifyDataSetChanged();
				}

			} else {
				TSUtil.show(bean.head.message);
			}

		}
	}

	/**
	 * 保存所有信息
	 */
	protected void onRightClick() {
		final String address = mEtAddrView.getText().toString();
		final String businessHours = mTvTimeView.getText().toString();
		final String phone = mEtPhoneView.getText().toString();
		if ("营业时间".equals(mTvTimeView.getText().toString())) {
			TSUtil.show("请选择营业时间");
		} else if (StringUtils.isEmpty(address)) {
			TSUtil.show("店铺地址不能为空");
			mListView.smoothScrollToPosition(0);
			mEtAddrView.requestFocus();
		} else if (StringUtils.isEmpty(phone)) {
			TSUtil.show("联系方式不能为空");
		} else if (StringUtils.checkMobile(phone)) {

			final EditorShopReqData data = new EditorShopReqData(address,
					businessHours, phone);

			List<RootService> mList = mAdapter.getData();

			// Only enabled services are sent, as price plus serviceId. Any enabled service priced
			// 0 or below aborts the whole save; an unparseable price, such as an empty one, throws
			// and that service is silently skipped.
			for (RootService rs : mList) {
				List<ServicesList> servicesList = rs.servicesList;

				for (ServicesList sl : servicesList) {
					if (sl._enabled_) {
						try {
							if (Double.valueOf(sl._price_) <= 0) {
								TSUtil.show("勾选的服务项，输入金额必须大于0");
								return;
							}
							if (data.serviceList == null) {
								data.serviceList = new ArrayList<>();
							}
							ServiceList serviceList = new ServiceList(""
									+ sl._price_, sl.serviceId);
							data.serviceList.add(serviceList);

						} catch (Exception e) {
						}
					}
				}
			}

			// serviceList stays null when no service is enabled, because it is created only when
			// the first service is added.
			String jsons = JsonUtils.getEditorShopData(data);
			String url = Keys.BASE_URL
					+ "/mapi/business/info/update/detail/" + businessId+ ".json";

			OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
				@Override
				public void onBefore() {
					dialog.setText("正在保存...");
					dialog.show();
					super.onBefore();
				}

				@Override
				public void onAfter() {
					dialog.dismiss();
					super.onAfter();
				}

				@Override
				public void onError(Request request, Exception e) {
					e.printStackTrace();
					TSUtil.show("请求网络失败，请重新保存");
				}

				@Override
				public void onResponse(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String jsonObject2 = jsonObject.getJSONObject("head")
								.getString("code");
						// On success, returns result code 99 with the sent request data as the
						// intent's "data" extra, then closes the screen.
						if ("1".equals(jsonObject2)) {
							setResult(99, getIntent().putExtra("data", data));
							TSUtil.show("保存成功");
							finish();
						} else {
							TSUtil.show("保存失败,请重新保存");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			TSUtil.show("联系方式格式不正确");
		}
	}

}
