package cn.miritra.yctone.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.main.uitls.IndexAdpater;
import cn.miritra.yctone.activity.me.MineNoticeActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.EventBean;
import cn.miritra.yctone.bean.MoreBean;
import cn.miritra.yctone.bean.main.Item;
import cn.miritra.yctone.bean.main.Main01DataUtils;
import cn.miritra.yctone.bean.main.MainBean;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.ColorUtil;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.updateApp.UpdateUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.MsgNtcDag02;

import com.hyphenate.chat.EMClient;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Home tab showing an index list with paged "more" items, a title bar that fades in with
 * scrolling, search, scan and message entry points.
 */
public class IndexFmt extends BaseFragment implements AjsonResult {

    private GridLayoutManager mManager;
    private EditText mEtSearch;
    private ImageView mIvScan;
    private XRecyclerView xRecyclerView;
    private String nextPage = "1";
    private boolean hasNextPage = true;
    private int totalDy = 0;

    private IndexAdpater mAdapter;
    private FloatingActionButton fab_up_slide;
    private View headView;
    private int lHeight;
    private FrameLayout llHead;
    private ImageView mMsgView;
    private View line;
    private LinearLayout mLLTitle;
    private ImageView mIvSearch;
    private View ivPoint;
    private String routingKey;

    @Override
    protected View initRootView() {
        return View.inflate(getContext(), R.layout.fmt_main01, null);
    }

