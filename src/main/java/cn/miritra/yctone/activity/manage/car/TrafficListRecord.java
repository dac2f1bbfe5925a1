/*
 * Shows one status tab of traffic payment records as a pull-to-refresh list, filtered by the
 * status string the fragment receives in its arguments. initViews wraps mListView in a
 * loading/empty/retry overlay, binds each TrafficItem row through a QuickAdapter and starts an
 * auto refresh. loadListData fetches the page held in the inherited page field from
 * TrafficPresenter and appends what comes back. A row opens its detail screen, or is deleted after
 * confirmation when the server allows it, and a TrafficFinish event on the bus refreshes the list
 * again.
 */
package cn.miritra.yctone.activity.manage.car;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
import cn.miritra.yctone.activity.manage.car.bean.TrafficItem;
import cn.miritra.yctone.activity.manage.car.bean.TrafficResultBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.base.BaseListFragment;
import cn.miritra.yctone.bean.CommBean;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TrafficListRecord extends BaseListFragment {

    /**
     * Argument key under which TrafficListRecordActivity passes this page's status code.
     */
    public static final  String              STATUS   = "status";
    private              LoadingAndRetryManager manager;
    private              QuickAdapter<TrafficItem> mAdapter;
    private              String            status;
    private              QuickDialog        deleteDialog;

    @Override
    public void initViews() {
        super.initViews();
        // Needs the fragment to be built with an arguments Bundle, as TrafficListRecordActivity
        // does; the string goes unchanged to TrafficPresenter.orderList on every page request.
        status = getArguments().getString(STATUS);

        // The overlay manager switches mListView between content, empty and retry views;
        // loadListData's callbacks pick the view.
        manager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Retry reloads the current page, and the click aspect runs in finally
                            // so it still fires if loading throws.
                            loadListData();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptryView) {
                TextView textView = emptryView.findViewById(R.id.tv_content);
                // Empty-state text shown when the first page returns no items.
                setText(textView, "暂无代缴记录");
            }
        });

        // convert runs for each row as it is bound, and row views are reused, so every visual
        // state below is set in both directions instead of only when it applies.
        mAdapter = new QuickAdapter<TrafficItem>(mActivity, R.layout.item_traffic_list_record) {
            @Override
            public void convert(BaseAdapterHelper helper, TrafficItem item) {
                try {
                    helper.setText(R.id.tv_car, item.licensePlate);
                    helper.setText(R.id.tv_time, item.illegalTime);
                    helper.setText(R.id.tv_addr, item.illegalAddress);
                    helper.setText(R.id.tv_state, item.status);
                    // The fee goes through BaseStringUtils.format and gets a yuan sign in front.
                    helper.setText(R.id.tv_total_fee, "¥" + BaseStringUtils.format(item.getTotalFee()));

                    helper.setText(R.id.tv_delete_score, item.deductPoint + "分");

                    final TextView textView = helper.getView(R.id.tv_delete_score);
                    // deductPointType "1" shows the points normally; any other value, null
                    // included, strikes them through. The flag is cleared as well as set because a
                    // recycled view may still carry the previous row's strike.
                    if ("1".equals(item.deductPointType)) {
                        textView.setPaintFlags(textView.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        //中划线
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    String bg_colcolor = "#FEEBE2";
                    String text_colcolor = "#FF7D20";
                    // Badge colours by statusType: 1, 20, 70, 75 and 85 give grey; 100 and 95 give
                    // green; 10 gives red; anything else, null included, gives orange. Every
                    // branch assigns both colours, so the starting values above are always
                    // replaced.
                    if ("1".equals(item.statusType) || "20".equals(item.statusType) || "70".equals(item.statusType) || "75".equals(item.statusType)
                            || "85".equals(item.statusType)) {
                        bg_colcolor = "#EEEEEE";
                        text_colcolor = "#777777";
                    } else if ("100".equals(item.statusType) || "95".equals(item.statusType)) {
                        bg_colcolor = "#E2FEE6";
                        text_colcolor = "#22B71C";
                    } else if ("10".equals(item.statusType)) {
                        bg_colcolor = "#FFEDEC";
                        text_colcolor = "#DD2828";
                    } else {
                        bg_colcolor = "#FEEBE2";
                        text_colcolor = "#FF7D20";
                    }


                    // A fresh drawable per bind keeps rows from sharing one mutable background.
                    // The eight values are x/y radius pairs for the four corners, which gives the
                    // badge rounded ends.
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadii(new float[]{200f, 200f, 200f, 200f, 200f, 200f, 200f, 200f});
                    gradientDrawable.setColor(Color.parseColor(bg_colcolor));
                    helper.setTextColor(R.id.tv_state, Color.parseColor(text_colcolor));
                    TextView tv_state = helper.getView(R.id.tv_state);
                    tv_state.setBackgroundDrawable(gradientDrawable);

                    //删除
                    if ("1".equals(item.isDeleteAllowed)) {
                        // The delete button and the bottom divider appear together only when
                        // isDeleteAllowed is "1". The else branch hides both so a recycled row
                        // cannot keep a stale button.
                        helper.setVisible(R.id.tv_delete, true);
                        helper.setVisible(R.id.v_item_bottom_line, true);
                        helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    delete(item);
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    } else {
                        helper.setVisible(R.id.tv_delete, false);
                        helper.setVisible(R.id.v_item_bottom_line, false);
                    }
                    // tv_tuikuan is reset to INVISIBLE on every bind, which keeps its layout
                    // space, and is shown only for a non-empty statusName.
                    helper.setVisible(R.id.tv_tuikuan, View.INVISIBLE);

                    if (!BaseStringUtils.isEmpty(item.statusName)) {
                        helper.setVisible(R.id.tv_tuikuan, View.VISIBLE);
                        helper.setText(R.id.tv_tuikuan, item.statusName);
                    }

                    // A tap anywhere on the row opens the order detail.
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                itemClick(item);
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any binding failure is printed and the row is left partly bound, so one bad
                    // item does not break the list.
                    e.printStackTrace();
                }
            }
        };

        mListView.setAdapter(mAdapter);
        // autoRefresh with BaseFmt.REFRESH_SIZE starts the first page load.
        mListView.autoRefresh(BaseFmt.REFRESH_SIZE);

        // Content is shown at once; the later callbacks in loadListData switch to empty or retry
        // if needed.
        manager.showContent();
    }

    private void itemClick(TrafficItem item) {
        // The detail screen is keyed by orderId and also receives statusType.
        TrafficPresenter.jumpToDetail(mActivity, item.orderId, item.statusType);
    }

    /**
     * 删除
     */
    private void delete(final TrafficItem item) {
        // The listener passed to the two-button dialog is the confirm action that sends the delete
        // request.
        deleteDialog = DialogUtil.two(mActivity, "是否删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is removed only when the response's result field is the string
                    // "true"; any other reply leaves the list unchanged.
                    TrafficPresenter.deleteOrder(getAppActivity(), item.orderId, new DialogCallback<CommBean>(mActivity) {
                        @Override
                        public void onSucceed(BaseResponseHead head, CommBean result) {
                            if (result != null && "true".equals(result.result)) {
                                mAdapter.remove(item);
                            }
                        }
                    });
                    // The dialog closes right after the request is sent, without waiting for the
                    // response.
                    deleteDialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        deleteDialog.show();
    }

    @Override
    public void loadListData() {
        // The request is posted on the list's queue with a 500 ms delay.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TrafficPresenter.orderList(getAppActivity(), status, page, new BeanCallback<TrafficResultBean>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, TrafficResultBean result) {
                        // Responses that arrive after the fragment is finishing are dropped before
                        // any view is touched.
                        if (isFinish()) return;

                        // The overlay is reset to content first, so a list that had shown empty or
                        // retry becomes visible again when data arrives.
                        manager.showContent();

                        if (result != null) {
                            List<TrafficItem> items = result.items;
                            if (items == null || items.size() <= 0) {
                                // page is a String. A null or empty result changes the view only
                                // on page "1", where it shows the empty state; on later pages the
                                // rows already loaded stay as they are.
                                if ("1".equals(page)) {
                                    manager.showEmpty();
                                }
                            } else {
                                // Page bookkeeping is updated from the result before its items are
                                // appended to the adapter.
                                setListPageData(mAdapter, result);
                                mAdapter.addAll(result.items);
                            }
                        } else {
                            if ("1".equals(page)) {
                                manager.showEmpty();
                            }
                        }
                        // onListAfter runs on every success path, whether or not items came back.
                        onListAfter();
                    }

                    @Override
                    public void onError(BaseResponseHead head, Throwable e) {
                        // Errors change the overlay only on the first page. Pull-to-load is
                        // switched off, and a non-null head, meaning the server answered, shows
                        // the empty view; a null head shows the retry view.
                        if ("1".equals(page)) {
                            mListView.setPullLoadEnable(false);
                            if (head != null) {
                                manager.showEmpty();
                            } else {
                                manager.showRetry();
                            }
                        }
                        // Also reached on errors for later pages, where nothing else changes.
                        onListAfter();
                    }
                });
            }
        }, 500);
    }

    @Subscribe
    public void onEvent(TrafficFinish event) {
        // A null event is ignored; any TrafficFinish reloads from the start.
        if (event != null)
            mListView.autoRefresh(BaseFmt.REFRESH_SIZE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_list_record;
    }

}
