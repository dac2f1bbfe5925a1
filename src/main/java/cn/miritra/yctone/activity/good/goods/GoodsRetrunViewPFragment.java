/*
 * Shows one review tab of a product as a paged, pull-to-refresh list. Position 3 is a four-column
 * grid of review images; positions 0, 1 and 2 list comments filtered by the score value sent to
 * the server. initNet requests page nextPage through ajson, and netRequestSuccessed either resets
 * or appends the adapter, stores the server's nextPage and hasNextPage, and enables load-more to
 * match. In the image tab, mListImgs holds the full-size URLs in adapter order, so a tapped cell's
 * index opens the same image in the preview.
 */
package cn.miritra.yctone.activity.good.goods;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.GoodsCommentBean;
import cn.miritra.yctone.bean.ImagesResBean;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.utils.CTRatingBar;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.CtGridListView;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

/********
 * 评价
 *******************/
public class GoodsRetrunViewPFragment extends BaseFragment {

    private XRecyclerView mXRecyc;
    private RcyQuickAdapter<BaseBean> mAdapter;
    private List<BaseBean> mDatas;
    private int mPosition;
    /**
     * The server returns this as a string; "1" marks a first page, and loading a first page clears
     * the existing rows.
     */
    private String nextPage = "1";
    private boolean hasNextPage;
    /**
     * Rebuilt in step with the adapter in the image tab, so index n here and adapter row n are the
     * same image.
     */
    private ArrayList<String> mListImgs = new ArrayList<>();
    private String GoodId;

