/*
 * Shows the supplier's account-security menu as a vertical list. Each row comes from
 * SupplierCommentBean.getSupplierSafeItems() and shows its name and an optional right-hand
 * message. Tapping the row at position 0 opens FindPasswordFragment to reset the login password,
 * and position 1 opens it to set the payment password. Rows at any other position do nothing when
 * tapped.
 */
package cn.miritra.yctone.supplier.activity.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.fragment.FindPasswordFragment;
import cn.miritra.yctone.supplier.bean.SupplierCommentBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

public class SupplierAccountSafeActivity extends AppActivity {

    private RecyclerView mRecyclerView;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("账号安全");
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_recycler_view;
    }

    @Override
    public void initView(View contentView) {
        // The RecyclerView gets its layout manager before its adapter. The adapter's rows are a
        // fixed list taken once from getSupplierSafeItems(), so there is no network load here;
        // that is also why isNeedLoadingLayout returns false.
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));

        mRecyclerView.setAdapter(new XQuickAdapter<SupplierCommentBean>(
                getAppActivity(), SupplierCommentBean.getSupplierSafeItems(), R.layout.supplier_item_safe) {
            @Override
            public void convert(QuickViewHolder holder, SupplierCommentBean item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // An empty or null rightText hides tv_message with INVISIBLE rather than GONE, so
                // the view still takes up its space. The else branch sets VISIBLE again so that a
                // recycled holder from an empty row does not stay hidden.
                if (TextUtils.isEmpty(item.rightText)) {
                    holder.setVisible(R.id.tv_message, View.INVISIBLE);
                } else {
                    holder.setText(R.id.tv_message, item.rightText);
                    holder.setVisible(R.id.tv_message, View.VISIBLE);
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action depends only on the adapter position, so reordering
                        // getSupplierSafeItems() changes which screen each row opens. The finally
                        // block calls ClickAspect's afterOnClick hook even if starting the
                        // fragment throws.
                        try {
                            if (position == 0) { // 重置登录密码
                                FindPasswordFragment.startFragment(getAppActivity(), "重置密码", FindPasswordFragment.SET_LOGIN_PASSWORD);
                            } else if (position == 1) { // 设置支付密码
                                FindPasswordFragment.startFragment(getAppActivity(), "设置支付密码", FindPasswordFragment.SET_PAY_PASSWORD);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });
    }
}
