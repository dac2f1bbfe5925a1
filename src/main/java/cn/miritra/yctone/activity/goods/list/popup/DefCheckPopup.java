/*
 * Shows the DefCheckBean sort options as a full-width drop-down under an anchor view and reports
 * the row the user taps. The checked row is tracked only as an index in mCurrentPosition, which
 * convert compares with each row's position to show the mark. The beans' isCheck flags are never
 * read. A tap stores the position, dismisses the popup, then notifies the listener. The popup is
 * built once in the constructor and reused by every show call.
 */
package cn.miritra.yctone.activity.goods.list.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.popup.QuickPopup;
import cn.miritra.yctone.view.popup.QuickPopupBuilder;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class DefCheckPopup {

    private List<DefCheckBean> mCheckBeans = DefCheckBean.getList();
    private QuickPopup mDefCheckPopup;
    /**
     * Index of the marked row, set by the constructor, setCurrentPosition or a tap.
     */
    private int mCurrentPosition;
    private OnItemClickListener mOnItemClickListener;

    public DefCheckPopup(Activity activity, int currentPosition) {
        mCurrentPosition = currentPosition;

        QuickPopupBuilder quickPopup = QuickPopupBuilder.create(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        XQuickAdapter<DefCheckBean> adapter = new XQuickAdapter<DefCheckBean>(activity, mCheckBeans, R.layout.item_tab_good_list_01) {
            @Override
            public void convert(QuickViewHolder holder, DefCheckBean item, int position) {
                holder.setText(R.id.tv_title, item.name);
                // Only the row whose position equals mCurrentPosition shows the mark; for example,
                // with mCurrentPosition 1 only the second option is marked.
                holder.setVisible(R.id.iv_default, mCurrentPosition == position);

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Stored before dismissing, so the next bind marks this row. The
                            // listener receives the same index.
                            mCurrentPosition = position;
                            mDefCheckPopup.dismiss();
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position);
                            }
                        } finally {
                            // Runs in finally, so the click reaches ClickAspect even if dismiss or
                            // the listener throws.
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        mDefCheckPopup = quickPopup.setContentView(recyclerView)
                .fullWidth()
                .setHeight(DensityUtil.dp2px(80))
                .setIsDimEnabled(true)
                .create();
    }


    public void show(View view) {
        mDefCheckPopup.showAsDropDown(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Only updates the field. Rows already bound keep their old mark until they are bound again.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        mDefCheckPopup.setOnDismissListener(listener);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
