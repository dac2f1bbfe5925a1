/*
 * Builds the coupon row entirely in code. init lays out a fixed label and a horizontal
 * RecyclerView, addMore can append one trailing label, and setRecyclerView fills the mData list
 * that both the chip adapter and the trailing label read. Every tap ends in openCoupon, which
 * passes the coupon id as text to CouponReceiveActivity when the view sits in an Activity. The row
 * hides itself whenever it has no coupons.
 */
package cn.miritra.yctone.activity.me.coupon.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.activity.me.coupon.CouponReceiveActivity;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of available coupons (goods detail, store page): a "领券" label, a horizontal list of
 * coupon chips and an optional "more" label. Tapping a chip or the more label opens the coupon
 * receive screen. Setters return this so they can be chained.
 */
public class CouponHRView extends LinearLayout {
    private static final String RED = "#dd2828";
    private RecyclerView mRecyclerView;
    private TextView mTvMore;
    /**
     * The view's own copy of the coupons shown. The adapter binds from it, and the trailing label
     * opens its first entry.
     */
    private final List<CouponBean> mData = new ArrayList<>();

    public CouponHRView(Context context) {
        super(context);
        init();
    }

    public CouponHRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponHRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // All three constructors end here, so the children are in order: label, list, then the
        // optional trailing label.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp(15), dp(10), dp(15), dp(10));

        TextView label = new TextView(getContext());
        label.setText("领券");
        label.setTextColor(Color.parseColor("#333333"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(0, 0, dp(10), 0);
        addView(label);

        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new CouponChipAdapter());
        // Width 0 with weight 1 gives the list only the space left after the labels. A long list
        // then scrolls instead of pushing the trailing label off screen.
        addView(mRecyclerView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Adds a "更多" label at the end (store page style).
     */
    public CouponHRView addTextViewMore1() {
        addMore("更多 >", "#999999");
        return this;
    }

    /**
     * Adds a red "领取" label at the end (goods detail style).
     */
    public CouponHRView addTextViewMore2() {
        addMore("领取 >", RED);
        return this;
    }

    private void addMore(String text, String color) {
        // The label is created once, and a later call only changes its text and colour. Calling
        // both addTextViewMore methods leaves one label with the style of the second call.
        if (mTvMore == null) {
            mTvMore = new TextView(getContext());
            mTvMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTvMore.setPadding(dp(10), 0, 0, 0);
            mTvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trailing label has no coupon of its own, so it opens the first one. With
                    // no coupons it does nothing.
                    if (!mData.isEmpty()) openCoupon(mData.get(0));
                }
            });
            addView(mTvMore);
        }
        mTvMore.setText(text);
        mTvMore.setTextColor(Color.parseColor(color));
    }

    public CouponHRView setPaddingDP(int left, int top, int right, int bottom) {
        setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return this;
    }

    /**
     * Shows the coupons; a null or empty list hides the row.
     */
    public CouponHRView setRecyclerView(List<CouponBean> coupons) {
        mData.clear();
        // The entries are copied into mData, so the caller's list can change later without
        // affecting what is shown until the next call.
        if (coupons != null) mData.addAll(coupons);
        setVisibility(mData.isEmpty() ? GONE : VISIBLE);
        if (mRecyclerView.getAdapter() != null) mRecyclerView.getAdapter().notifyDataSetChanged();
        return this;
    }

    private void openCoupon(CouponBean bean) {
        // A null coupon, or one without an id, is ignored.
        if (bean == null || bean.couponId == null) return;
        // Only an Activity context starts the screen here. In any other context the tap does
        // nothing.
        if (getContext() instanceof Activity) {
            CouponReceiveActivity.startActivity((Activity) getContext(), bean.couponId + "");
        }
    }

    private int dp(int dp) {
        // The cast truncates: 15 dp on a 2.75 density screen is 41.25 px and becomes 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class CouponChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView chip = new TextView(parent.getContext());
            chip.setTextColor(Color.parseColor(RED));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            chip.setSingleLine(true);
            chip.setPadding(dp(6), dp(2), dp(6), dp(2));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(2));
            // The stroke width of 1 is in pixels, not dp, so the border stays one pixel on every
            // screen.
            bg.setStroke(1, Color.parseColor(RED));
            chip.setBackground(bg);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(8);
            chip.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(chip) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final CouponBean bean = mData.get(position);
            // Chip text prefers description, falls back to subjectName, and is an empty string
            // when both are null.
            String text = bean.description != null ? bean.description : bean.subjectName;
            ((TextView) holder.itemView).setText(text == null ? "" : text);
            // The listener is set on every bind because holders are reused for other positions and
            // must open the coupon now bound.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCoupon(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