    /**
     * getInstance is the only place the arguments read in initDatas are set.
     */
    public static GoodsRetrunViewPFragment getInstance(int position, String GoodId) {
        GoodsRetrunViewPFragment fmt = new GoodsRetrunViewPFragment();
        Bundle bd = new Bundle();
        bd.putInt("RetrunViewPageFragment_position", position);
        bd.putString("RetrunViewPageFragment_GoodId", GoodId);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    protected View initRootView() {
        return View.inflate(getActivity(), R.layout.main_recycleview, null);
    }

    @Override
    protected void initDatas() {

        // getArguments is dereferenced directly, so the fragment has to be created through
        // getInstance.
        mPosition = getArguments().getInt("RetrunViewPageFragment_position");
        GoodId = getArguments().getString("RetrunViewPageFragment_GoodId");

    }

    @Override
    protected void initViews() {

        mXRecyc = (XRecyclerView) findView(R.id.xrecyce_view);
        LG.e("GoodsRetrunViewPFragment================initViews");
        if (mPosition == 3) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            mXRecyc.setLayoutManager(gridLayoutManager);
            mXRecyc.setHasFixedSize(true);//优化
            mAdapter = new RcyQuickAdapter<BaseBean>(mDatas, R.layout.img_thress_item) {
                @Override
                public void convert(RcyBaseHolder helper, BaseBean item, final int position33) {

                    setImageList(helper, (CommImgItem) item, position33);
                }

                private void setImageList(RcyBaseHolder helper, CommImgItem item, final int position33) {
                    CommImgItem imgItem = (CommImgItem) item;
                    // The URL falls back from thumb to middle to source path; for example, an
                    // empty thumbPath with middlePath "m.jpg" shows m.jpg, and df01 stays as the
                    // placeholder.
                    String mImgurl = imgItem.thumbPath;

                    if (TextUtils.isEmpty(mImgurl)) {
                        mImgurl = imgItem.middlePath;
                        if (TextUtils.isEmpty(mImgurl)) {
                            mImgurl = imgItem.sourcePath;
                        }
                    }
                    helper.setImageUrl(R.id.id_iv_img_1, mImgurl, R.drawable.df01);


                    helper.getView(R.id.id_iv_img_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position33 indexes mListImgs, which matches adapter order.
                            openShowImages(position33, mListImgs);
                        }
                    });
                }

            };

        } else {
            mXRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));

            mAdapter = new RcyQuickAdapter<BaseBean>(mDatas, R.layout.item_tab03) {
                @Override
                public void convert(RcyBaseHolder helper, BaseBean bb, final int position33) {
                    setComment(helper, bb, position33);
                }

                private void setComment(RcyBaseHolder helper, BaseBean bb, final int position33) {
                    // The divider is hidden only above the first row.
                    helper.setVisible(R.id.id_view_line, position33 != 0);
                    GoodsCommentBean.GoodsCommetItem item = (GoodsCommentBean.GoodsCommetItem) bb;

                    try {

                        GoodsCommentBean.GoodsAttrText gat = item.goodsAttrText;
                        List<GoodsCommentBean.GoodsAttributeValue> gaValues = gat.goodsAttributeValues;
                        // 显示第一个规格属性
                        if (gaValues != null && gaValues.size() > 0) {
                            GoodsCommentBean.GoodsAttributeValue gav = gaValues.get(0);
                            String name = gav.attributeItem.name;
                            String attrName = gav.attributeItem.attribute.attrName;
                            helper.setText(R.id.id_tv_attr, attrName + "：" + name);
                            helper.setVisible(R.id.id_tv_attr, true);
                        } else {
                            helper.setVisible(R.id.id_tv_attr, false);
                        }

                    } catch (Exception e1) {
                        helper.setVisible(R.id.id_tv_attr, false);
                        e1.printStackTrace();
                    }

                    try {
                        CTRatingBar ctRatingBar = (CTRatingBar) helper.getView(R.id.ratingbar);
                        // An empty score shows 5; a non-numeric score throws here, and the catch
                        // then skips content, avatar, nickname and both dates for this row.
                        ctRatingBar.setCountSelected(Integer.parseInt((StringUtils.isEmpty(item.score) ? "5" : item.score)));

                        helper.setText(R.id.id_tv_content, "" + item.content);

                        helper.setRoundedImageUrl(R.id.id_iv_icon, item._user_avatar_, R.drawable.account_avatar);

                        // An empty nickname shows the anonymous label.
                        helper.setText(R.id.id_tv_nickname, StringUtils.isEmpty(item._user_nick_name_) ? "匿名" : item._user_nick_name_ + "");

                        helper.setText(R.id.id_tv_time, StringUtils.getTime(item.createTime));

                        // The purchase date row appears only when the formatted order time is
                        // non-empty.
                        if (!TextUtils.isEmpty(StringUtils.getTime(item._order_create_time_))) {
                            helper.setVisible(R.id.id_tv_buytime, true);
                            helper.setText(R.id.id_tv_buytime, "购买日期：" + StringUtils.getTime(item._order_create_time_));
                        } else {
                            helper.setVisible(R.id.id_tv_buytime, false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LG.e("RetrunViewPageFragment==============================setComment");
                    CtGridListView id_grid_imgs = (CtGridListView) helper.getView(R.id.id_grid_imgs);
                    List<GoodsCommentBean.Image> images = item.images;


                    ArrayList<String> imgStrThumbPath = new ArrayList<>();
                    ArrayList<String> imgStrSourcePath = new ArrayList<>();
                    if (images != null && images.size() > 0) {
                        id_grid_imgs.setVisibility(View.VISIBLE);
                        for (GoodsCommentBean.Image img : images) {
                            imgStrThumbPath.add(img.thumbPath);
                            imgStrSourcePath.add(img.sourcePath);
                        }
                        // A tapped thumbnail opens the preview at its index, using the list that
                        // the grid passes back.
                        id_grid_imgs.setData(getActivity(), imgStrThumbPath, 5, new CtGridListView.ImageOnClickListen() {
                            @Override
                            public void setImageOnClick(int position, ArrayList<String> results) {
                                openShowImages(position, results);
                            }
                        });
                    } else {
                        // Clearing the grid means a recycled row does not keep the previous
                        // comment's images.
                        id_grid_imgs.removeAllViews();
                        id_grid_imgs.setVisibility(View.GONE);
                    }
                }
            };

        }
        mXRecyc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Resetting to "1" makes the next success replace the list instead of appending.
                nextPage = "1";
                initNet();
            }

            @Override
            public void onLoadMore() {
                // Requests the nextPage stored from the last response.
                initNet();
            }
        });

        mXRecyc.setAdapter(mAdapter);
        setLoadingAndRetryManager(mXRecyc, R.drawable.null_evaluate_pic2x, "暂无评价", 0);

    }

    private void openShowImages(int position, ArrayList<String> imgsUrl) {
        //查看大图
        PhotoPreview.builder().setShowDeleteButton(false).setShowExtarShowOPT(true).setPhotos(imgsUrl).setCurrentItem(position).start(getActivity());
    }


    @Override
    protected void setViewDatas() {


    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initNet() {
        // The image tab uses its own endpoint; the others send a score filter, where 0 maps to
        // "5", 1 to "3" and 2 to "1".
        if (mPosition == 3) {
            ajson.goodsCommentImageListGoods(nextPage, GoodId);
        } else {
            ajson.goodsCommentFindGoods(nextPage, GoodId, mPosition == 0 ? "5" : mPosition == 1 ? "3" : "1");
        }

    }

    @Override
    public void netRequestFialed() {
        // A failure shows the error state and stops both the refresh and load-more indicators.
        mLoadingAndRetryManager.setNetOrDataFiald(getContext());
        mXRecyc.stopRefresh();
        mXRecyc.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();

        // An image response is handled only on tab 3; any other tab falls through to the comment
        // branch.
        if (mPosition == 3 && obj instanceof ImagesResBean) {

            ImagesResBean bean = (ImagesResBean) obj;

            List<CommImgItem> items = bean.data.items;
            // An empty page shows the empty state and returns before the indicator-stopping calls
            // at the end.
            if (items == null || items.size() <= 0) {
                mLoadingAndRetryManager.showEmpty();
                return;
            }
            // On a first page, the adapter and mListImgs are cleared together to keep them
            // aligned.
            if ("1".equals(nextPage)) {
                mAdapter.clear();
                mListImgs.clear();
            }
            // The next load-more uses the server's nextPage.
            nextPage = bean.data.nextPage;
            hasNextPage = bean.data.hasNextPage;
            for (CommImgItem item : items) {
                mListImgs.add(item.sourcePath);
                mAdapter.add(item);
            }

        } else if (obj instanceof GoodsCommentBean) {

            GoodsCommentBean bean = (GoodsCommentBean) obj;
            List<GoodsCommentBean.GoodsCommetItem> items = bean.data.items;
            if (items == null || items.size() <= 0) {
                mLoadingAndRetryManager.showEmpty();
                return;
            }
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }

            nextPage = bean.data.nextPage;
            hasNextPage = bean.data.hasNextPage;
            for (GoodsCommentBean.GoodsCommetItem item : items) {
                item.type = 100;
                mAdapter.add(item);
            }

        }
        mXRecyc.stopRefresh();
        mXRecyc.stopLoadMore();
        // Load-more stays enabled only while the server reports another page.
        mXRecyc.setPullLoadEnable(hasNextPage);

    }

}
