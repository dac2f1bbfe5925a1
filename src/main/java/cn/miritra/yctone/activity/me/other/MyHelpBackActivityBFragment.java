/*
 * Feedback history page that shows past feedback in a vertical recycler list loaded through
 * OtherPresenter.feedBackList. initNet clears the adapter and adds one "lk_2" row per returned
 * entry, or shows the empty state when nothing comes back. The form fragment calls initNet after a
 * successful submit to refresh this list.
 */
package cn.miritra.yctone.activity.me.other;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.other.bean.HelpTypeBack;
import cn.miritra.yctone.activity.me.other.presenter.OtherPresenter;
import cn.miritra.yctone.activity.me.other.utils.OtherAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;

import java.util.List;

public class MyHelpBackActivityBFragment extends AppRefreshRecyclerFragment {

    private OtherAdapter mAdapter;

    public static MyHelpBackActivityBFragment getInstance() {
        MyHelpBackActivityBFragment fragment = new MyHelpBackActivityBFragment();
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new OtherAdapter(getActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);

    }

    @Override
    public void initNet() {
        OtherPresenter.feedBackList(getActivity(), new PagerCallback<List<HelpTypeBack>>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, List<HelpTypeBack> data) {
                // Clearing first stops repeated loads from duplicating rows.
                mAdapter.clear();
                // A null result and an empty result both show the empty state.
                if (data != null && data.size() > 0) {
                    for (HelpTypeBack value : data) {
                        mAdapter.add(new LayoutKeyBean("lk_2", value));
                    }

                } else {
                    showEmpty();
                }
            }
        });
    }
}
