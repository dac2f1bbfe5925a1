/*
 * Lists product comments grouped by tag. initNet first asks the presenter for the comment tags.
 * onSuccess, dispatching on the result type, fills a single-select tag flow layout with them and
 * requests page 1 of comments for the selected tag. Picking another tag resets paging and reloads.
 * Load-more reuses the next page number returned by the previous response. When the tags wrap past
 * three lines, only the first three lines are shown, and the arrow toggles between that subset and
 * the full list. The goods id always comes from the host activity.
 */
package cn.miritra.yctone.activity.goods.detail;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailTag;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailTagBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodPraiseBean;
import cn.miritra.yctone.activity.goods.detail.uilts.GoodReturnAdapter;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 评论
 */
public class GoodDetailActivityCFragment extends AppFragment implements IObjectCallback, OnLoadMoreListener, OnRefreshListener {


    private GoodReturnAdapter mAdapter;
    private CarPresenter mPresenter;
    private GoodDetailActivity mGoodDetailActivity;

    private ImageView ivAround;
    private TagAdapter<GoodDetailTag> tagAdapter;
    private TagFlowLayout mTagView;
    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<GoodDetailTag> tags;
    private AppBarLayout mTopView;
    /**
     * Holds the collapsed subset of tags, filled only when the tags take more than three lines;
     * tags holds the full list.
     */
    private List<GoodDetailTag> list = new ArrayList<>();
    private BaseDataParameter parameter;
    /**
     * Index of the selected tag within tags, starting at the first tag.
     */
    private int selectPos = 0;
    /**
     * True while the full tag list is displayed; it is flipped after each toggle.
     */
    private boolean isOpen = false;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_goods_des_c;
    }

    @Override
    public void initData(Bundle bundle) {
        mPresenter = new CarPresenter(getAppActivity(), this);

        if (getAppActivity() instanceof GoodDetailActivity) {
            // mGoodDetailActivity stays null under any other host, and every comment request reads
            // goodId from it.
            mGoodDetailActivity = (GoodDetailActivity) getAppActivity();
        }

        parameter = new BaseDataParameter();
        // Paging values are kept as strings: 20 comments per page, starting from page "1".
        parameter.limit = "20";
        parameter.page = "1";
    }


    @Override
    public void afterBindView() {
        showLoading();
    }

    @Override
    public void initView(View view) {
        mTagView = findViewById(R.id.tab_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Both gestures start disabled; onSuccess enables load-more only when the response reports
        // another page.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        ivAround = findViewById(R.id.iv_all);
        ivAround.setVisibility(View.GONE);
        mTopView = findViewById(R.id.al_top);

        mAdapter = new GoodReturnAdapter(null, R.layout.item_fmt_good_return, getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        ivAround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // isOpen is read before it is flipped. When open, the arrow rotates 180→360
                    // and the collapsed list is shown; when closed, it rotates 0→180 and the full
                    // tags are shown.
                    if (isOpen) {
                        animTrans(180f, 360f);
                    } else {
                        animTrans(0f, 180f);
                    }

                    tagAdapter.clear();
                    tagAdapter.addAll(isOpen ? list : tags);
                    // Replacing the adapter data drops the selection, so selectPos is applied
                    // again.
                    tagAdapter.setSelectedList(selectPos);

                    isOpen = !isOpen;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so click tracking is reported even if the toggle throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // Tapping the selected tag again sends no request; returning true consumes the
                    // tap either way.
                    if (selectPos == position) {
                        return true;
                    }
                    showDialog();
                    selectPos = position;
                    // A new tag restarts paging at page 1, and its id becomes the commentType
                    // filter.
                    parameter.page = "1";
                    parameter.commentType = tags.get(selectPos).id + "";
                    mPresenter.goodsCommentList(mGoodDetailActivity.goodId, parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        // Sets the image and "no comments" text on the shared empty view.
        ImageView idIvLoading = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
        idIvLoading.setImageResource(R.drawable.null_evaluate_pic2x);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无评论");
    }

    @Override
    public Object getLoadingParentView() {
        // 加载布局的父布局
        return mRefreshLayout;
    }

    private void initTag() {
        tagAdapter = new TagAdapter<GoodDetailTag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, GoodDetailTag goodDetailTag) {
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_fmt_good_return_tag, null);
                // Label is the tag's text followed by its count in brackets, e.g. a count of 12
                // ends in "(12)". colorType 1 picks the red background and text selector; any
                // other value picks the alternate pair.
                view.setText(goodDetailTag.contentType + "(" + goodDetailTag.count + ")");
                view.setBackgroundResource(goodDetailTag.colorType == 1 ? R.drawable.good_return_tab_bg : R.drawable.good_return_tab_bg_v1);
                view.setTextColor(getResources().getColorStateList(goodDetailTag.colorType == 1 ? R.color.text_red_wri_selector : R.color.gift_list_tab_text_color));
                return view;
            }
        };

        // Only one tag can be selected at a time.
        mTagView.setMaxSelectCount(1);
        tagAdapter.setSelectedList(selectPos); // 设置默认选中
        mTagView.setisNeedSelectOneChild(true);
        mTagView.setAdapter(tagAdapter);

        ivAround.setVisibility(View.GONE);

        // 收缩关键代码
        mTagView.post(new Runnable() {
            @Override
            public void run() {
                // Example: 10 tags across 4 lines, with 7 of them in the first three lines. The
                // loop copies those 7 into list and leaves the adapter showing them. It refills
                // the adapter on each of the 7 iterations, and the final one wins.
                if (mTagView.getLineNum() > 3) {
                    ivAround.setVisibility(View.VISIBLE);
                    int someLineChildNum = mTagView.getSomeLineChildNum(3);
                    for (int i = 0; i < tags.size(); i++) {
                        if (i < someLineChildNum) {
                            list.add(tags.get(i));
                            tagAdapter.clear();
                            tagAdapter.addAll(list);
                            tagAdapter.setSelectedList(selectPos);

                            isOpen = false;
                        }
                    }
                }
            }
        });
    }

    private void animTrans(float start, float end) {
        // Rotates the arrow over 150 ms between the given angles.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(ivAround, "rotation", start, end);
        rotate.setDuration(150);
        rotate.start();
    }

    @Override
    public void initNet() {
        // Only the tags are requested here; the first comment page is requested once they arrive
        // in onSuccess.
        mPresenter.commentGoodsTags(mGoodDetailActivity.goodId);
    }


    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();

        // With no tags loaded, the top area is set to white behind the error view.
        if ((tags == null || tags.size() == 0) && getContext() != null) {
            mTopView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        dismissDialog();
        // Stops here if the fragment is finishing, so no views are touched after teardown.
        if (isFinishing()) {
            return;
        }
        mTopView.setBackgroundColor(getResources().getColor(R.color.f3));
        // Both indicators are stopped on every successful response, whichever request it answers.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (result instanceof GoodDetailTagBean) {
            GoodDetailTagBean bean = (GoodDetailTagBean) result;
            tags = bean.data;
            if (tags.size() > 0) {
                showContent();
                initTag();
                // Comments are filtered by the selected tag, which is the first tag on the initial
                // load.
                parameter.commentType = tags.get(selectPos).id + "";
                mPresenter.goodsCommentList(mGoodDetailActivity.goodId, parameter);
            } else {
                showEmpty();
            }
        } else if (result instanceof GoodPraiseBean) {
            dismissDialog();
            GoodPraiseBean bean = (GoodPraiseBean) result;
            // An empty page 1 shows the empty view. An empty later page returns early and leaves
            // the list and the load-more state unchanged.
            if (bean.items == null || bean.items.size() == 0) {
                if ("1".equals(parameter.page)) {
                    showEmpty();
                }
                return;
            }

            showContent();
            // Page 1 replaces the list, and later pages append to it.
            if ("1".equals(parameter.page)) {
                mAdapter.clear();
            }
            mAdapter.addAll(bean.items);
            mRefreshLayout.setEnableLoadMore(bean.hasNextPage);
            // The page number for the next load-more is the nextPage value from the server, not a
            // local counter.
            parameter.page = bean.nextPage;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.goodsCommentList(mGoodDetailActivity.goodId, parameter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts from page 1, and onSuccess clears the adapter before adding the new
        // items.
        parameter.page = "1";
        mPresenter.goodsCommentList(mGoodDetailActivity.goodId, parameter);
    }
}
