/*
 * After-sale description and photo section, built from the after_sale_upload_img layout. initView
 * binds the description EditText and the photo grid. setData writes the trimmed description into
 * the request bean on every text change and hands mCurrImages to the grid's select-photo adapter.
 * Callers read the selection through getCurrImages and getGirdPhotoRecyclerView.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.activity.me.sale.bean.RqAfterSaleInInBean;

import com.miritra.base.titlebar.view.ViewCreator;

import java.util.ArrayList;

public class ViewCreatorUploadImage extends ViewCreator {

    /**
     * The same list object is passed to setSelectPhotoAdapter and returned by getCurrImages.
     */
    private ArrayList<String> mCurrImages = new ArrayList<>();

    private ViewCreatorUploadImage(Activity act, ViewGroup parentView) {
        super(act, parentView);
    }

    private EditText mEditText;
    private GirdPhotoRecyclerView mGirdPhotoRecyclerView;

    public GirdPhotoRecyclerView getGirdPhotoRecyclerView() {
        return mGirdPhotoRecyclerView;
    }

    public ArrayList<String> getCurrImages() {
        return mCurrImages;
    }

    public static ViewCreatorUploadImage addItem(Activity act, LinearLayout parentView) {
        ViewCreatorUploadImage mViewCreatorLine = new ViewCreatorUploadImage(act, parentView);
        parentView.addView(mViewCreatorLine.getContentView());
        return mViewCreatorLine;
    }

    @Override
    public void initView(View contentViewDataView) {
        mEditText = (EditText) findViewById(R.id.edt_desc);
        mGirdPhotoRecyclerView = (GirdPhotoRecyclerView) findViewById(R.id.gird_recycler_view);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.after_sale_upload_img;
    }

    /**
     * Each call adds another text watcher, and every watcher writes to the requestBean it was
     * given.
     */
    public void setData(final RqAfterSaleInInBean requestBean) {

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The description is trimmed, so whitespace-only input is stored as "".
                requestBean.setDesc("" + s.toString().trim());
            }
        });

        mGirdPhotoRecyclerView.setSelectPhotoAdapter(getAppActivity(),
                mCurrImages, R.drawable.ic_b_after_sale_image, 9, -1);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

}