    @Override
    protected void initDatas() {
        // Registration is needed for the onEventMainThread handlers below, and it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        checkeUserInfo();

        // 检查版本更新
        UpdateUtils.getInstance().updateApp(getActivity(), false);

        h4 = PhoneUtils.getMobileHeight(UIUtils.getContext()) * 4;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        line = findViewById(R.id.line);

        llHead = (FrameLayout) findViewById(R.id.ll_head);
        mMsgView = (ImageView) findViewById(R.id.id_iv_main_header_msg);
        mIvScan = (ImageView) findViewById(R.id.id_iv_main_header_scan);
        xRecyclerView = (XRecyclerView) findViewById(R.id.x_list_view);
        fab_up_slide = (FloatingActionButton) findViewById(R.id.fab_up_slide);
        ivPoint = findViewById(R.id.id_posint);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mEtSearch = (EditText) findViewById(R.id.id_tv_main_header_search);
        mLLTitle = (LinearLayout) findViewById(R.id.ll_title);

        if (llHead == null || llHead == null)
            return;

        // 4.4及以上为状态栏留出高度
        if (Build.VERSION.SDK_INT >= 19) {
            llHead.setPadding(0, getStatusBarHeight(), 0, 0);
        } else {
            llHead.setPadding(0, 0, 0, 0);
        }

        xRecyclerView.setPullLoadEnable(true);
        mManager = new GridLayoutManager(getContext(), 2);
        xRecyclerView.setLayoutManager(mManager);
        //设置多布局
        xRecyclerView.setIsMultl(true);

        xRecyclerView.setPullLoadEnable(hasNextPage);

        // Starts empty. Content arrives through netRequestSuccessed.
        mAdapter = new IndexAdpater(null, getContext());
        xRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
        // 跳转到扫描
        mView.findViewById(R.id.id_iv_main_header_scan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScanUtil.scanCode(getActivity(), getFragment());
            }
        });

        // 跳转到消息
        mView.findViewById(R.id.id_iv_main_header_msg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (StringUtils.checkLogin(mContext))
                    startActivity(new Intent(getActivity(), MineNoticeActivity.class));
            }
        });

        // 设置输入监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handler = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handler = true;
                }

                return handler;
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                initNet();
            }

            public void onLoadMore() {
                ajson.getMoreAlsoLike(nextPage);
            }
        });

        xRecyclerView.setOnRefreshHeaderLisenterHeight(new XRecyclerView.OnRefreshHeaderLisenterHeight() {
            @Override
            public void isRefreshHeaderShow(boolean isVisible) {
                if (llHead != null) {
                    // A visible refresh header hides the title bar and resets totalDy. Otherwise
                    // the header colors would reflect a stale offset after the refresh.
                    if (isVisible) {
                        if (llHead.getVisibility() == View.VISIBLE) {
                            llHead.setVisibility(View.GONE);
                            totalDy = 0;
                        }
                    } else {
                        if (llHead.getVisibility() == View.GONE) {
                            llHead.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        move = false;
                        // Second step of a long jump. After smoothScrollToPosition brings the
                        // target on screen, its child index is its position minus the first
                        // visible position. Scrolling by its top aligns it with the list top. The
                        // bounds check skips this when the target is not attached.
                        int n = mIndex - mManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < xRecyclerView.getChildCount()) {
                            int top = xRecyclerView.getChildAt(n).getTop();
                            xRecyclerView.smoothScrollBy(0, top);
                        }
                    }

                    // totalDy keeps growing from onScrolled while the jump to top animates. It is
                    // zeroed only once the list settles, so the header returns to its top state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollToTop == 1) {
                        totalDy = 0;
                        scrollToTop = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;

                // h4 is four screen heights. The back-to-top button shows only after scrolling
                // that far.
                if (totalDy >= h4) {
                    fab_up_slide.show();
                } else {
                    fab_up_slide.hide();
                }

                if (headView == null) {
                    // Measured once, from whatever view is the third attached child at the first
                    // scroll. The threshold is that view's height plus 44dp, and it stays cached
                    // for the fragment's life.
                    headView = recyclerView.getChildAt(2);
                    if (headView != null) {
                        lHeight = headView.getHeight();
                        lHeight += UIUtils.dip2px(44);
                    }
                }
                // Each scroll resets the header to a solid white background and white icons, so
                // the branches below start from a known state before changing alpha and tint.
                llHead.setBackgroundColor(Color.parseColor("#ffffffff"));
                mLLTitle.setBackgroundColor(0);
                mMsgView.setColorFilter(getResources().getColor(R.color.white));
                mIvScan.setColorFilter(getResources().getColor(R.color.white));
                mIvSearch.setColorFilter(getResources().getColor(R.color.white));

                if (totalDy < lHeight) {
                    line.setVisibility(View.GONE);
                    // Header opacity follows scroll distance over lHeight, for example totalDy 150
                    // and lHeight 600 give alpha 63. While lHeight is still 0, any non-negative
                    // totalDy takes the fully opaque branch below.
                    int alpha = (int) ((new Float(totalDy) / new Float(lHeight)) * 255);

                    llHead.getBackground().setAlpha(alpha);
                    mLLTitle.getBackground().setAlpha(alpha);
                    mEtSearch.getBackground().setAlpha(alpha);

                    mEtSearch.setTextColor(getResources().getColor(R.color.white));
                    mEtSearch.setHintTextColor(getResources().getColor(R.color.white));

                    float percent = (alpha * 1.0f) / 255;//百分比
                    // Below 3% the icons stay white and the search box keeps a fixed alpha of 114.
                    // At 90% and above they switch fully to the dark color. In between, the icon
                    // color is blended by percent.
                    if (percent <= 0.03f) {
                        mMsgView.setColorFilter(UIUtils.getColor(R.color.white));
                        mIvScan.setColorFilter(UIUtils.getColor(R.color.white));
                        mIvSearch.setColorFilter(UIUtils.getColor(R.color.white));
                        mEtSearch.getBackground().setAlpha(114);
                    } else if (percent >= 0.9f) {
                        mMsgView.setColorFilter(getResources().getColor(R.color.c_5f646e));
                        mIvScan.setColorFilter(getResources().getColor(R.color.c_5f646e));
                        mIvSearch.setColorFilter(getResources().getColor(R.color.c_5f646e));
                        mEtSearch.setTextColor(getResources().getColor(R.color.c_5f646e));
                        mEtSearch.setHintTextColor(getResources().getColor(R.color.c_5f646e));
                        mEtSearch.getBackground().setAlpha(255);
                    } else {
                        mIvSearch.setColorFilter(ColorUtil.getNewColorByStartEndColor(getActivity(), percent, R.color.white, R.color.c_5f646e));
                        mMsgView.setColorFilter(ColorUtil.getNewColorByStartEndColor(getActivity(), percent, R.color.white, R.color.c_5f646e));
                        mIvScan.setColorFilter(ColorUtil.getNewColorByStartEndColor(getActivity(), percent, R.color.white, R.color.c_5f646e));
                    }
                } else {
                    mIvSearch.setColorFilter(getResources().getColor(R.color.c_5f646e));
                    mMsgView.setColorFilter(getResources().getColor(R.color.c_5f646e));
                    mIvScan.setColorFilter(getResources().getColor(R.color.c_5f646e));
                    mEtSearch.getBackground().setAlpha(255);
                    mEtSearch.setTextColor(getResources().getColor(R.color.c_66));
                    mEtSearch.setHintTextColor(getResources().getColor(R.color.c_99));
                    llHead.setBackgroundColor(Color.parseColor("#000000"));
                    mLLTitle.setBackgroundColor(Color.parseColor("#ffffff"));
                    line.setVisibility(View.VISIBLE);
                }

                // Runs after the branches above, so at or above the top it wins and restores the
                // transparent header with white icons.
                if (totalDy <= 0) {
                    line.setVisibility(View.GONE);
                    mIvSearch.setColorFilter(getResources().getColor(R.color.white));
                    mMsgView.setColorFilter(getResources().getColor(R.color.white));
                    mIvScan.setColorFilter(getResources().getColor(R.color.white));
                    llHead.setBackgroundResource(R.drawable.transparent);
                    mLLTitle.setBackgroundResource(R.drawable.transparent);
                    mEtSearch.setTextColor(getResources().getColor(R.color.white));
                    mEtSearch.setHintTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // 回到顶部
        fab_up_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndex = 0;
                scrollToTop = 1;
                // Stops any running fling first so it does not compete with the scroll to position
                // 0.
                xRecyclerView.stopScroll();
                smoothMoveToPosition(0);

                totalDy = 0;
                fab_up_slide.hide();
            }
        });
    }

    @Override
    public void initNet() {
        ajson.indexIndex_new(PhoneUtils.getVersionName(getContext()), getContext());
    }

    @Override
    public void netRequestFialed() {
        // On failure both indicators stop while nextPage is kept, so the next load-more asks for
        // the same page again.
        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String key, Object bean) {
        // A fresh index response replaces all content and restarts paging at page "1". A
        // more-items response only appends.
        if (bean instanceof MainBean) {
            MainBean.Data data = ((MainBean) bean).data;
            routingKey = data.routingKey;
            xRecyclerView.setPullLoadEnable(true);
            hasNextPage = true;
            nextPage = "1";
            mAdapter.clear();
            mAdapter.addAll(Main01DataUtils.getMain01Datas(data));
        } else if (bean instanceof MoreBean) {
            MoreBean moreBean = (MoreBean) bean;
            MoreBean.Data moreBeanData = moreBean.data;
            List<Item> items = Item.from(moreBeanData.items);
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    // Appended items are marked type 100 so the multi-layout adapter renders them
                    // differently from the index sections.
                    item.type = 100;
                    mAdapter.add(item);
                }
            }
            nextPage = moreBeanData.nextPage + "";
            hasNextPage = moreBeanData.hasNextPage;
        }

        xRecyclerView.stopRefresh();
        xRecyclerView.stopLoadMore();
        // Pull-to-load stays enabled only while the server reports another page.
        xRecyclerView.setPullLoadEnable(hasNextPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a successful result for request code 1 is parsed as a scan. Cancelled scans are
            // ignored.
            case 1:// 二维码扫描
                if (resultCode == Activity.RESULT_OK) {
                    ScanUtil.parseScan(mContext, data);
                }
                break;
        }
    }

    public void onEventMainThread(BaseBean bean) {
        if (bean != null) {
            setBadgeText();
        }
    }

    public void onEventMainThread(EventBean bean) {
        if (bean != null) {
            switch (bean.mEvent) {
                // Event 4 only redraws the existing items. Nothing is reloaded.
                case 4:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private void setBadgeText() {
        if (ivPoint != null) {
            int num = SPUtils.getInt(getActivity(), Keys.unReadMessageCount, 0);
            // The badge counts the stored unread notices plus unread chat messages, and it is
            // hidden only when the sum is exactly 0.
            num += EMClient.getInstance().chatManager().getUnreadMsgsCount();

            ivPoint.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private int h4;
    private boolean move = false;
    private int mIndex = 0;

    /**
     * Three cases. A target at or above the first visible item scrolls directly. A visible target
     * scrolls by its child's top. A target below the visible range needs a second scroll, which
     * the idle-state listener performs when move is set.
     */
    private void smoothMoveToPosition(int position) {
        // 获取第一个可见view的位置
        int firstItem = mManager.findFirstVisibleItemPosition();
        // 获取最后一个可见view的位置
        int lastItem = mManager.findLastVisibleItemPosition();
        // 跳转位置在第一个可见项之前(含)
        if (position <= firstItem) {
            // 直接使用smoothScrollToPosition 平滑滚动到指定位置
            xRecyclerView.smoothScrollToPosition(position);
            LG.e("firstItem===========");
        }
        // 跳转位置在可见范围内
        else if (position <= lastItem) {
            // Children are indexed from the first visible item, so position minus firstItem
            // selects the target's view.
            int top = xRecyclerView.getChildAt(position - firstItem).getTop();
            xRecyclerView.smoothScrollBy(0, top);
            LG.e("lastItem===========");
        } else// 跳转位置在最后一个可见项之后
        {
            LG.e("else===========");
            // 先使用 smoothScrollToPosition 平滑滚动到指定位置
            xRecyclerView.smoothScrollToPosition(position);
            // 再设置标记位，在监听中 进行第二次滚动
            move = true;
        }
    }

    /**
     * 检查用户信息
     */
    private void checkeUserInfo() {
        if (StringUtils.isLogin()) {
            String infoStatus = SPUtils.getUserInfo().infoStatus;
            // Only the exact string "100" counts as complete profile data. Any other value,
            // including null, shows the prompt.
            if (!"100".equals(infoStatus)) {// 资料不完整，填写资料
                MsgNtcDag02 dag = new MsgNtcDag02(getActivity());
                dag.setTitleText("完善资料");
                dag.setText("店铺资料未善，请完善资料");
                dag.setCancelText("继续逛逛");
                dag.setOnCommitClickLinstener(new MsgNtcDag02.OnCommitClickLinstener() {

                    @Override
                    public void commitClick() {
                        Intent intent = new Intent(getActivity(), RegisterOneActivity.class);
                        startActivity(intent);
                    }
                });
                dag.show();
            }
        }
    }


    private int scrollToTop = 0;

    private void search() {
        // 隐藏键盘
        KeyBoardUtils.closeKeybord(mEtSearch, getActivity());

        // Read before the delayed post, so the search uses the text present when search was
        // pressed.
        final String keyword = mEtSearch.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            TSUtil.show("搜索关键字不能为空");
            mEtSearch.requestFocus();
            return;
        }

        // routingKey comes from the last index response, so it is null until one has arrived. It
        // is saved and also passed to the goods list.
        SPUtils.putString(Keys.routingkey, routingKey);
        // 延迟跳转到商品列表界面
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseDataParameter parameter = new BaseDataParameter();
                parameter.keyword = keyword;
                parameter.targetType = "15";
                startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("parameter", parameter).putExtra(Keys.routingkey, routingKey));
            }
        }, 100);
    }

    /**
     * 自动刷新
     */
    public void aotuOnRefresh() {
        // The list exists only after initViews, so an early call does nothing.
        if (xRecyclerView != null)
            xRecyclerView.autoRefresh(UIUtils.dip2px(50));
    }
}
