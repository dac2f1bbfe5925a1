/*
 * Response model for a flash-sale group: the group info, its time buckets, an optional top item,
 * and a list of goods. From the buckets it derives the tab labels, the selected tab index and a
 * countdown header. setAdapterData then turns everything into typed rows of a
 * LimitFragmentAdapter. getEndTimeLong() and getMagicIndicatorDataList() both scan for the bucket
 * whose select is 1, and each stores what it finds in the fields selectStatus and
 * mDelPagePosition.
 */
package cn.miritra.yctone.activity.index.limit.bean;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.limit.uitls.LimitFragmentAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键抢购
 */
public class LimitBean {
    public int status;

    /**
     * 活动信息
     */
    public GoodsGroupBean goodsGroup;

    public static class GoodsGroupBean {
        public int gdGroupId;// 活动ID
        public String name;//名称
    }

    /**
     * 时间片
     */
    public List<GoodsGroupBucketsBean> goodsGroupBuckets;

    public static class GoodsGroupBucketsBean {
        public int bucketId;//': 'Integer', //'时间片ID',
        public long startTime; //' (N, datetime) 活动开始时间',
        public long endTime;// (N, datetime) 活动结束时间',
        // 是否是当前时间选中的时间片（ 0:否, 1:是）null 为否
        public int select;
        /**
         * This status picks the countdown formula used in getEndTimeLong.
         */
        public int status;// int 状态(10-未开始 20-取消 100-进行中)
    }

    /**
     * 顶部免费购
     */
    public LimitGoodsBean top;
    public List<LimitGoodsBean> items;


    /**
     * 当前选中的状态
     */
    public int selectStatus = 0;

    /**
     * Returns a type-1 header for the first bucket whose select is 1, and records that bucket's
     * status in selectStatus. When no bucket is selected it returns a type-0 header with status 0
     * and time 0, and selectStatus keeps its previous value.
     */
    public LimitHeapBean getEndTimeLong() {
        if (goodsGroupBuckets != null && goodsGroupBuckets.size() >= 0) {
            for (GoodsGroupBucketsBean groupBucketsBean : goodsGroupBuckets) {
                if (groupBucketsBean.select == 1) {
                    selectStatus = groupBucketsBean.status;
                    // Example: a selected bucket with status 100, endTime 10000 and a current time
                    // of 4000 gives a countdown of 6000.
                    return new LimitHeapBean(1, selectStatus,
                            getEndTimeLong(selectStatus, groupBucketsBean.startTime,
                                    groupBucketsBean.endTime, System.currentTimeMillis()));
                }
            }
        }
        return new LimitHeapBean(0, 0, 0);
    }

    /**
     * 按状态计算距开始（10、20）或距结束（0、100）的剩余时间，其他状态为0
     */
    public static long getEndTimeLong(int selectStatus, long startTime, long endTime, long currentTime) {
        // Statuses 0 and 100 count down to endTime, while 10 and 20 count down to startTime. If
        // the target time has already passed, the result is negative.
        switch (selectStatus) {
            case 0:
            case 100:
                return endTime - currentTime;
            case 10:
            case 20:
                return startTime - currentTime;
        }
        return 0;
    }


    /**
     * 当前选中的tab页
     */
    public int mDelPagePosition = 0;

    /**
     * Builds one label per bucket by joining two formats of its startTime, "MM月dd日," and "HH:mm".
     * The last bucket with select 1 sets mDelPagePosition; if no bucket has select 1, the previous
     * value is kept.
     */
    public List<String> getMagicIndicatorDataList() {
        List<String> mDataList = new ArrayList<>();
        if (goodsGroupBuckets != null && goodsGroupBuckets.size() >= 0) {
            for (int i = 0; i < goodsGroupBuckets.size(); i++) {
                String formatDate = BaseStringUtils.getTimeLong(goodsGroupBuckets.get(i).startTime, "MM月dd日,");
                mDataList.add(formatDate + BaseStringUtils.getTimeLong(goodsGroupBuckets.get(i).startTime, "HH:mm"));
                if (goodsGroupBuckets.get(i).select == 1) {
                    mDelPagePosition = i;
                }
            }
        }
        return mDataList;
    }

    /**
     * 添加数据源
     */
    public void setAdapterData(LimitFragmentAdapter mAdapter) {
        // Clearing first makes the countdown header always the first row.
        mAdapter.clear();
        BaseBean topData = top;
        mAdapter.addCT(getEndTimeLong());// 时间
        // 如果顶部免费购,跟下面集合同时为空,则显示空布局
        if (topData == null && (items == null || items.size() == 0)) {
            // When there is neither a top item nor any goods, only the header and a type-5 empty
            // row are shown.
            mAdapter.addCT(new BaseBean(5));// 顶部也置空
            return;
        }
        // 顶部免费购
        if (topData != null) {
            topData.type = 2;
            mAdapter.addCT(topData);
        }
        // 顶部跟下面都有数据才添加标题,如果下面分类标题，没数据就不显示，因为这时下面是空布局
        if (items != null && items.size() > 0) {
            if (topData != null) {
                // The type-3 divider row is added only when a top item appears above the goods.
                mAdapter.addCT(new LimitHeapBean(3, R.drawable.iv_b_buy_1));// 分类，让它沾满全局
            }
            for (int i = 0; i < items.size(); i++) {
                LimitGoodsBean limitGoodsBean = items.get(i);
                // positionCT is the item's index within items, not its adapter position, which is
                // shifted by the header, top and divider rows.
                limitGoodsBean.positionCT = i;
                limitGoodsBean.type = 4;
                mAdapter.addCT(limitGoodsBean);
            }
        }
    }
}
