/*
 * Runs one of two help-and-feedback pages, chosen by the "Type" argument: type 0 builds a
 * submission form as a list header (feedback-type tags, a description with a 200-character
 * counter, up to three photos and a contact field), and any other type lists earlier feedback
 * records. Every network reply comes back through netRequestSuccessed, which acts on the reply's
 * class. HelpType fills the tags, HelpTypeBack fills the list, and CommImage or onSuccessOSSImage
 * each add one uploaded photo until the count matches the chosen photos, which then posts the
 * feedback. A Boolean reply reports the submit result. After a successful submit the form resets
 * and tells its sibling list page, through the host activity, to refresh. onResume also reloads
 * the list when a shared-preferences flag has been set.
 */
package cn.miritra.yctone.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.index.qiugou.uitls.GirdPhotoAdapterRecyclerView;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.CommImage;
import cn.miritra.yctone.bean.HelpType;
import cn.miritra.yctone.bean.HelpTypeBack;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ct.xlistview.MyXListView;
import com.ct.xlistview.XListViewNew;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyHelpBackActivityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Key of a shared-preferences boolean; onResume reloads the list when it is true and then sets
     * it back to false, so each setting causes one reload.
     */
    public static String MyHelpBackActivityFragmentBoole = "MyHelpBackActivityFragmentBoole";
    private QuickAdapter<HelpTypeBack.DataBean> mAdapter;
    private MyXListView mListView;
    private int mType;
    /**
     * Page sent to feedbacklist; both refresh paths set it back to "1" before loading.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;
    private Button btn_addfoot;
    private TextView tv_numzi;
    private EditText ed_miaoshu;
    private EditText ed_tel;
    /**
     * Most photos the picker grid lets the user attach.
     */
    private static final int MAX = 3;
    private GirdPhotoAdapterRecyclerView mGirdPhotoAdapterRecyclerView;
    /**
     * Local paths of the chosen photos; its size is how many uploads must finish before the
     * feedback is posted.
     */
    private ArrayList<String> mCurrImgs = new ArrayList<>();
    private View headView;
    private TagFlowLayout id_tab_flowlayout;
    /**
     * Ids of the selected feedback types, rebuilt from scratch on every tag selection change.
     */
    private List<Integer> types = new ArrayList();
    private String content;
    private String contact;
    /**
     * Uploaded photos gathered for the feedbackadd request; cleared before each submit.
     */
    private List<CommImage> images = new ArrayList<>();
    /**
     * Count of uploads finished in the current submit; compared against mCurrImgs.size() to know
     * when to post.
     */
    private int iadd = 0;
    private List<HelpType.DataList> datas;
    private MyHelpBackActivity mActivity;

    /**
     * Stores the page type in the arguments, where initDatas reads it back.
     */
    public static MyHelpBackActivityFragment getInstance(int Type) {
        MyHelpBackActivityFragment fmt = new MyHelpBackActivityFragment();
        Bundle bd = new Bundle();
        bd.putInt("Type", Type);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MyHelpBackActivity, otherwise this cast throws; its pager and fmtTwo
        // are used after a successful submit.
        mActivity = (MyHelpBackActivity) context;
    }

    @Override
    protected View initRootView() {
        return UIUtils.inflate(R.layout.main_myxlistview);
    }

    @Override
    protected void initDatas() {
        // A missing argument falls back to 0, the form page.
        mType = getArguments().getInt("Type", 0);
    }

    @Override
    protected void initViews() {
        mListView = (MyXListView) findView(R.id.x_list_view);
        mListView.setDividerHeight(0);
        setLoadingAndRetryManager(mListView, 0, null, 0);
        // Type 0 builds the form, any other value builds the history list.
        if (mType == 0) {
            setOneDateAndView();
        } else {
            setTwoDataAndView();
        }
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    public void initNet() {
        if (mType == 0) {
            // The form page loads the feedback types and the list page loads the current page of
            // records; the replies arrive in netRequestSuccessed.
            ajson.feedbacktypes();
        } else {
            ajson.feedbacklist(nextPage);
        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Puts the whole form in a list header and gives the list no adapter and no pull actions, so
     * the list only scrolls the form.
     */
    private void setOneDateAndView() {
        btn_addfoot = (Button) mView.findViewById(R.id.btn_addfoot);
        btn_addfoot.setOnClickListener(this);
        btn_addfoot.setText("确认提交");
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_help_back1, null);
        // 详细描述
        tv_numzi = (TextView) headView.findViewById(R.id.tv_numzi);
        ed_miaoshu = (EditText) headView.findViewById(R.id.ed_miaoshu);
        /***
         * EidtView 内容监听
         */
        ed_miaoshu.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only changes colour past 200, e.g. 205 characters shows "(205/200)字"
                // in red; judgeTextIsNull does not check the length.
                int zon = s.length();
                tv_numzi.setText("(" + zon + "/200)字");
                if (zon <= 200) {
                    tv_numzi.setTextColor(Color.parseColor("#cccccc"));
                } else if (zon > 200) {
                    tv_numzi.setTextColor(Color.RED);
                }
            }
        });
        /*** 图片选择 */
        mGirdPhotoAdapterRecyclerView = (GirdPhotoAdapterRecyclerView) headView.findViewById(R.id.recycler_view);;
        mGirdPhotoAdapterRecyclerView.initSelectPhotoAdapter(getActivity(), mCurrImgs, MAX);
        // 联系方式
        ed_tel = (EditText) headView.findViewById(R.id.ed_tel);
        mListView.addHeaderView(headView);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(null);
    }

    private void setTwoDataAndView() {
        // Rows are built from HelpTypeBack records; the list starts empty and is filled by
        // netRequestSuccessed.
        mAdapter = new QuickAdapter<HelpTypeBack.DataBean>(mContext, R.layout.d_helpback_item, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, final HelpTypeBack.DataBean item) {
                LinearLayout linearLayout = helper.getView(R.id.ll_1);
                // The first row gets 10dp of top padding and the last gets 10dp at the bottom; a
                // list with one row counts only as the first row, so it gets only the top padding.
                if (helper.getPosition() == 0) {
                    linearLayout.setPadding(0, UIUtils.dip2px(10), 0, 0);
                } else if (helper.getPosition() == mAdapter.getData().size() - 1) {
                    linearLayout.setPadding(0, 0, 0, UIUtils.dip2px(10));
                } else {
                    linearLayout.setPadding(0, 0, 0, 0);
                }
                // 选项图片
                helper.setBackgroundRes(R.id.img_cir, helper.getPosition() == 0 ? R.drawable.c_fangkui_hongdian2x : R.drawable.c_fangkui_huidian2x);
                helper.setVisible(R.id.view_line, helper.getPosition() == mAdapter.getData().size() - 1 ? false : true);
                helper.setText(R.id.tv_time, "" + StringUtils.getTime(item.createTime));
                // 0受理中 1已受理2已解决
                helper.setText(R.id.tv_stuats, "" + item.replyStatus);
                TextView tv_img_bj = helper.getView(R.id.tv_stuats);
                GradientDrawable gd = new GradientDrawable();
                // Status 0 gets the green scheme; 1, 2 and any other value share the orange
                // colours, and only the label tells 2 ("已解决") apart from the rest ("已受理").
                gd.setColor(Color.parseColor(item.replyStatus == 0 ? "#E2FEE6" : item.replyStatus == 2 ? "#FFF2E8" : "#FFF2E8"));
                gd.setStroke(1, Color.parseColor(item.replyStatus == 0 ? "#E2FEE6" : item.replyStatus == 2 ? "#FFF2E8" : "#FFF2E8"));
                tv_img_bj.setBackgroundDrawable(gd);
                tv_img_bj.setText(item.replyStatus == 0 ? "受理中" : item.replyStatus == 2 ? "已解决" : "已受理");
                tv_img_bj.setTextColor(Color.parseColor(item.replyStatus == 0 ? "#22B71C" : item.replyStatus == 2 ? "#FF7D20" : "#FF7D20"));
                // Joins the type names in brackets with commas, e.g. types A and B give "[A],[B]"
                // and a single type A gives "[A]"; a null or empty list leaves the text empty.
                List<HelpTypeBack.DataBean.TypesBean> typesBeen = item.types;
                String name = "";
                try {
                    if (typesBeen != null) {
                        if (typesBeen.size() > 0) {
                            if (typesBeen.size() > 1) {
                                for (int i = 0; i < typesBeen.size(); i++) {
                                    name += "[" + typesBeen.get(i).name + "]" + (i == typesBeen.size() - 1 ? "" : ",");
                                }
                            } else {
                                name = "[" + typesBeen.get(0).name + "]";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 反馈
                helper.setText(R.id.tv_type, "" + name);
                helper.setText(R.id.tv_content, "" + item.content);
                // Tapping a row opens the record's detail page in WebActivity, built from
                // Keys.feedbackURl plus the feedbackId.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", Keys.feedbackURl + item.feedbackId);
                        intent.putExtra("title", "反馈详情");
                        startActivity(intent);
                    }
                });
            }
        };
        // Both actions force mType to 1 so initNet asks for the list; refresh also resets the page
        // to "1".
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                nextPage = "1";
                mType = 1;
                initNet();
            }

            @Override
            public void onLoadMore() {
                mType = 1;
                initNet();
            }
        });
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When validation passes, the counters are reset and the progress dialog shown. Each
            // chosen photo then starts its own upload request, and the last upload to finish posts
            // the feedback. With no photos the feedback is posted at once with an empty image
            // list.
            case R.id.btn_addfoot:
                if (judgeTextIsNull()) {
                    iadd = 0;
                    images.clear();
                    if (dialog != null) {
                        dialog.setText("正在发送中...");
                        dialog.show();
                    }
                    if (mCurrImgs.size() > 0) {
                        for (int i = 0; i < mCurrImgs.size(); i++) {
                            ajson.ossPostPolicyGetOssPolicy(1130,mCurrImgs.get(i));
                        }
                    } else {
                        ajson.feedbackadd(contact, content, types, images);
                    }
                }
                break;
        }
    }

    /*** 判断输入框是否为空 */
    private boolean judgeTextIsNull() {
        boolean z = false;
        try {
            // 反馈类型id
            if (types.size() <= 0) {
                TSUtil.show("反馈类型必选");
            } else {
                content = ed_miaoshu.getText() + "";
                if (TextUtils.isEmpty(ed_miaoshu.getText())) {
                    TSUtil.show("内容必填");
                } else {
                    contact = ed_tel.getText() + "";
                    if (TextUtils.isEmpty(contact)) {
                        TSUtil.show("请填写电话或者邮箱");
                    } else {
                        if (StringUtils.checkMobile(contact) || StringUtils.checkEmail(contact)) {
                            z = true;
                        } else {
                            TSUtil.show("请填写正确的电话或者邮箱");
                        }
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return z;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 appends the camera's captured photo path. Request 666 replaces the whole
        // selection with the returned paths and 233 appends them; a null intent changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String path = mGirdPhotoAdapterRecyclerView.getImageCaptureManagerCurrentPhotoPath();
            mCurrImgs.add(path);
            mGirdPhotoAdapterRecyclerView.setPhotoAdapterNotifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK &&
                (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                if (requestCode == 666) {
                    mCurrImgs.clear();
                }
                mCurrImgs.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                mGirdPhotoAdapterRecyclerView.setPhotoAdapterNotifyDataSetChanged();
            }
        }
    }

    /**
     * The flag is read only here, so the reload happens when this page comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SPUtils.getBoolean(MyHelpBackActivityFragmentBoole)) {
            nextPage = "1";
            mType = 1;
            initNet();
            SPUtils.putBoolean(MyHelpBackActivityFragmentBoole, false);
        }
    }

    /**
     * On any failed request the sending dialog is closed, the retry view shown and both pull
     * indicators stopped.
     */
    @Override
    public void netRequestFialed() {
        if (dialog != null) {
            dialog.dismiss();
        }
        mLoadingAndRetryManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * showContent runs before the dispatch, so an empty or failed result below can still switch to
     * the empty or retry view.
     */
    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        super.netRequestSuccessed(json, obj);
        if (obj instanceof HelpTypeBack) {
            HelpTypeBack bean = (HelpTypeBack) obj;
            // Each reply replaces the whole list instead of appending, and load-more is switched
            // off afterwards, so only one page is ever shown.
            mAdapter.clear();
            List<HelpTypeBack.DataBean> items = bean.data;
            if (items != null && items.size() > 0) {
                mAdapter.addAll(items);
            } else {
                mLoadingAndRetryManager.showEmpty();
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setPullLoadEnable(false);
        } else if (obj instanceof HelpType) {
            HelpType bean = (HelpType) obj;
            datas = bean.data;
            // No feedback types leaves the form unusable, so the retry view is shown instead.
            if (datas.size() <= 0) {
                mLoadingAndRetryManager.showRetry();
            } else {
                // The tag layout is looked up only now, so setFlowLayout must not run before the
                // types have loaded.
                id_tab_flowlayout = (TagFlowLayout) headView.findViewById(R.id.id_tab_flowlayout);
                btn_addfoot.setVisibility(View.VISIBLE);
                setFlowLayout(datas);
            }
        } else if (obj instanceof Boolean) {
            Boolean aBoolean = (Boolean) obj;
            dialog.dismiss();
            // On success the photos, uploads and text fields are cleared and the tag adapter is
            // set again. The pager then moves to page 1 and that page's list refreshes itself.
            if (aBoolean) {
                try {
                    iadd = 0;
                    mCurrImgs.clear();
                    images.clear();
                    ed_miaoshu.setText("");
                    ed_tel.setText("");
                    TSUtil.show("反馈成功");
                    mGirdPhotoAdapterRecyclerView.setPhotoAdapterNotifyDataSetChanged();
                    setFlowLayout(datas);
                    mActivity.mPager.setCurrentItem(1, true);
                    // twoautoRefresh is private but is reachable here because fmtTwo is of this
                    // same class.
                    mActivity.fmtTwo.twoautoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    TSUtil.show("反馈失败");
                }
            }
        } else if (obj instanceof CommImage) {
            // Same counting as onSuccessOSSImage: the reply that brings iadd up to the number of
            // photos posts the feedback with all gathered images.
            CommImage commImage = (CommImage) obj;
            iadd++;
            commImage.imgPathUrl = null;
            images.add(commImage);
            if (mCurrImgs.size() == iadd) {
                ajson.feedbackadd(contact, content, types, images);
            }
        }
    }

    @Override
    public void onSuccessOSSImage(String json, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        CommImage commImage = new CommImage();
        iadd++;
        commImage.imgPathUrl = null;
        commImage.imgPath = putObjectRequest.getObjectKey();
        images.add(commImage);
        if (mCurrImgs.size() == iadd) {
            ajson.feedbackadd(contact, content, types, images);
        }
    }

    /**
     * Called on the list page from the form page after a successful submit; it starts the list's
     * pull-refresh with a 50dp offset.
     */
    private void twoautoRefresh() {
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    /**
     * 设置反馈类型标签
     *
     * @param datas
     */
    private void setFlowLayout(final List<HelpType.DataList> datas) {
        try {
            id_tab_flowlayout.setChenTaoPopupAdapter(true);
            id_tab_flowlayout.setAdapter(new TagAdapter(datas) {
                @Override
                public View getView(FlowLayout parent, int position, Object ob) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_helpback, id_tab_flowlayout, false);
                    HelpType.DataList mineBalanceBean = (HelpType.DataList) ob;
                    tv.setText("" + mineBalanceBean.name);
                    return tv;
                }
            });
            id_tab_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    try {
                        types.clear();
                        for (Iterator it = selectPosSet.iterator(); it.hasNext(); ) {
                            types.add(datas.get(Integer.parseInt(it.next().toString())).id);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
