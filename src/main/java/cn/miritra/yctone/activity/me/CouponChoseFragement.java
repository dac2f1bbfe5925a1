/*
 * Shows one list of coupons handed over by CouponChoseActivity and, for filter "10", lets the user
 * pick one of them. The choice lives in each CouponItem's isChecked flag. The check-box handler
 * leaves at most one item checked after a click, and the commit button's choseCoup posts the
 * checked item on EventBus and closes the activity.
 */
package cn.miritra.yctone.activity.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.CouponItem;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressLint({"NewApi", "ValidFragment"})
public class CouponChoseFragement extends BaseFragment {

    private QuickAdapter<CouponItem> mAdapter;
    private List<CouponItem> mDatas;
    private String msg = "可使用";
    private String filterType;
    private XListViewNew mListView;

    public CouponChoseFragement() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Data and filter are held in fields rather than arguments, so they are set only when the
    // fragment is made through getInstance.
    private CouponChoseFragement(List<CouponItem> data, String filterType) {
        this.mDatas = data;
        this.filterType = filterType;
    }

    public static CouponChoseFragement getInstance(List<CouponItem> data, String filterType) {
        CouponChoseFragement fmt = new CouponChoseFragement(data, filterType);
        return fmt;
    }

    @Override
    protected View initRootView() {
        return UIUtils.inflate(R.layout.act_bene_detail);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findView(R.id.x_list_view);
        // Filter "10" uses the selectable row layout and shows the commit button; any other filter
        // gets the plain layout without them.
        int layoutId = R.layout.item_coup_unchose;
        if ("10".equals(filterType)) {
            layoutId = R.layout.item_coup_chose;
            Button mBtnCommit = (Button) findView(R.id.btn_commit);
            mBtnCommit.setVisibility(View.VISIBLE);
            mBtnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choseCoup();
                }
            });
        }
        mAdapter = new QuickAdapter<CouponItem>(mContext, layoutId, mDatas) {

            @Override
            protected void convert(final BaseAdapterHelper helper, final CouponItem item) {
                helper.setText(R.id.id_tv_readMe, item.readMe);
                helper.setText(R.id.id_tv_targetDescription, "使用范围:" + item.targetDescription);
                helper.setText(R.id.id_tv_couponEndTime, "有效日期至:" + StringUtils.getTime(item.couponEndTime, "yyyy/MM/dd"));
                helper.setText(R.id.id_tv_reason, item.reason);
                if(item.useable){
                    helper.setVisible(R.id.id_tv_reason,false);
                }
                if ("10".equals(filterType)) {
                    CheckBox mCb = (CheckBox) helper.getView(R.id.id_iv_addr_msg);
                    // The box reflects isChecked, which getSizes may have set for the coupon
                    // already chosen on the order.
                    mCb.setChecked(item.isChecked);
                    helper.setOnClickListener(R.id.id_iv_addr_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice with toggle. Every item is cleared, then the clicked
                            // one gets the opposite of its earlier state. Clicking a checked item
                            // leaves none checked, and clicking an unchecked one makes it the only
                            // checked item.
                            boolean flag = item.isChecked;
                            List<CouponItem> list = mAdapter.getData();
                            for (CouponItem couponItem : list) {
                                couponItem.isChecked = false;
                            }
                            item.isChecked = flag ? false : true;
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
    }

    protected void choseCoup() {
        CouponItem item = null;
        List<CouponItem> data = mAdapter.getData();
        for (CouponItem couponItem : data) {
            if (couponItem.isChecked) {
                item = couponItem;
                break;
            }
        }
        // With nothing checked, a new empty CouponItem is posted instead, so subscribers still
        // receive a CouponItem event when no coupon is chosen.
        if (item == null) {
            item = new CouponItem();
        }
        EventBus.getDefault().post(item);
        // The hosting activity is finished right after posting, so the choice travels only through
        // the event.
        getActivity().finish();
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    public void initNet() {
    }

    @Override
    protected void initEvents() {
    }
}
