package cn.miritra.yctone.activity.me;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.news.bean.MsgItem;
import cn.miritra.yctone.activity.me.news.utils.MsgAdapter;
import cn.miritra.yctone.base.BaseListFragment;
import cn.miritra.yctone.bean.MineNtcBean;
import cn.miritra.yctone.bean.MsgTypeBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.SPUtils;

import com.miritra.base.app.bean.UserInfo;

import java.util.List;

/**
 * 活动消息: the messages of the category passed in as "msgItemBean" (opened by MineNoticeActivity
 * through JumpUtil.jumpToFragment, titled by the "title" argument). Rows and taps are MsgAdapter's;
 * pages are loaded with Ajson.msgDetailList, pull to refresh starts again at page 1.
 */
public class MyMsgFmt extends BaseListFragment implements AjsonResult {
    private MineNtcBean bean;
    private MsgAdapter mAdapter;
    private Ajson ajson;
    private String userType;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_msg_type;
    }

    @Override
    protected void initData() {
        bean = (MineNtcBean) getArguments().getSerializable("msgItemBean");
        UserInfo userInfo = SPUtils.getUserInfo();
        userType = userInfo.userType;
        userId = userInfo.businessId;
        ajson = new Ajson(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mAdapter = new MsgAdapter(mActivity, bean);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        loadListData();
    }

    @Override
    public void loadListData() {
        ajson.msgDetailList(userType, userId, bean.msgCatId, null, page);
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        if (mActivity == null) return;
        if (obj instanceof MsgTypeBean) {
            MsgTypeBean.Messages messages = ((MsgTypeBean) obj).data.messages;
            List<MsgItem> items = messages.items;
            // Page "1" is a fresh load, so the old rows go first.
            if ("1".equals(page)) {
                mAdapter.clear();
            }
            if (items != null) {
                mAdapter.addAll(items);
            }
            page = messages.nextPage;
            hasNextPage = messages.hasNextPage;
        }
        onListAfter();
    }

    @Override
    public void netRequestFialed() {
        if (mActivity == null) return;
        onListAfter();
    }
}
