/*
 * Presents a bottom sheet that lists either the goods of an order or a set of coupons, chosen by a
 * type number stored in the fragment arguments beside the list. The two factory methods fill those
 * arguments. onViewCreated reads the type and hands off to the matching setup method, and onStart
 * fixes the sheet height and peek height at 380dp. Clicks on the close icon and, in coupon mode
 * only, on the usage-notes text both come through the one onClick.
 */
package cn.miritra.yctone.activity.goods.commit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsItemBean;
import cn.miritra.yctone.activity.goods.commit.uilts.CommitOrdersAtrBDSAdapter;
import cn.miritra.yctone.activity.goods.commit.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.activity.me.coupon.utils.CouponAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.Keys;

import java.util.ArrayList;

public class CommitOrdersDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * These Bundle keys are shared by the factories and the readers. newInstance stores type 1
     * with a goods list and newInstanceCoupon stores type 2 with a coupon list, so the cast in
     * each setup method matches the list only under that pairing.
     */
    private static String STR_DataList = "DataList";
    private static String STR_Type = "Type";//1：商品  2：优惠券

    public static CommitOrdersDialogFragment newInstance(ArrayList<GoodsItemBean> dataList) {
        Bundle args = new Bundle();
        args.putSerializable(STR_DataList, dataList);
        args.putSerializable(STR_Type, 1);
        CommitOrdersDialogFragment fragment = new CommitOrdersDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommitOrdersDialogFragment newInstanceCoupon(ArrayList<CouponBean> dataList) {
        Bundle args = new Bundle();
        args.putSerializable(STR_DataList, dataList);
        args.putSerializable(STR_Type, 2);
        CommitOrdersDialogFragment fragment = new CommitOrdersDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_commit_goodsinfo, null);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup, such as absent arguments, is printed and swallowed, leaving
        // the sheet with whatever views were set before it.
        try {
            //标题的位置
            TextView tv_TitleName = (TextView) view.findViewById(R.id.tv_title_name);
            //共多少件
            TextView tv_TotalNum = (TextView) view.findViewById(R.id.tv_totalNum);
            //关闭
            view.findViewById(R.id.iv_close).setOnClickListener(this);

            int type = getArguments().getInt(STR_Type, 0);
            // A type other than 1 or 2, including the 0 returned when the key is absent, wires
            // only the close button and fills no list.
            switch (type) {
                case 1:
                    //订单明细
                    setOrderViewDealData(view, tv_TitleName, tv_TotalNum);
                    break;
                case 2:
                    //优惠券
                    setCouponViewDealData(view, tv_TitleName, tv_TotalNum);
                    // Registered only for coupons, so the tv_totalNum case in onClick is reachable
                    // from this mode alone.
                    tv_TotalNum.setOnClickListener(this);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOrderViewDealData(final View view, TextView tv_TitleName, TextView tv_TotalNum) {
        ArrayList<GoodsItemBean> dataList = (ArrayList<GoodsItemBean>) getArguments().getSerializable(STR_DataList);

        tv_TitleName.setText("商品清单");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CommitOrdersAtrBDSAdapter rvAdapters = new CommitOrdersAtrBDSAdapter(getContext());
        recyclerView.setAdapter(rvAdapters);

        // The utility fills the adapter from the list and returns the count shown below, e.g. 4
        // gives 共4件.
        int totalCount = GoodDataUtil.getCommitGoodsListx(dataList, rvAdapters);

        //共多少件
        tv_TotalNum.setText("共" + totalCount + "件");

    }

    /**
     * 优惠券的适配器
     */
    private void setCouponViewDealData(View view, TextView tv_TitleName, TextView tv_TotalNum) {
        ArrayList<CouponBean> dataList = (ArrayList<CouponBean>) getArguments().getSerializable(STR_DataList);

        // A null or empty list sets nothing, so the title, count text and list stay as the layout
        // inflated them.
        if (dataList != null && dataList.size() > 0) {
            // The first coupon's typeCT decides the title for the whole list, e.g. three coupons
            // of type 1 give 可用优惠券(3).
            int typeCT = dataList.get(0).typeCT;
            //1:可用优惠券 2.可领取优惠券
            if (typeCT == 1) {
                tv_TitleName.setText("可用优惠券(" + dataList.size() + ")");
            } else {
                tv_TitleName.setText("领取优惠券(" + dataList.size() + ")");
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            final CouponAdapter adapter = new CouponAdapter(getContext(), null);
            adapter.setCommitOrdersAtrBSDialogFragment(this);
            recyclerView.setAdapter(adapter);

            //优惠券的样式
            for (CouponBean bean : dataList) {
                adapter.add(new BaseBean(1, bean));
                adapter.add(new BaseBean(90));
            }
            adapter.add(new BaseBean(2));
            //使用说明
            tv_TotalNum.setText("使用说明");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Changes the height on the existing layout params of the Material bottom sheet
            // container; it takes effect at that view's next layout.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            //设置高度
            layoutParams.height = DensityUtil.dp2px(380);
        }

        // set transparent backgrounds
        final View view = getView();
        // Posted to the view's queue so the parent lookup runs after onStart returns. The parent's
        // CoordinatorLayout params carry the BottomSheetBehavior, which gets the same 380dp as its
        // peek height.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                //设置高度
                behavior.setPeekHeight(DensityUtil.dp2px(380));
                //背景透明
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.tv_totalNum:
                    //使用说明
                    WebUtils.getInstance().startActivity((Activity) getContext(), "示例商城优惠券使用说明", Keys.getAppCouponArticle());
                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
