package cn.miritra.yctone.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import cn.miritra.yctone.utils.UIUtils;

/**
 * Clickable span drawn in the given colour resource, without underline.
 */
public abstract class SpannableClickable extends ClickableSpan {

    private int textColor;

    /**
     * @param textColorRes a colour resource id
     */
    public SpannableClickable(int textColorRes) {
        this.textColor = UIUtils.getContext().getResources().getColor(textColorRes);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
