/*
 * Shows a bottom popup that lists service types as checkboxes and hands the list back through a
 * listener when the user commits. initView wires the cancel and commit buttons and creates the
 * adapter. setData only replaces that adapter's items, so it depends on initView having run first.
 * Each checkbox writes "1" or "0" straight into its own item's isSelected field. The listener
 * therefore receives the adapter's data carrying those flags, and it has to read the flags to tell
 * which entries were picked.
 */
package cn.miritra.yctone.activity.login.join.popup;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.join.JoinData;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class RangePopup extends BottomPopup {

    private ListView mListView;
    private XQuickAdapter<JoinData.ServiceTypesBean> mAdapter;
    /**
     * Optional. While it is null, commit only dismisses the popup.
     */
    private OnRangeCommitListener mOnRangeCommitListener;

    public RangePopup(Activity context) {
        super(context);

    }

    @Override
    public void initView() {
        mListView = (ListView) mDialog.getView(R.id.ll_list_view);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_popup_title);
        tvTitle.setText("选择业务范围");

        mDialog.setOnClickListener(R.id.tv_popup_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The finally block still notifies ClickAspect of the click when dismiss throws.
                try {
                    mDialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });


        mDialog.setOnClickListener(R.id.tv_popup_commit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The popup is dismissed before the listener runs. The listener then reads the
                    // items, whose flags were already updated by the checkbox callbacks.
                    mDialog.dismiss();

                    if (mOnRangeCommitListener != null) {
                        // Sends every item, ticked or not. Ticked items hold "1", and items the
                        // user unticked hold "0".
                        mOnRangeCommitListener.onRangeCommitted(mAdapter.getData());
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });

        mAdapter = new XQuickAdapter<JoinData.ServiceTypesBean>(mActivity, R.layout.item_range) {
            @Override
            public void convert(QuickViewHolder holder, final JoinData.ServiceTypesBean item, int position) {
                holder.setText(R.id.id_cb_item, item.serviceName);
                CheckBox view = (CheckBox) holder.getView(R.id.id_cb_item);
                // Only the exact string "1" shows as checked. A null value or any other value
                // leaves the box unchecked.
                view.setChecked("1".equals(item.isSelected));
                // The listener captures this row's item, so each toggle rewrites just that item's
                // isSelected as "1" or "0".
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            item.isSelected = "1";
                        } else {
                            item.isSelected = "0";
                        }
                    }
                });

            }
        };

        mListView.setAdapter(mAdapter);
    }

    public void setData(List<JoinData.ServiceTypesBean> list) {
        // mAdapter is created in initView, so calling this earlier would hit a null adapter.
        mAdapter.replaceAll(list);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.popup_join_range;
    }

    public void setOnRangeCommitListener(OnRangeCommitListener onRangeCommitListener) {
        mOnRangeCommitListener = onRangeCommitListener;
    }

    public interface OnRangeCommitListener {
        void onRangeCommitted(List<JoinData.ServiceTypesBean> list);
    }
}
