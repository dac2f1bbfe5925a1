/*
 * Shows a bottom sheet that lists promotion gifts, built from one serialized argument that is
 * either a list of gift rules or a set of gift goods. onViewCreated picks the mode by trying the
 * rule-list cast first and falling back to the goods bean, then fills a CarDialogAdapter with
 * description, goods or rule rows. In the single-group goods mode it records the starting
 * selection in mGiftGoods. When the sheet is dismissed, the adapter's preferIds are compared with
 * that selection and posted on EventBus if they differ. onStart fixes the sheet's height at 380dp.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesGoodsBean;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog attaches the view itself.
        return inflater.inflate(R.layout.car_shop_diag, null);
    }

    private CarDialogAdapter mCarDialogAdapter;
    /**
     * Bundle key shared by both newInstanceShow overloads and by onViewCreated.
     */
    private static String CarDialogFragmentDataBean = "CarDialogFragmentDataBean";
    /**
     * Gift request built only in the single-group goods mode. It stays null in rule mode and in
     * grouped mode, which makes onDismiss post nothing.
     */
    private RqGroupBean.SelectedGiftGoods mGiftGoods;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            TextView nameTextView = view.findViewById(R.id.cux_tv_name);
            TextView nameDesTextView = view.findViewById(R.id.cux_tv_name_des);
            view.findViewById(R.id.img_canle).setOnClickListener(this);
            RecyclerView recyclerView = view.findViewById(R.id.x_recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is created here, so onDismiss relies on the view having been created
            // first.
            recyclerView.setAdapter(mCarDialogAdapter = new CarDialogAdapter(this));

            try {
                // This cast succeeds when the argument is a RsGiftRulesBean. A goods bean makes it
                // throw, and control jumps to the catch, which handles goods mode. Any other
                // exception in this block, such as a null data list, also lands in that catch.
                RsGiftRulesBean giftRulesBean = (RsGiftRulesBean) getArguments().getSerializable(CarDialogFragmentDataBean);

                nameTextView.setText("修改促销赠品");
                nameDesTextView.setVisibility(View.GONE);

                // One type 3 rule row is added per rule.
                for (RsGiftRulesBean.DataBean carGroupGiftRulesBean : giftRulesBean.data) {
                    mCarDialogAdapter.add(new BaseBean(3, carGroupGiftRulesBean));
                }
            } catch (Exception e) {
                final RsGiftRulesGoodsBean rsGiftRulesGoodsBean = (RsGiftRulesGoodsBean) getArguments().getSerializable(CarDialogFragmentDataBean);

                // The title follows the mode; any other type leaves the layout's default title.
                switch (rsGiftRulesGoodsBean.type) {
                    case CarGroupAdapterCallBack.selectGift:
                        nameTextView.setText("选择赠品");
                        break;
                    case CarGroupAdapterCallBack.lookGift:
                        nameTextView.setText("查看所有赠品");
                        break;
                    case CarGroupAdapterCallBack.giftGoods:
                        nameTextView.setText("促销赠品");
                        break;
                }

                nameDesTextView.setVisibility(View.VISIBLE);
                List<RsGiftRulesGoodsBean> dataList = rsGiftRulesGoodsBean.dataList;
                // Grouped view: each group gets a description row followed by its goods, all
                // without checkboxes, so nothing can be selected and mGiftGoods stays null.
                if (dataList != null && dataList.size() > 0) {
                    for (RsGiftRulesGoodsBean top : rsGiftRulesGoodsBean.dataList) {
                        mCarDialogAdapter.add(new BaseBean(1, top.desc));

                        for (RsGiftRulesGoodsBean.ActivityGoodsBean acitObj2 : top.activityGoods) {
                            acitObj2.isShowCheckBox = false;
                            mCarDialogAdapter.add(new BaseBean(2, acitObj2));
                        }
                    }
                } else {
                    // Single group: a fresh request collects the ids that start out selected, and
                    // onDismiss later compares against them.
                    mGiftGoods = new RqGroupBean.SelectedGiftGoods();
                    mCarDialogAdapter.add(new BaseBean(1, rsGiftRulesGoodsBean.desc));

                    for (RsGiftRulesGoodsBean.ActivityGoodsBean acitObj2 : rsGiftRulesGoodsBean.activityGoods) {

                        if (CarGroupAdapterCallBack.selectGift == rsGiftRulesGoodsBean.type) {
                            // Out-of-stock goods (stockEnough -1) get no checkbox, so they cannot
                            // be added.
                            acitObj2.isShowCheckBox = acitObj2.stockEnough != -1;

                            // These rule fields are rewritten for every goods item, each time with
                            // the same values from the parent bean.
                            mGiftGoods.giftActivityLevel = rsGiftRulesGoodsBean.id;

                            mGiftGoods.enabledItemElementHeadType = rsGiftRulesGoodsBean.key;
                            mGiftGoods.enabledItemElementHeadId = rsGiftRulesGoodsBean.giftActivityType;

                            // Goods that are already selected seed the baseline ids that onDismiss
                            // compares with.
                            if (acitObj2.select.getSelectAllOk()) {
                                mGiftGoods.giftGoodsIds.add(acitObj2.goodsId);
                            }
                        } else {
                            acitObj2.isShowCheckBox = false;
                        }

                        // Every goods row in this group shares the rule's giftNum as its selection
                        // limit; for example, a giftNum of 1 allows one checked gift.
                        acitObj2.maxSelectedNum = rsGiftRulesGoodsBean.giftNum;
                        mCarDialogAdapter.add(new BaseBean(2, acitObj2));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // Fixes the sheet container at 380dp; design_bottom_sheet is the Material dialog's
            // sheet view.
            bottomSheet.getLayoutParams().height = DensityUtil.dp2px(380);
        }
        final View view = getView();
        // Posted so it runs after the view is attached, when the parent's CoordinatorLayout params
        // hold the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();

                // A peek height equal to the fixed height makes the sheet open at its full 380dp
                // at once.
                behavior.setPeekHeight(DensityUtil.dp2px(380));
                // A transparent parent lets only the inflated layout's own background show.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });

    }

    public static void newInstanceShow(Context context, RsGiftRulesBean giftRulesBean) {
        CarDialogFragment fragment = new CarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CarDialogFragmentDataBean, giftRulesBean);
        fragment.setArguments(bundle);
        // The context must be a FragmentActivity; the cast fails for any other context.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "RsGiftRulesBean");
    }

    public static void newInstanceShow(Context context, RsGiftRulesGoodsBean rsGiftRulesGoodsBean) {
        CarDialogFragment fragment = new CarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CarDialogFragmentDataBean, rsGiftRulesGoodsBean);
        fragment.setArguments(bundle);
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "RsGiftRulesGoodsBean");
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.img_canle:
                    dismiss();
                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    // 关闭弹窗时同步最新选中的赠品
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Only the single-group goods mode sets mGiftGoods, so rule mode and grouped mode post
            // nothing here.
            if (null != mGiftGoods && null != mGiftGoods.giftGoodsIds) {
                // 跟上次不一样,就同步
                if (mGiftGoods.giftGoodsIds.equals(mCarDialogAdapter.preferIds)) {
                    return;
                }

                // The request now refers to the adapter's set itself, and that set is what gets
                // posted.
                mGiftGoods.giftGoodsIds = mCarDialogAdapter.preferIds;

                EventBus.getDefault().post(mGiftGoods);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
