/*
 * Like button for the player that starts a floating bitmap animation in a paired DivergeView on
 * every click, and sends one like request on the first click. setDivergeView loads six bitmaps
 * and, once the paired view has been laid out, installs a provider that maps the integer index
 * passed to startDiverges onto that list. destroyDrawingCache acts as the teardown point: it
 * releases the paired view and drops the bitmaps, after which the provider returns null.
 */
package com.player.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.player.presenter.PlayerPresenter;
import com.utils.LG;

import java.util.ArrayList;

public class EMImageViewDiverge extends AppCompatImageView {
    private DivergeView mDivergeView;
    private ArrayList<Bitmap> mList;
    private int mIndex = 0;
    private int showId;

    public EMImageViewDiverge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EMImageViewDiverge(@NonNull Context context) {
        this(context, null);
    }

    public EMImageViewDiverge(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void init() {
        this.setSelected(false);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The index cycles before use, so successive clicks pass 0, 1, 2, 3, 4, then 0
                    // again.
                    if (mIndex == 5) {
                        mIndex = 0;
                    }
                    if (mDivergeView != null) {
                        mDivergeView.startDiverges(mIndex);
                    }
                    mIndex++;

                    // The selected flag records that the like was sent, and nothing here clears
                    // it, so later clicks only animate. The context must be an Activity for the
                    // cast below.
                    if (!isSelected()) {
                        setSelected(true);

                        PlayerPresenter.LiveLike((Activity) getContext(), showId, null);
                    }
                } finally {
                    // Runs in finally so the click is reported even if the animation or the
                    // request throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setDivergeView(DivergeView divergeView) {
        // A null view is ignored, which leaves any earlier view and bitmaps in place.
        if (divergeView == null) {
            return;
        }
        this.mDivergeView = divergeView;
        mList = new ArrayList<Bitmap>();
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.iv_player_dz_1, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.iv_player_dz_2, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.iv_player_dz_3, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.iv_player_dz_4, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.iv_player_dz_5, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.iv_player_dz_6, null)).getBitmap());
        // Posting defers the setup until the paired view is measured, so the end point is the
        // horizontal centre of its top edge, e.g. x = 300 for a 600-pixel-wide view.
        this.mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                mDivergeView.setDivergeViewProvider(new DivergeView.DivergeViewProvider() {
                    @Override
                    public Bitmap getBitmap(Object itemData) {
                        if (mList == null) {
                            return null;
                        }
                        // itemData must be an Integer within the list's range; the click path
                        // supplies 0 to 4.
                        return mList.get((Integer) itemData);
                    }
                });
            }
        });
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        try {
            if (mDivergeView != null) {
                mDivergeView.release();
            }
            if (mList != null) {
                mList.clear();
                mList = null;
            }
            LG.e(getClass().getSimpleName(), "destroyDrawingCache->>");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
