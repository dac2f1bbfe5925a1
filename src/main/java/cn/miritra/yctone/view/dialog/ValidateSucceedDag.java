/*
 * Flyco-based confirm dialog at 0.85 width scale that shows a booking's contact name, phone,
 * creation time and first service from a BespeakItem. onCreateView inflates dag_validate_secceed
 * and wires both buttons to dismiss; commit also calls the registered OnCommitLinstener. It also
 * caches five TextViews, which setData then fills. setData must run after onCreateView, because
 * the cached views are null before it and the helper setText skips null views.
 */
package cn.miritra.yctone.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.SorderAddress;
import cn.miritra.yctone.bean.SorderService;

import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

public class ValidateSucceedDag extends com.flyco.dialog.widget.base.BaseDialog<ValidateSucceedDag> {

    public ValidateSucceedDag(Context context) {
        super(context);
    }

    private TextView mTvNickName;
    private TextView mTvPhone;
    private TextView mTvTime;
    private TextView mTvParentName;
    private TextView mTvServerName;

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dag_validate_secceed, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.m_tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed before the callback, so onCommit runs with it
                    // already closing.
                    dismiss();
                    if (mLinstener != null) {
                        mLinstener.onCommit();
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        view.findViewById(R.id.m_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // getTextView only casts, so each id must name a TextView in the layout.
        mTvNickName = getTextView(view, R.id.m_tv_nickname);
        mTvPhone = getTextView(view, R.id.m_tv_phone);
        mTvTime = getTextView(view, R.id.m_tv_time);
        mTvParentName = getTextView(view, R.id.m_tv_parent_name);
        mTvServerName = getTextView(view, R.id.m_tv_server_name);
    }

    private TextView getTextView(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    @Override
    public void setUiBeforShow() {

    }

    public void setData(BespeakItem bespeakItem) {
        // A null item dismisses the dialog and leaves the fields untouched.
        if (bespeakItem == null) {
            dismiss();
            return;
        }
        SorderAddress sorderAddress = bespeakItem.sorderAddress;
        String time = BaseStringUtils.getTime(bespeakItem.createTime, "yyyy-MM-dd HH:mm");

        setText(mTvNickName, sorderAddress.userName);
        setText(mTvPhone, sorderAddress.userPhone);
        setText(mTvTime, time);

        // Only the first service is shown; a null or empty list leaves the parent and service name
        // fields with their layout text.
        List<SorderService> mSorderServices = bespeakItem.sorderServices;
        if (mSorderServices != null && mSorderServices.size() > 0) {
            SorderService sorderService = mSorderServices.get(0);
            setText(mTvParentName, sorderService.parentName);
            setText(mTvServerName, sorderService.serviceName);
        }


    }

    private void setText(TextView textView, String text) {
        // Null views and empty strings are skipped, so a missing value keeps whatever the view
        // already showed.
        if (textView != null && !BaseStringUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }


    /**
     * Callback fired after the commit button dismisses the dialog.
     */
    public interface OnCommitLinstener {
        void onCommit();
    }

    /**
     * Optional; when null, commit only dismisses.
     */
    private OnCommitLinstener mLinstener;

    public void setOnCommitLinstener(OnCommitLinstener linstener) {
        mLinstener = linstener;
    }
}
