/*
 * Shows a full-screen, swipeable pager of the image URLs passed in the "imgsUrl" extra, opening at
 * the "selPostion" index. A counter of the form position/total appears on open and after every
 * page change, then is hidden 1500 ms later by a task posted to the handler from UIUtils. Tapping
 * the photo, or the view around it, finishes the activity with a fade.
 */
package cn.miritra.yctone.activity.manage;

import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.base.BasePagerAdapter;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.photoview.PhotoView;
import com.ct.photoview.PhotoViewAttacher;
import com.ct.utils.CTZoomViewPager;
import com.ct.utils.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 *
 */
public class ShowImagesActivity extends BaseActivity {
    private TextView mTvSize;
    private CTZoomViewPager mViewPager;
    private ArrayList<String> imgsUrl;
    private int selPostion;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_show_imgs);
        // The window is forced to full width and full height, whatever size the theme would give
        // it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void dismissTextVeiw() {
        // The task hides the counter 1500 ms after it is posted. onPageSelected clears pending
        // tasks first, so a hide that was scheduled earlier cannot cut a newer display short.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvSize.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    protected void initDatas() {
        handler = UIUtils.getHandler();
        imgsUrl = getIntent().getStringArrayListExtra("imgsUrl");
        selPostion = getIntent().getIntExtra("selPostion", 0);
    }

    @Override
    protected void initViews() {
        mViewPager = ((CTZoomViewPager) findViewById(R.id.show_img_pager));
        mTvSize = ((TextView) findViewById(R.id.show_img_size));
    }

    @Override
    protected void setViewDatas() {
        ShowImgsAdapter adapter = new ShowImgsAdapter(imgsUrl);
        mViewPager.setAdapter(adapter);

        mViewPager.setCurrentItem(selPostion);
        // selPostion counts from 0 and the counter from 1, so selPostion 2 with five URLs shows
        // "3/5".
        mTvSize.setText((selPostion + 1) + "/" + imgsUrl.size());

        dismissTextVeiw();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // removeCallbacksAndMessages(null) clears every pending callback and message on
                // that handler, not only the hide task.
                handler.removeCallbacksAndMessages(null);
                mTvSize.setText((position + 1) + "/" + imgsUrl.size());
                mTvSize.setVisibility(View.VISIBLE);
                dismissTextVeiw();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }
    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after finish gives the exit a fade.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
    private class ShowImgsAdapter extends BasePagerAdapter<String> {
        public ShowImgsAdapter(List<String> list) {
            super(list);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(ShowImagesActivity.this, R.layout.item_viewpager, null);
            PhotoView iv = (PhotoView) view.findViewById(R.id.iv);
            ProgressWheel pw = ((ProgressWheel) view.findViewById(R.id.pw));
            // The wheel is started before loading, and is passed to BitmapManager.displayImageView
            // together with the image.
            pw.spin();
            // A photo tap covers touches on the image itself and a view tap covers the rest of the
            // view, so a tap anywhere closes the viewer.
            iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            BitmapManager.displayImageView(iv, list.get(position), R.drawable.transparent, pw);
            // The page has to be added to the container here, and the view that is returned serves
            // as the pager's key for this position.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }
    }
}
