/*
 * Popup showing a checkbox list of service types under a header, with close and finish buttons.
 * Each row's checkbox both reflects and writes back the bean's isSelected flag, so the selection
 * lives in the beans of the list passed to the constructor rather than in the views. On finish,
 * the adapter's data list goes to the OnSubmitListener and the popup closes; the close button only
 * closes it.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.join.JoinData;

import java.util.List;

/**
 * 服务范围
 */
public class RangePickerView extends BasePop {

    private ListView mListView;
    private List<JoinData.ServiceTypesBean> mData;
    private QuickAdapter<JoinData.ServiceTypesBean> mAdapter;

    /**
     * setViewDatas dereferences mListView, so initViews must already have assigned it before this
     * line runs.
     */
    public RangePickerView(Activity context, List<JoinData.ServiceTypesBean> data) {
        super(context);
        this.mData = data;
        setViewDatas();
    }

    private Button mBtnCancel;
    private Button mBtnSubmit;

    private void setViewDatas() {

        mAdapter = new QuickAdapter<JoinData.ServiceTypesBean>(mContext, R.layout.item_range, mData) {
            @Override
            protected void convert(BaseAdapterHelper helper, final JoinData.ServiceTypesBean item) {
                // Rows are recycled, so the checkbox state is reset from the bean on every bind;
                // any isSelected other than "1", including null, shows unchecked.
                helper.setText(R.id.id_cb_item, item.serviceName);

                final CheckBox cbBox = (CheckBox) helper.getView(R.id.id_cb_item);
                cbBox.setChecked("1".equals(item.isSelected));
                // A new listener is attached on each bind so the checkbox writes to the bean now
                // shown in this row, changing it in place.
                cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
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

    public View initContentView() {
        return View.inflate(mContext, R.layout.pickerview_range, null);
    }

    public void initViews() {
        mListView = (ListView) findView(R.id.id_list_range);
        mBtnCancel = (Button) findView(R.id.btnCancel);
        mBtnSubmit = (Button) findView(R.id.btnSubmit);

        mBtnCancel.setText("关闭");
        mBtnSubmit.setText("完成");

        final View mHeadView = View.inflate(mContext, R.layout.item_range_header, null);
        // The header is added in initViews, before setAdapter runs in setViewDatas; as a ListView
        // header it takes position 0, shifting list positions one past data indices.
        mListView.addHeaderView(mHeadView);
    }

    public void initEvents() {

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    // The list handed over holds the same beans whose isSelected values the
                    // checkboxes wrote; dismissal follows with or without a listener.
                    mListener.submitListener(mAdapter.getData());
                }
                dismiss();
            }
        });
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShowing() {
        // Delegates to the popup window held by BasePop.
        return mPopupWindow.isShowing();
    }

    public void setOnSubmitListener(OnSubmitListener linetener) {
        this.mListener = linetener;
    }

    private OnSubmitListener mListener;

    public interface OnSubmitListener {
        void submitListener(List<JoinData.ServiceTypesBean> data);
    }
}
