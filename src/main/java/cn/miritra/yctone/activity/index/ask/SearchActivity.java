/*
 * Collects a search keyword and either returns it to the caller or opens a goods list for it. The
 * caller's extras decide which: SearchActivityKey supplies the hint text, and a
 * SearchActivityKeyMaker value of 200 sends the keyword back with result code 200. Otherwise
 * GoodsListActivity is started with the keyword unless the "flag" extra equals "flag", and the
 * screen finishes with result 99.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.ClearEditText;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared with callers: this one carries the hint in and the keyword out, and the
     * other carries the mode value.
     */
    public static String SearchActivityKey = "SearchActivityKey";
    public static String SearchActivityKeyMaker = "SearchActivityKeyMaker";

    private ClearEditText mEtSearch;
    private String key;
    private int maker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        findViewById(R.id.id_tv_title_left).setOnClickListener(this);
        findViewById(R.id.id_btn_search).setOnClickListener(this);

        mEtSearch = (ClearEditText) findViewById(R.id.id_et_search);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEtSearch, 0);
        try {
            key = getIntent().getStringExtra(SearchActivityKey);
            // Defaults to 0, which takes the goods-list path in search.
            maker = getIntent().getIntExtra(SearchActivityKeyMaker, 0);
            if (!TextUtils.isEmpty(key)) {
                mEtSearch.setHint("" + key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_search:
                search();
                break;
            case R.id.id_tv_title_left:
                finish();
                break;
        }
    }

    /**
     * 搜索
     */
    protected void search() {
        KeyBoardUtils.closeKeybord(mEtSearch, this);
        String keyword = mEtSearch.getText().toString();
        // An empty keyword keeps the screen open and refocuses the field.
        if (StringUtils.isEmpty(keyword)) {
            TSUtil.show("搜索关键字不能为空");
            mEtSearch.requestFocus();
        } else {
            if (maker == 200) {
                Intent intent = new Intent();
                intent.putExtra(SearchActivityKey, keyword);
                setResult(200, intent);
                finish();
            } else {
                if (!"flag".equals(getIntent().getStringExtra("flag"))) {
                    BaseDataParameter parameter = new BaseDataParameter();
                    parameter.targetType = "13";
                    parameter.keyword = keyword;
                    startActivity(new Intent(this, GoodsListActivity.class).putExtra("parameter", parameter));
                }
                // The caller's own intent is returned with code 99 whether or not the goods list
                // was opened.
                setResult(99, getIntent());
                finish();
            }
        }
    }
}
