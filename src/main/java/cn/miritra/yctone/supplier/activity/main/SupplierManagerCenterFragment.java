/*
 * Builds the supplier management center screen: a custom title in the fl_title frame, then five
 * business section views created against the ll_container layout. Each time the fragment becomes
 * visible to the user, it sends two independent requests through SupplierFinanceManagerPresenter.
 * The index reply fills the volume, order, finance and goods sections from one
 * SupplierManagerIndexData. The article reply fills only the article section from an SArticleData.
 * The callbacks read the section fields, so initView must have run before a request completes.
 */
package cn.miritra.yctone.supplier.activity.main;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SArticleData;
import cn.miritra.yctone.supplier.bean.SupplierManagerIndexData;
import cn.miritra.yctone.supplier.presenter.SupplierFinanceManagerPresenter;
import cn.miritra.yctone.supplier.view.BusinessArticleItem;
import cn.miritra.yctone.supplier.view.BusinessFinanceItem;
import cn.miritra.yctone.supplier.view.BusinessGoodsItem;
import cn.miritra.yctone.supplier.view.BusinessOrderItem;
import cn.miritra.yctone.supplier.view.BusinessVolumeItem;
import cn.miritra.yctone.supplier.view.SupplierTitle;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;

public class SupplierManagerCenterFragment extends AppFragment {
    private FrameLayout mFLTitle;
    private LinearLayout mLLContent;
    private BusinessVolumeItem volumeItem;
    private BusinessOrderItem orderItem;
    private BusinessFinanceItem financeItem;
    private BusinessGoodsItem goodsItem;
    private BusinessArticleItem articleItem;

    /**
     * Page request for the article section; this class never changes it, so every visible-to-user
     * request asks for the same page.
     */
    private RqPageBean pageData = new RqPageBean(1, 3);

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_manager_center;
    }

    @Override
    public void initTitle() {
        mFLTitle = findViewById(R.id.fl_title);
        SupplierTitle mSupplierTitle = new SupplierTitle(getAppActivity(), mFLTitle);
        mSupplierTitle.setTitle("管理中心");
        mFLTitle.addView(mSupplierTitle.getContentView());
        TitleBarUtil.setTitlePadding(getAppActivity(), mFLTitle);
        // Below Android 6.0 (API 23) the title gets a white background and its frame a black one;
        // from API 23 up, whatever backgrounds the layout sets are kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mSupplierTitle.setBackgroundResource(R.drawable.white);

            mFLTitle.setBackgroundResource(R.drawable.black);
        }
    }

    @Override
    public void initView(View view) {
        mLLContent = findViewById(R.id.ll_container);
        // All five sections share mLLContent as parent; only the first four take the index data,
        // and the article section takes the article data.
        volumeItem = new BusinessVolumeItem(getAppActivity(), mLLContent);
        orderItem = new BusinessOrderItem(getAppActivity(), mLLContent);
        financeItem = new BusinessFinanceItem(getAppActivity(), mLLContent);
        goodsItem = new BusinessGoodsItem(getAppActivity(), mLLContent);
        articleItem = new BusinessArticleItem(getAppActivity(), mLLContent);
    }

    @Override
    public void initNetFragmentVisible(boolean visibleToUser) {
        // Nothing is sent when the fragment turns invisible; every return to view sends both
        // requests again, so the sections refresh each time.
        if (visibleToUser) {
            // 管理中心
            SupplierFinanceManagerPresenter.managerIndex(getAppActivity(), new DialogCallback<SupplierManagerIndexData>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead head, SupplierManagerIndexData result) {
                    // A null result leaves the sections showing their previous data, and once
                    // isFinishing reports true no view is touched.
                    if (result != null) {
                        if (isFinishing()) {
                            return;
                        }

                        volumeItem.setData(result);
                        orderItem.setData(result);
                        financeItem.setData(result);
                        goodsItem.setData(result);
                    }
                }
            });

            // 咨讯
            SupplierFinanceManagerPresenter.aricles(getAppActivity(), pageData, new BeanCallback<SArticleData>() {

                @Override
                public void onSucceed(BaseResponseHead head, SArticleData result) {
                    if (result != null) {
                        if (isFinishing()) {
                            return;
                        }
                        articleItem.setData(result);
                    }
                }
            });
        }
    }
}
