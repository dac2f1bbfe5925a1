/*
 * Bottom list popup that shows plain strings filled in through setDatas. Rows are styled by their
 * position, and each tap goes to an optional listener before the popup closes. The adapter exists
 * once the BasePop constructor has run initViews, so setDatas may be called at any time after
 * construction.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;

import java.util.List;

public class BaseListPop extends BasePop {
    private ListView mListView;
    private BaseListAdapter mAdapter;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Replaces the whole list by clearing and then adding, so repeated calls do not add up rows.
     */
    public void setDatas(List<String> data) {
        mAdapter.clear();
        mAdapter.addAll(data);
    }

    public BaseListPop(Activity activity) {
        super(activity);
    }

    @Override
    public View initContentView() {
        return View.inflate(mContext, R.layout.pop_base_list, null);
    }

    @Override
    public void initViews() {
        mListView = (ListView) mView.findViewById(R.id.lv);
        mAdapter = new BaseListAdapter(mContext, R.layout.item_text_center, null);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes on every tap, whether or not a listener is set.
                if (itemClickListener != null) itemClickListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public class BaseListAdapter extends QuickAdapter<String> {

        public BaseListAdapter(Context context, int layoutResId, List<String> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void convert(BaseAdapterHelper helper, String item) {
            TextView tv = (TextView) helper.getView(R.id.tv);
            tv.setText(item);
            // Row 0 uses a smaller 13dip size; every other row uses 17dip.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, helper.getPosition() == 0 ? 13 : 17);

            // The colour starts as colorPrimary and is then overridden for the first row (c_99)
            // and the last row (c_66). With a single item the first-row branch wins. For three
            // items: row 0 is c_99, row 1 colorPrimary, row 2 c_66.
            tv.setTextColor(getColor(R.color.colorPrimary));
            if (helper.getPosition() == 0) {
                tv.setTextColor(getColor(R.color.c_99));
            } else if (helper.getPosition() == data.size() - 1) {
                tv.setTextColor(getColor(R.color.c_66));
            }

            //是否显示最后底部的那条线
            helper.setVisible(R.id.v_line_red, helper.getPosition() == getData().size() - 1);
        }

        private int getColor(int color) {
            return BaseListPop.this.mContext.getResources().getColor(color);
        }
    }
}
