/*
 * Confirms a submitted after-sale application, showing its service type and date from the
 * ASApplyData passed through the arguments. The home button posts "refresh" on EventBus and
 * finishes the host activity. The order button pops three fragments and pushes ASProDetailFmt for
 * the same serviceId.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.aftersale.ASApplyData;
import cn.miritra.yctone.utils.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * Des:提交成功页面
 */
public class ASSucceessFmt extends BaseCyFmt implements View.OnClickListener {
    private TextView mTvBack;
    private TextView mTvTitle;
    private ASApplyData data;
    private TextView tvTime;
    private TextView tvType;

    public static ASSucceessFmt newInstance(ASApplyData data) {
        Bundle args = new Bundle();
        args.putSerializable("orderGood", data);
        ASSucceessFmt fragment = new ASSucceessFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the ASApplyData that newInstance stored under "orderGood"; handleData takes
        // serviceType and serviceApplyTime from it.
        data = (ASApplyData) getArguments().getSerializable("orderGood");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_as_succeed;
    }

    @Override
    protected void findViews(View view) {
        mTvBack = (TextView) view.findViewById(R.id.tv_left);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.btn_home).setOnClickListener(this);
        view.findViewById(R.id.btn_order).setOnClickListener(this);

        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvType = (TextView) view.findViewById(R.id.tv_type);
    }

    @Override
    protected void handleEvents() {

    }

    @Override
    protected void initTitle() {
        mTvTitle.setText("提交成功");
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
    }

    @Override
    protected void handleData() {
        tvType.setText(data.serviceType);
        // The application time is shown as a date only, in yyyy-MM-dd form.
        tvTime.setText(StringUtils.getTime(data.serviceApplyTime, "yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        // 导航
        mActivity.hideBack(true);

        // hideBack(true) runs before either branch.
        switch (v.getId()) {
            case R.id.btn_home:
                // Home posts the plain string "refresh" on the default EventBus and then finishes
                // the host activity.
                EventBus.getDefault().post("refresh");
                mActivity.finish();
                break;
            case R.id.btn_order:

                // 移除当前
                removeFragment();
                // Three fragments are popped, and then the progress detail for data.serviceId is
                // pushed in their place.
                removeFragment();
                removeFragment();

                // 进度详情
                addFragment(ASProDetailFmt.newInstance(data.serviceId));
                break;
            default:
                break;
        }
    }
}
