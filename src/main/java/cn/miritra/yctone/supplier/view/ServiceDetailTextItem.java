/*
 * Builds one label/value row with an optional copy icon that puts the shown value on the
 * clipboard. addItem creates a row, appends its content view to the given LinearLayout, then sets
 * the name, the value and the icon visibility, so the views are found before any setter runs.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class ServiceDetailTextItem extends ViewCreator {

    private TextView mTvName;
    private TextView mTvValue;
    private ImageView mIvIcon;
    /**
     * Last requested icon visibility; the setter writes it and the view together.
     */
    private boolean iconShow;

    public ServiceDetailTextItem(Activity appActivity, ViewGroup parent) {
        super(appActivity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_text_one;
    }

    @Override
    public void initView(View contentView) {
        mTvName = findViewById(R.id.tv_name);
        mTvValue = findViewById(R.id.tv_value);
        mIvIcon = findViewById(R.id.iv_copy);

        // The flag has no initializer, so at this point it is false and the copy icon starts
        // hidden.
        setIconShow(iconShow);

        // 复制
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reads the value view's text at click time and trims it, so the copy reflects
                    // any later setValue.
                    StringUtils.copyTextToBoard(mTvValue.getText().toString().trim());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setName(String name) {
        mTvName.setText(name);
    }


    public void setValue(String value) {
        mTvValue.setText(value);
    }

    public void setIconShow(boolean show) {
        iconShow = show;
        if (show) {
            mIvIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden icon takes no room in the row.
            mIvIcon.setVisibility(View.GONE);
        }
    }

    public static ServiceDetailTextItem addItem(Activity appActivity, LinearLayout container, String name, String value, boolean visible) {
        ServiceDetailTextItem textItem = new ServiceDetailTextItem(appActivity, container);
        container.addView(textItem.getContentView());
        textItem.setName(name);
        textItem.setValue(value);
        textItem.setIconShow(visible);
        return textItem;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }


}
