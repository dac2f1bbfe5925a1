/*
 * Lists the push topics of one message category, each with an on/off icon. initData injects
 * msgCatId, and initNet then loads that category's topics into the adapter. Tapping a row's icon
 * sends the opposite push value to the server, and the item and icon change only after the server
 * reports success.
 */
package cn.miritra.yctone.supplier.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.MessageTopicItem;
import cn.miritra.yctone.supplier.presenter.SupplierMessagePresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

import java.util.List;

@Route(path = "/message/s/set")
public class MessageSetActivity extends AppActivity {
    private RecyclerView mRecyclerView;
    private XQuickAdapter<MessageTopicItem> mAdapter;

    @Autowired
    public String msgCatId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initNet so the topic request carries the category id from the intent.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("推送设置");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_message_set;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));

        mAdapter = new XQuickAdapter<MessageTopicItem>(getAppActivity(), R.layout.supplier_item_message_set) {
            @Override
            public void convert(QuickViewHolder holder, final MessageTopicItem item, int position) {
                // The icon follows the item's current push flag and is redrawn after each
                // successful toggle.
                if (item.isPush()){
                    holder.setImageResource(R.id.iv_state,R.drawable.ic_s_msg_on);
                } else {
                    holder.setImageResource(R.id.iv_state,R.drawable.ic_s_msg_off);
                }
                holder.setText(R.id.tv_name,item.getMsgTopicName());
                // Only the state icon reacts to taps; the rest of the row does nothing.
                holder.setOnClickListener(R.id.iv_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(item);
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }

    private void onItemClick(final MessageTopicItem item){
        // Requests the opposite state: a topic that is on sends "0", and one that is off sends
        // "1".
        String isPush = "";
        if (item.isPush()){
            isPush = "0";
        } else {
            isPush = "1";
        }

        final String finalIsPush = isPush;
        SupplierMessagePresenter.pushConfigs(getAppActivity(),item.getConfigId(),isPush, new DialogCallback<Object>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, Object data) {
                // The local flag is updated only on success, so a failed request leaves the item
                // and its icon unchanged.
                item.setIsPush(finalIsPush);
                mAdapter.notifyItemsData();
            }
        });
    }

    @Override
    public void initNet() {
        SupplierMessagePresenter.messageTopics(getAppActivity(), msgCatId, new PagerCallback<List<MessageTopicItem>>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, List<MessageTopicItem> data) {
                // The reply is ignored if the screen is already closing, so views are not touched
                // after finish.
                if (isFinishing()) {
                    return;
                }

                // A null or empty list shows the empty view and leaves the adapter as it was.
                if (data != null && data.size() > 0) {
                    mAdapter.replaceAll(data);
                } else {
                    showEmpty();
                }
            }
        });
    }
}
