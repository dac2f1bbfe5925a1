/*
 * Loads the message categories through NewsPresenters and receives the reply in this activity's
 * IObjectCallback methods. It lists them under a customer-service row that onSuccess builds
 * locally. The adapter and the click handler share mData, and whenever the list has content, index
 * 0 is the service row. The list reloads on every onResume. Opening a category clears its count on
 * screen at once while the server is told in the background.
 */
package cn.miritra.yctone.activity.me.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.ChatFriendListActivity;
import cn.miritra.yctone.activity.me.news.bean.MsgItem;
import cn.miritra.yctone.activity.me.news.presenter.NewsPresenters;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.MineNtcBean;
import cn.miritra.yctone.bean.MsgBean;

import com.hyphenate.chat.EMClient;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.ObjectPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the message categories of the user (NewsPresenters.messageCatList) below a customer
 * service row. The service row opens the chat list; a category with messages opens its message
 * newest message's link (its routePath) and marks the category read.
 */
public class MyNewsActivity extends AppActivity implements IObjectCallback {
    private ListView mListView;
    private final List<MineNtcBean> mData = new ArrayList<>();
    private NewsAdapter mAdapter;
    private NewsPresenters mPresenter;

    public static void startActivity(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, MyNewsActivity.class));
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_mine_notice;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("我的消息");
    }

    @Override
    public void initView(View view) {
        mPresenter = new NewsPresenters(this, this);
        mListView = findViewById(R.id.x_list_view);
        mAdapter = new NewsAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the unread badges every time the user comes back to
        // this screen.
        initNet();
    }

    @Override
    public void initNet() {
        mPresenter.messageCatList();
    }

    private void onItemClicked(int position) {
        // Row 0 is the customer-service row.
        if (position == 0) {
            ChatFriendListActivity.startActivity(this);
            return;
        }
        // The list adds no header views, so position equals the mData index, and row 0 is the
        // service row added in onSuccess.
        MineNtcBean item = mData.get(position);
        // A category whose newest message is missing or has an empty title has nothing to open, so
        // only a toast is shown.
        if (item._newestMessage == null || BaseStringUtils.isEmpty(item._newestMessage.msgTitle)) {
            TSUtil.show("暂无消息");
            return;
        }
        AStart.routePath(this, item._newestMessage.routePath);
        // The count is cleared locally and the adapter refreshed right away, so the badge
        // disappears without waiting for the server or the next reload.
        if (item._unReadCount > 0) {
            readByUser(item.msgCatId);
            item._unReadCount = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the category read on the server; the result is not needed.
     */
    private void readByUser(String msgCatId) {
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo == null) return;
        // Example: userType 2, businessId 88 and category 5 give
        // .../mapi/message/readByUser/userType_2_userId_88_catId_5.json. The ids travel in the
        // path, and the body holds only the base parameters.
        String url = Keys.getBaseUrl() + "/mapi/message/readByUser/userType_" + userInfo.userType
                + "_userId_" + userInfo.businessId + "_catId_" + msgCatId + ".json";
        // With a null callback, neither success nor failure of the read mark is handled here.
        ObjectPresenter.with(this).post(url, JsonMapUtils.getBaseMapData(new BaseDataParameter()), String.class, null);
    }

    @Override
    public void onSuccess(String tag, Object result, Class clazz) {
        // A reply arriving after the screen started finishing is dropped, so no views of a closing
        // activity are updated.
        if (isFinishing()) return;
        List<MineNtcBean> data = result instanceof MsgBean ? ((MsgBean) result).data : null;
        // A result that is not a MsgBean, a null list and an empty list all show the empty state
        // and leave mData as it was.
        if (data == null || data.isEmpty()) {
            showEmpty();
            return;
        }
        showContent();
        mData.clear();
        // Not from the server: the chat client's unread count.
        MineNtcBean service = new MineNtcBean();
        service._newestMessage = new MsgItem();
        service.msgCatName = "客服消息";
        service._newestMessage.msgTitle = "客服消息";
        try {
            service._unReadCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        } catch (Throwable e) { // the chat client may be unavailable: the row then shows no count
            e.printStackTrace();
        }
        mData.add(service);
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception e) {
        if (isFinishing()) return;
        showNetOrDataError();
    }

    private class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public MineNtcBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_mine_notice, parent, false);
            }
            MineNtcBean item = getItem(position);
            setText(convertView, R.id.id_tv_title, item.msgCatName);
            View icon = convertView.findViewById(R.id.id_iv_ntc_icon);
            if (icon instanceof ImageView) {
                // Row 0, the service row, falls back to the service icon; other rows fall back to
                // a white placeholder.
                BitmapManager.displayImageView((ImageView) icon, item.msgCatIcon,
                        position == 0 ? R.drawable.icon_ntc_fu : R.drawable.white);
            }
            MsgItem newest = item._newestMessage;
            String desc = newest == null || BaseStringUtils.isEmpty(newest.msgTitle) ? "暂无消息" : newest.msgTitle;
            setText(convertView, R.id.id_tv_desc, desc);
            String time = "";
            if (newest != null) {
                // updateTime wins over createTime. The chosen value is formatted as yy/MM/dd, and
                // a row with neither shows no time.
                time = BaseStringUtils.isEmpty(newest.updateTime) ? newest.createTime : newest.updateTime;
            }
            setText(convertView, R.id.id_tv_time, BaseStringUtils.isEmpty(time) ? "" : BaseStringUtils.getTime(time, "yy/MM/dd"));
            View unread = convertView.findViewById(R.id.id_iv_msg);
            if (unread != null) {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift when a count is cleared.
                unread.setVisibility(item._unReadCount > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            // The count text is written even when the badge is hidden. setText skips it when that
            // id is not a TextView.
            setText(convertView, R.id.id_iv_msg, "" + item._unReadCount);
            return convertView;
        }

        private void setText(View root, int id, String text) {
            // Missing views and views of another type are skipped, so the helper works with
            // layouts that lack some of these ids.
            View view = root.findViewById(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }
}
