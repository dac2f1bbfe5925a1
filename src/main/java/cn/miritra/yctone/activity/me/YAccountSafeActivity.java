/*
 * Shows an account security list of four rows: two text rows of type 2, a row of type 3 with no
 * text, and a type 1 row. Each row's layout is chosen from its type, using the same mapping as the
 * other settings list. Tapping a row sends its position to itemClick. Position 0 calls
 * CommRegisterUtils.findPassword, positions 1 and 3 open YSetPwdActivity, and position 2 does
 * nothing.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterUtils;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.SetBean;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class YAccountSafeActivity extends AppActivity {

    /**
     * The list is created with the field, so initData appends to it. The adapter built in initView
     * wraps this same list.
     */
    private List<SetBean> mData = new ArrayList<>();

    @Override
    public Object getContentLayout() {
        return R.layout.act_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mData.add(new SetBean("重置密码", "重置登录密码", 2));
        mData.add(new SetBean("验证手机", "若验证手机停用，请立即更改", 2));
        // Position 2 holds the type 3 row, which has no text. itemClick has no case for it, so
        // taps there do nothing.
        mData.add(new SetBean(3));
        // This is a two-argument SetBean with type 1, which maps to item_set01. Only the name is
        // shown; no version text is set.
        mData.add(new SetBean("安全密码", 1));
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("帐户安全");
    }

    private ListView mListView;

    @Override
    public void initView(View btnBack) {
        mListView = (ListView) findViewById(R.id.x_list_view);
        MultiItemTypeSupport<SetBean> support = new MultiItemTypeSupport<SetBean>() {
            @Override
            public int getViewTypeCount() {
                return 4;
            }

            @Override
            public int getItemViewType(int positon, SetBean t) {
                // Types 1, 2 and 3 are used as view types directly and stay under the count of 4.
                return t.type;
            }

            @Override
            public int getLayoutId(int position, SetBean t) {
                switch (t.type) {
                    case 2:
                        return R.layout.item_set02;
                    case 1:
                        return R.layout.item_set01;
                    case 3:
                        return R.layout.item_line_big;
                }
                // Types other than 1, 2 or 3 use item_set04.
                return R.layout.item_set04;
            }
        };
        mAdapter = new QuickAdapter<SetBean>(this, mData, support) {

            @Override
            public void convert(BaseAdapterHelper helper, final SetBean item) {
                if (!BaseStringUtils.isEmpty(item.name))
                    helper.setText(R.id.id_tv_set_name, item.name);

                if (!BaseStringUtils.isEmpty(item.version)) {
                    // Unlike the settings screen, no arrow drawable is added or removed; only the
                    // text is set.
                    helper.setText(R.id.id_tv_set_version, item.version);
                }
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Every row, including the type 3 row, forwards its position. The
                            // ClickAspect call runs in finally, even if itemClick throws.
                            itemClick(helper.getPosition());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    private void itemClick(int position) {
        switch (position) {
            case 0:
                // 重置
                CommRegisterUtils.findPassword(getAppActivity());
                break;
            case 1:
            case 3:
                Intent intent = new Intent(this, YSetPwdActivity.class);
                // The tapped position (1 or 3) is passed as the "position" extra, so one activity
                // serves both rows.
                intent.putExtra("position", position);
                startActivity(intent);
                break;
        }
    }

    private QuickAdapter<SetBean> mAdapter;


}
