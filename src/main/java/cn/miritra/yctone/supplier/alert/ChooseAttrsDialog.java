/*
 * Shows a full-height bottom popup that previews a product's purchase options: its name, ladder
 * price, minimum order and order step, plus two grids of attributes. setData fills the texts and
 * loads the attribute groups into the left grid. It then shows the first group's image and puts
 * that group's models in the right grid. Tapping another group in the left grid swaps the image
 * and the right-grid models to that group, through the listener set in initView. For a
 * single-attribute product the left grid and its title are hidden, and only the model list
 * remains.
 */
package cn.miritra.yctone.supplier.alert;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.BottomPopup;
import cn.miritra.yctone.supplier.bean.GoodsPreviewAttrsBean;
import cn.miritra.yctone.supplier.bean.GoodsPreviewData;
import cn.miritra.yctone.supplier.bean.GoodsPreviewModelsBean;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

/*
 * Description:属性选择
 */
public class ChooseAttrsDialog extends BottomPopup implements View.OnClickListener {

    private ImageView mIvIcon;
    private ImageView mIvCancel;
    private TextView mTvName;

    private TextView mTvPrice;
    private TextView mTvMoq;
    private TextView mTvOneMoq;

    private TextView mTvAttrFirst;
    private TextView mTvAttrSecond;

    private XGridLayout mLeftGv;
    private XGridLayout mRightGv;
    private ChooseAttrsLeftAdapter mLeftAdapter;
    private ChooseAttrsRightAdapter mRightAdapter;
    /**
     * Kept by setData so that setGoodsImage can fall back to the product images on later left-grid
     * taps.
     */
    private GoodsPreviewData mPreviewData;
    private View mSvLeft;

    public ChooseAttrsDialog(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSetBg() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.supplier_popup_choose_goods;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    public void initView() {
        mIvIcon = (ImageView) findViewById(R.id.pop_iv_icon);
        mIvCancel = (ImageView) findViewById(R.id.iv_delete);

        mTvName = (TextView) findViewById(R.id.pop_tv_name);

        mTvPrice = (TextView) findViewById(R.id.tv_goods_price);
        mTvMoq = (TextView) findViewById(R.id.tv_moq);
        mTvOneMoq = (TextView) findViewById(R.id.tv_one_moq);

        mTvAttrFirst = (TextView) findViewById(R.id.pop_tv_attr_first);
        mTvAttrSecond = (TextView) findViewById(R.id.pop_tv_attr_second);
        mSvLeft = findViewById(R.id.sv_left);

        mLeftGv = (XGridLayout) findViewById(R.id.pop_gl_left);
        mRightGv = (XGridLayout) findViewById(R.id.pop_gl_right);

        mIvCancel.setOnClickListener(this);

        mLeftAdapter = new ChooseAttrsLeftAdapter(mActivity);
        mLeftGv.setAdapter(mLeftAdapter);
        mRightAdapter = new ChooseAttrsRightAdapter(mActivity);
        mRightGv.setAdapter(mRightAdapter);

        // The left adapter calls this only when the tapped group differs from the highlighted one,
        // so repeat taps do not reload the right grid.
        mLeftAdapter.setOnItemClickListener(new ChooseAttrsLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsPreviewAttrsBean bean, int position) {
                setGoodsImage(bean);
                mRightAdapter.replaceAll(bean.getGoodsModels());
            }
        });
    }

    /**
     * Uses the group's own image when it has one, otherwise the first product image. If both are
     * missing, the icon keeps whatever it showed before.
     */
    private void setGoodsImage(GoodsPreviewAttrsBean bean) {
        String attrImage = bean.getAttrImage();
        if (!TextUtils.isEmpty(attrImage)) {
            BitmapManager.displayImageView(mIvIcon, attrImage);
        } else {
            // 取商品图
            List<String> data = mPreviewData.getGoodsImages();
            if (data != null && data.size() > 0) {
                BitmapManager.displayImageView(mIvIcon, data.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mIvCancel) {
                dismiss();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Needs initView to have run, since it writes to the views found there. A null or empty
     * attribute list leaves both grids and the icon as they were. Example: three groups in
     * getGoodsAttr give three left cells, the first group's image, and that group's models on the
     * right.
     */
    public void setData(GoodsPreviewData data) {
        mPreviewData = data;
        mTvName.setText(data.getGoodsName());
        mTvPrice.setText(data.getLadderPrice());
        mTvMoq.setText("起批量:" + data.getMoq());
        mTvOneMoq.setText("本品按手批发，一手数量" + data.getIncrement());
        // 商品属性
        List<GoodsPreviewAttrsBean> datas = data.getGoodsAttr();

        // Single-attribute mode hides the left column, so the right grid's title takes the first
        // attribute name instead of the second.
        if (!data.isDoubleAttr()) {
            // 是单属性
            mTvAttrFirst.setVisibility(View.GONE);
            mSvLeft.setVisibility(View.GONE);
            // 取第一组的属性名称
            mTvAttrSecond.setText(data.getFirstAttrName());
        } else {
            // 取第一组的属性名称
            mTvAttrFirst.setText(data.getFirstAttrName());
            // 取第二组的属性名称
            mTvAttrSecond.setText(data.getSecondAttrName());
        }

        // 加载属性值
        if (datas != null && datas.size() > 0) {
            // 第一个属性
            mLeftAdapter.replaceAll(datas);

            // The first group is shown by default, which matches the left adapter's starting
            // highlight at position 0.
            GoodsPreviewAttrsBean bean = datas.get(0);

            setGoodsImage(bean);

            // 第二个,取里面的商品
            List<GoodsPreviewModelsBean> data1 = bean.getGoodsModels();
            mRightAdapter.replaceAll(data1);
        }
    }
}
