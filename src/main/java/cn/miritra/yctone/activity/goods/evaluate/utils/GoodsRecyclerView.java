/*
 * A RecyclerView whose setAdapter overload installs a LinearLayoutManager, builds a GoodsAdapter
 * from a BaseBean list and listener, and attaches it, returning the adapter.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.bean.BaseBean;

import java.util.List;

public class GoodsRecyclerView extends RecyclerView {

    private Context mContext;

    public GoodsRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public GoodsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Each call installs a new vertical layout manager and a new adapter, replacing both; the
     * adapter is returned so the caller can keep it.
     */
    public GoodsAdapter setAdapter(List<BaseBean> list, GoodsAdapter.GoodsListViewListen goodsListViewListen) {
        setLayoutManager(new LinearLayoutManager(mContext));
        GoodsAdapter goodsAdapter = new GoodsAdapter(list, goodsListViewListen);
        setAdapter(goodsAdapter);
        return goodsAdapter;
    }
}
