/*
 * Builds the supplier "mine" screen: a header in the title frame, a recycler list, and a floating
 * video button with a close label. The list starts from SupplierCommentBean.getSupplierMineItems.
 * View type 1 marks menu rows, whose clicks act by position, and type 2 marks the single exit row;
 * any other type uses an empty layout. The exit row, created in initData, is added after a
 * successful myInfo request and removed on logout. Event 100 reloads the profile when logged in
 * and resets the header otherwise. Every click listener calls ClickAspect's afterOnClick in a
 * finally block, so it runs even when the click action throws.
 */
package cn.miritra.yctone.supplier.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.presenter.ImpCallBack;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.activity.mine.SupplierAccountSafeActivity;
import cn.miritra.yctone.supplier.activity.mine.SupplierAddressManageActivity;
import cn.miritra.yctone.supplier.bean.SupplierCommentBean;
import cn.miritra.yctone.supplier.bean.SupplierInfoBean;
import cn.miritra.yctone.supplier.presenter.SupplierMinePresenter;
import cn.miritra.yctone.supplier.utils.SupplierUrls;
import cn.miritra.yctone.supplier.view.SupplierMineHeader;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.player.activity.push.PushCreateActivity;
import com.utils.Keys;

import org.greenrobot.eventbus.Subscribe;

public class SupplierMineFragment extends AppFragment {

    private XQuickAdapter<SupplierCommentBean> mAdapter;
    private RecyclerView mRecyclerView;
    private SupplierMineHeader mHeader;
    private FrameLayout mFLTitle;
    /**
     * The one exit-row instance; the contains checks around add and remove keep it from being
     * listed twice.
     */
    private SupplierCommentBean mExitItem;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_mine;
    }

    @Override
    public void initTitle() {
        mFLTitle = findViewById(R.id.fl_title);
        mHeader = new SupplierMineHeader(getAppActivity(), mFLTitle);
        TitleBarUtil.setTitlePadding(getAppActivity(), mFLTitle);
    }

    @Override
    public void initData(Bundle bundle) {
        // View type 2 selects the exit layout. This must exist before initNet or an exit click
        // runs, since both compare against it.
        mExitItem = new SupplierCommentBean(2);

    }

    @Override
    public void initView(View view) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        // A plain single-column list: nothing spans, and each item has span size 1. The view type
        // count is 3, covering types 1, 2 and the empty fallback.
        XQuickMultiSupport<SupplierCommentBean> multiSupport = new XQuickMultiSupport<SupplierCommentBean>() {

            @Override
            public boolean isSpan(SupplierCommentBean item) {
                return false;
            }

            @Override
            public int getSpanSize(SupplierCommentBean item, int position) {
                return 1;
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }

            @Override
            public int getItemViewType(SupplierCommentBean item, int position) {
                return item.getViewType();
            }

            @Override
            public int getLayoutId(SupplierCommentBean item, int position) {
                if (item.getViewType() == 1) {
                    return R.layout.supplier_item_mine;
                } else if (item.getViewType() == 2) {
                    return R.layout.supplier_item_mine_exit;
                }
                return R.layout.item_comm_empty;
            }
        };

        mAdapter = new XQuickAdapter<SupplierCommentBean>(getAppActivity(), SupplierCommentBean.getSupplierMineItems(), multiSupport) {
            @Override
            public void convert(QuickViewHolder holder, SupplierCommentBean item, int position) {
                if (item.getViewType() == 1) {
                    setItemData(holder, item, position);
                } else if (item.getViewType() == 2) {
                    // The exit listener is set again on every bind of the exit row.
                    holder.setOnClickListener(R.id.tv_exit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                exitLogin();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // The video button checks login first, then logs into chat with ChatBean(1, false);
        // PushCreateActivity opens only after that chat login succeeds.
        ImageView iv_player = findViewById(R.id.iv_player);
        BitmapManager.displayImageView(iv_player, R.drawable.iv_player_c);
        iv_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AppPlatform.getInstance().checkLogin(getAppActivity())) {
                        ChatCoreUtil.loginHX(getAppActivity(), new ChatBean(1, false), new ImpCallBack() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                try {
                                    // 发布宣传视频
                                    PushCreateActivity.startActivity(getAppActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // The close label hides both itself and the video button; nothing in this class shows them
        // again.
        TextView iv_player_can = findViewById(R.id.iv_player_can);
        iv_player_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    iv_player_can.setVisibility(View.GONE);
                    iv_player.setVisibility(View.GONE);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Logs out, then drops the exit row if it is listed; the header's login state is reset in
     * onLoginChange, not here.
     */
    private void exitLogin() {
        AppPlatform.getInstance().loginOut();
        if (mAdapter.getData().contains(mExitItem)) {
            mAdapter.remove(mExitItem);
        }
    }

    private void setItemData(QuickViewHolder holder, SupplierCommentBean item, final int position) {
        holder.setText(R.id.tv_name, item.name);
        holder.setImageResource(R.id.iv_head_icon, item.icon);
        // A message value of zero or more hides the badge but keeps its space (INVISIBLE); only a
        // negative value shows getMessage().
        if (item.message >= 0) {
            holder.setVisible(R.id.tv_message, View.INVISIBLE);
        } else {
            holder.setText(R.id.tv_message, item.getMessage());
            holder.setVisible(R.id.tv_message, View.VISIBLE);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Actions follow the row's position at bind time, so they depend on the order
                    // of getSupplierMineItems. Positions 0 and 1 require login, position 2 calls
                    // the service phone, position 3 opens the articles web page, and any other
                    // position does nothing.
                    switch (position) {
                        case 0:// 收货地址
                            if (AppPlatform.getInstance().checkLogin(getAppActivity())) {
                                startActivity(SupplierAddressManageActivity.class);
                            }
                            break;
                        case 1:// 帐号与安全
                            if (AppPlatform.getInstance().checkLogin(getAppActivity())) {
                                startActivity(SupplierAccountSafeActivity.class);
                            }
                            break;
                        case 2:// 客服
                            PhoneUtils.call(getAppActivity(), Keys.SERVICE_PHONE);
                            break;
                        case 3:// 资讯
                            WebUtils.getInstance().startActivity(getAppActivity(), "资讯中心", SupplierUrls.getInstance().getSupplierArticles());

                            break;
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Subscribe
    public void onLoginChange(EventBean bean) {
        // Only event 100 is handled: when logged in, the profile and exit row are reloaded through
        // initNet; otherwise only the header switches to the logged-out state.
        if (bean.mEvent == 100) {
            if (AppPlatform.getInstance().isLogin()) {
                initNet();
            } else {
                mHeader.setLoginState(false);
            }
        }
    }

    @Override
    public void initNet() {
        // On success the header shows the profile, the exit row is added if missing, and
        // result.put() is called last.
        SupplierMinePresenter.myInfo(getAppActivity(), new DialogCallback<SupplierInfoBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierInfoBean result) {
                mHeader.setLoginData(result);
                if (!mAdapter.getData().contains(mExitItem)) {
                    mAdapter.add(mExitItem);
                }
                result.put();
            }
        });
    }
}
