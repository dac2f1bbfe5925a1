/*
 * Feedback form with three required inputs: one or more feedback types picked from tags loaded
 * from the server, a description, and a phone number or email. Up to MAX photos can also be
 * attached. On submit, judgeTextIsNull validates the inputs and fills content and contact.
 * OssAsyncUploadImage then uploads mCurrImages, and its callback posts the feedback with the
 * uploaded image list. After a successful post, the form switches the host pager to the history
 * page, reloads the history, and resets itself by calling initNet again. Selected type ids live in
 * types; photo paths live in mCurrImages, which the host activity updates through the forwarded
 * onActivityResult.
 */
package cn.miritra.yctone.activity.me.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.activity.me.other.bean.HelpType;
import cn.miritra.yctone.activity.me.other.presenter.OtherPresenter;
import cn.miritra.yctone.bean.HelpTypeRes;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.CommImage;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.track.aspect.ClickAspect;
import com.obvivia.utils.OssAsyncUploadImage;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyHelpBackActivityAFragment extends AppFragment implements View.OnClickListener {
    private TextView tvContent;
    private EditText edtDet, edtTel;
    private GirdPhotoRecyclerView mGirdView;
    private TagFlowLayout flowLayout;
    /**
     * Photo limit passed to setSelectPhotoAdapter together with mCurrImages.
     */
    private static final int MAX = 3;
    /**
     * Ids of the currently selected HelpType tags, rebuilt on every selection change. Submit is
     * refused while it is empty.
     */
    private List<Integer> types = new ArrayList<>();
    /**
     * The same list object is given to the grid, so it is changed in place and each change is
     * followed by setPhotoAdapterNotifyDataSetChanged.
     */
    private ArrayList<String> mCurrImages = new ArrayList<>();
    /**
     * contact and content are set by judgeTextIsNull and read later inside the upload callback.
     */
    private String contact;
    private String content;

    public static MyHelpBackActivityAFragment getInstance() {
        MyHelpBackActivityAFragment fragment = new MyHelpBackActivityAFragment();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.my_help_activity;
    }

    @Override
    public void initView(View view) {
        flowLayout = findViewById(R.id.tfl_tab);
        tvContent = findViewById(R.id.tv_limit_num);
        edtDet = findViewById(R.id.ed_ms);
        edtDet.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 205 characters shows "(205/200)字" in red, while exactly 200 stays grey.
                // The counter only changes colour; judgeTextIsNull does not check the length.
                int length = s.length();
                tvContent.setText("(" + length + "/200)字");
                if (length <= 200) {
                    tvContent.setTextColor(Color.parseColor("#cccccc"));
                } else if (length > 200) {
                    tvContent.setTextColor(Color.RED);
                }
            }
        });
        mGirdView = findViewById(R.id.recycler_view);
        mGirdView.setSelectPhotoAdapter(getActivity(), mCurrImages, 0, MAX);
        edtTel = findViewById(R.id.ed_tel);
        View view_commit = findViewById(R.id.tv_commit);
        view_commit.setOnClickListener(this);
    }

    @Override
    public void initNet() {
        // Resets the form by clearing the photos and the description, then reloads the type tags.
        // The phone field keeps what was typed.
        mCurrImages.clear();
        edtDet.setText("");
        mGirdView.setPhotoAdapterNotifyDataSetChanged();

        OtherPresenter.feedBackTypes(getActivity(), new PagerCallback<List<HelpType>>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, final List<HelpType> data) {
                // An empty type list shows the empty state instead of building tags.
                if (data.size() > 0) {

                    try {
                        flowLayout.setChenTaoPopupAdapter(true);
                        flowLayout.setAdapter(new TagAdapter(data) {
                            @Override
                            public View getView(FlowLayout parent, int position, Object o) {
                                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_helpback, flowLayout, false);
                                // Concatenating with an empty string gives setText a String built
                                // from the HelpType name.
                                textView.setText("" + ((HelpType) o).name);
                                return textView;
                            }
                        });
                        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                try {
                                    // The list is rebuilt from the full set of selected positions,
                                    // so deselected tags drop out. For example, if positions 0 and
                                    // 2 are selected, types holds data.get(0).id and
                                    // data.get(2).id.
                                    types.clear();
                                    for (Iterator<Integer> it = selectPosSet.iterator(); it.hasNext(); ) {
                                        // If an entry fails here, only the stack trace is printed,
                                        // and types keeps the ids added before the failure.
                                        int element = Integer.parseInt(it.next().toString());
                                        types.add(data.get(element).id);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showEmpty();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_commit: // 提交
                    // Continues only when every check passes. That check also captures content and
                    // contact for the post below.
                    if (judgeTextIsNull()) {
                        // The loading dialog is created on first submit and reused after that.
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new NetDialogManager(getAppActivity());
                        }
                        new OssAsyncUploadImage(getActivity(), 1050, mCurrImages).setCallBack(mLoadingDialog, new OssAsyncUploadImage.CallBack() {
                            @Override
                            public void onCallBack(ArrayList<String> matchImgsLocalPath, List<CommImage> images) {
                                // images is the uploaded-image list produced by
                                // OssAsyncUploadImage for mCurrImages.
                                OtherPresenter.feedBackAdd(getActivity(), contact, content, types, images, new BeanCallback<HelpTypeRes>() {
                                    @Override
                                    public void onSucceed(BaseResponseHead head, HelpTypeRes data) {
                                        dismissDialog();
                                        // This cast assumes the fragment is hosted by
                                        // MyHelpBackActivity.
                                        MyHelpBackActivity appActivity = (MyHelpBackActivity) getAppActivity();
                                        TSUtil.show("反馈成功");
                                        // Order: switch to the history page with animation, reload
                                        // the history, then clear this form.
                                        appActivity.mPager.setCurrentItem(1, true);
                                        appActivity.fmtTwo.initNet();
                                        MyHelpBackActivityAFragment.this.initNet();
                                    }
                                });
                            }
                        });
                    }
                    break;
            }
        } finally {
            // Runs in finally, so the click tracker is notified even if the handler throws.
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }

    /**
     * Runs the checks in order: types, description, contact present, contact format. The first
     * failure shows its toast and returns false. Any exception also returns false, so true means
     * every check passed.
     */
    private boolean judgeTextIsNull() {

        try {
            if (types.size() <= 0) {
                TSUtil.show("反馈类型必选");
                return false;
            }
            // content is captured before the empty check, so it is overwritten on every attempt.
            content = "" + edtDet.getText();
            if (TextUtils.isEmpty(edtDet.getText())) {
                TSUtil.show("内容必填");
                return false;
            }
            contact = "" + edtTel.getText();
            if (TextUtils.isEmpty(contact)) {
                TSUtil.show("请填写电话或者邮箱");
                return false;
            }
            // The contact passes if either check accepts it, so a valid phone number or a valid
            // email is enough on its own.
            if (!(BaseStringUtils.checkMobile(contact) || BaseStringUtils.checkEmail(contact))) {
                TSUtil.show("请填写正确的电话或者邮箱");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 选择或者拍照回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Request code 1 appends the path of the photo just captured by the grid's capture
            // manager.
            String photoPath = mGirdView.getImageCaptureManagerCurrentPhotoPath();
            mCurrImages.add(photoPath);
            mGirdView.setPhotoAdapterNotifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                if (requestCode == 666) {
                    // Code 666 replaces the current photos, while 233 appends to them. For
                    // example, with 2 photos already present and 1 new one selected, 666 leaves 1
                    // photo and 233 leaves 3.
                    mCurrImages.clear();
                }
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                mCurrImages.addAll(photos);
                mGirdView.setPhotoAdapterNotifyDataSetChanged();
            }
        }

    }
}
