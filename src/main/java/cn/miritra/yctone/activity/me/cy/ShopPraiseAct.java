/*
 * Shows the shop's customer reviews as three swipeable pages (positive, moderate, negative) under
 * a row of three radio buttons. The radio group and the ViewPager follow each other: checking a
 * button moves the pager, and settling on a page checks the matching button. initNet posts to the
 * count endpoint stored in url. parseJson writes each count into its button's label. The loading
 * manager switches the content area between loading, content and retry states around that request.
 */
package cn.miritra.yctone.activity.me.cy;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.ShopPraiseFrag;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ShopPraiseCountBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.utils.CTZoomViewPager;
import com.squareup.okhttp.Request;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * 功能：车主评价
 */
public class ShopPraiseAct extends TitleActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * The three buttons label the positive, moderate and negative pages in that order; parseJson
     * replaces their text with the label plus the count.
     */
    public RadioGroup rg;
    public RadioButton rb_a, rb_b, rb_c;
    public CTZoomViewPager vp;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shop_praise;
    }

    @Override
    protected void initDatas() {
        // initNet posts to this address, so it must be set before initNet runs.
        url = Keys.BASE_URL + "/mapi/sorder/store/comment/findCommentCount.json";

        // Wraps mBaseFlContent so the request callbacks can swap it for loading or retry views;
        // the retry view's button is wired in retryRefreashView.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mBaseFlContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryRefreashView(retryView);
            }
        });
    }

    @Override
    protected String getSimpleTitle() {
        return "车主评价";
    }

    private LoadingAndRetryManager mLoadingAndRetryManager;

    /**
     * The retry button simply reruns initNet, whose onBefore puts the loading view back up.
     */
    private void retryRefreashView(View retryView) {
        View view = retryView.findViewById(R.id.id_btn_retry);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNet();
            }
        });
    }

    @Override
    protected void initViews() {
        rg = (RadioGroup) findViewById(R.id.rg);
        rb_a = (RadioButton) findViewById(R.id.rb_01);
        rb_b = (RadioButton) findViewById(R.id.rb_02);
        rb_c = (RadioButton) findViewById(R.id.rb_03);
        vp = (CTZoomViewPager) findViewById(R.id.hvp);
    }

    @Override
    protected void setViewDatas() {
        // Pages come from MyAdapter (three fragments); an offscreen limit of 1 keeps one neighbour
        // page on each side alive.
        vp.setAdapter(new MyAdapter(getSupportFragmentManager()));
        //设置初始值
        vp.setCurrentItem(0);
        vp.setOffscreenPageLimit(1);
    }

    @Override
    protected void initEvents() {
        rg.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(this);
    }

    private String url;

    /**
     * 从网络得到数据
     */
    @Override
    protected void initNet() {
        // The body is built from an empty BaseDataParameter with no review-type filter; one
        // response carries all three counts.
        BaseDataParameter params = new BaseDataParameter();
        String json = JsonUtils.getBaseData(params);

        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Any exception thrown while parsing, such as malformed JSON or a missing head or
                // data object, shows the retry view instead of the content.
                try {
                    parseJson(response);
                    mLoadingAndRetryManager.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingAndRetryManager.showRetry();
                }
            }

            @Override
            public void onBefore() {
                mLoadingAndRetryManager.showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                mLoadingAndRetryManager.showRetry();
            }
        });
    }

    private void parseJson(String json) {
        // A null or empty response skips parsing, but onResponse still shows the content, leaving
        // the button labels as they were.
        if (!StringUtils.isEmpty(json)) {
            LG.e("res=" + json);
            ShopPraiseCountBean bean = GsonUtils.json2Bean(json, ShopPraiseCountBean.class);
            // Only bcode "1" counts as success; otherwise the server message is toasted and the
            // labels stay unchanged.
            if (!"1".equals(bean.head.bcode)) {
                TSUtil.show(bean.head.bmessage);
            } else {
                // Example: positiveCommentCount 12 gives the two-line label "好评\n12".
                rb_a.setText("好评" + "\n" + bean.data.positiveCommentCount);
                rb_b.setText("中评" + "\n" + bean.data.moderateCommentCount);
                rb_c.setText("差评" + "\n" + bean.data.negativeCommentCount);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to a page index; an unknown id keeps the previous commentType
        // and re-selects that page.
        switch (checkedId) {
            case R.id.rb_01:
                commentType = 0;
                break;
            case R.id.rb_02:
                commentType = 1;
                break;
            case R.id.rb_03:
                commentType = 2;
                break;
        }
        vp.setCurrentItem(commentType);
    }

    /**
     * Page index (0 to 2) of the last button the user checked.
     */
    private int commentType;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on the group's children being the three buttons in page order. Checking the
        // button calls onCheckedChanged, which selects this same page again.
        RadioButton radioButton = (RadioButton) rg.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            // Each page index 0 to 2 gets its fragment from ShopPraiseFrag.getPraiseFrag, using
            // the same index that onCheckedChanged stores in commentType.
            return ShopPraiseFrag.getPraiseFrag(position);

        }

        @Override
        public int getCount() {
            // One page per radio button.
            return 3;
        }
    }
}
