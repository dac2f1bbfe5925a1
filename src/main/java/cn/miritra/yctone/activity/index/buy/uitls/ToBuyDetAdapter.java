/*
 * Builds the rows of a purchase-request detail list. setAdapter flattens an article bean and its
 * replies into LayoutKeyBean rows, each tagged with a ToBuyLayoutKey string. The multi-type
 * support maps that key to a layout resource, and convert maps the same key to a small code and
 * fills the row from the object it carries. setAdapter copies bizStatus and isMy from the article
 * before adding any row, and setHead1 and setBtmItem read them to choose status images and action
 * buttons. Button taps go to the CallBack as an integer code plus an id or flag.
 */
package cn.miritra.yctone.activity.index.buy.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeQuDataBean;
import cn.miritra.yctone.activity.index.buy.bean.TitleListBean;
import cn.miritra.yctone.modelJsonRequest.ServerManager;
import cn.miritra.yctone.view.GirdPhotoAdapter;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class ToBuyDetAdapter extends XQuickAdapter<LayoutKeyBean> {

    /**
     * No initial data is passed to the superclass. Rows exist only once setAdapter appends them.
     */
    public ToBuyDetAdapter(Activity activity, ToBuyAdapter.CallBack callBack) {
        super(activity, null, new XQuickMultiSupport<LayoutKeyBean>() {
            @Override
            public int getLayoutId(LayoutKeyBean layoutKeyBean, int position) {
                // A switch on a String throws NullPointerException when the key is null. That
                // exception escapes this method, because nothing here catches it.
                String layoutKey = layoutKeyBean.getLayoutKey();
                switch (layoutKey) {
                    case ToBuyLayoutKey
                            .layout_recycler_view_n:
                        return R.layout.layout_recycler_view_n;
                    case ToBuyLayoutKey
                            .to_buy_title:
                        return R.layout.to_buy_title;//标题
                    case ToBuyLayoutKey
                            .to_buy_item_3:
                        return R.layout.to_buy_item_3;//求购报价
                    case ToBuyLayoutKey
                            .to_buy_item_ckb:
                        return R.layout.to_buy_item_ckb;
                    case ToBuyLayoutKey
                            .to_buy_item:
                        return R.layout.to_buy_item;
                    case ToBuyLayoutKey
                            .space_10_bg:
                        return R.layout.line_cc_10;
                    case ToBuyLayoutKey
                            .tv_empty:
                        return R.layout.tv_empty;
                }
                // Keys with no case here, such as main_banner_view_page, get layout id 0.
                return 0;
            }

            @Override
            public int getItemViewType(LayoutKeyBean layoutKeyBean, int position) {
                // The view type is the layout resource id itself. Rows with the same key share one
                // view type, and rows with different keys never share one.
                return getLayoutId(layoutKeyBean, position);
            }

            @Override
            public boolean isSpan(LayoutKeyBean layoutKeyBean) {
                // No ToBuyLayoutKey constant equals "lk_is_span", so every row that setAdapter
                // builds reports true here.
                return !"lk_is_span".equals(layoutKeyBean.getLayoutKey());
            }

            @Override
            public int getSpanSize(LayoutKeyBean o, int positon) {
                // Only a "lk_is_span" key gets span 1. Every row built by setAdapter gets 2.
                if ("lk_is_span".equals(o.getLayoutKey())) {
                    return 1;
                }
                return 2;
            }

            @Override
            public int getViewTypeCount() {
                // This count is fixed and does not depend on how many keys are mapped above.
                return 50;
            }
        });
        // The click listeners created in the binders read this field when tapped, not when they
        // are built.
        mCallBack = callBack;
    }

    @Override
    public void convert(QuickViewHolder holder, final LayoutKeyBean item, int position) {
        try {

            String layoutKey = item.getLayoutKey();

            // Translates the key into a branch code. space_10_bg and tv_empty keep -1, match no
            // branch below, and are shown exactly as inflated.
            int byCode = -1;
            switch (layoutKey) {
                case ToBuyLayoutKey
                        .to_buy_title:
                    byCode = 4;
                    break;
                case ToBuyLayoutKey
                        .to_buy_item_ckb:
                    byCode = 3;
                    break;
                case ToBuyLayoutKey
                        .layout_recycler_view_n:
                    byCode = 2;
                    break;
                case ToBuyLayoutKey
                        .to_buy_item_3:
                    byCode = 1;
                    break;
                case ToBuyLayoutKey
                        .to_buy_item:
                    byCode = 0;
                    break;
            }


            // A to_buy_item row carries either the article, which binds as the header, or a reply,
            // which binds as a reply row; the runtime type picks which.
            if (byCode == 0) {
                //求购
                if (item.getLayoutObj() instanceof ArticleTypeQuDataBean.ReplyListBean) {
                    final ArticleTypeQuDataBean.ReplyListBean o = (ArticleTypeQuDataBean.ReplyListBean) item.getLayoutObj();
                    setBtmItem(holder, o);
                } else if (item.getLayoutObj() instanceof ArticleTypeQuDataBean.BbsArticleBean) {
                    final ArticleTypeQuDataBean.BbsArticleBean o = (ArticleTypeQuDataBean.BbsArticleBean) item.getLayoutObj();
                    setHead1(holder, o);
                }
            } else if (byCode == 1) {
                // Only a String payload is rendered. Any other type leaves the text view as it was
                // inflated.
                if (item.getLayoutObj() instanceof String) {
                    TextView tv_qiugou_item_baojia = holder.getView(R.id.tv_qiugou_item_baojia);
                    try {
                        // For example, a payload of "5" builds "(共5条报价)" before textFormat runs.
                        // If formatting throws, the fallback text is shown instead.
                        tv_qiugou_item_baojia.setText(BaseStringUtils.textFormat("(共" + item.getLayoutObj() + "条报价)"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tv_qiugou_item_baojia.setText("暂无报价");
                    }
                    tv_qiugou_item_baojia.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                }
            } else if (byCode == 2) {
                // Image rows carry either a reply or the article. A null or empty image list
                // returns early, before any adapter is set on the RecyclerView.
                if (item.getLayoutObj() instanceof ArticleTypeQuDataBean.ReplyListBean) {
                    ArticleTypeQuDataBean.ReplyListBean o = (ArticleTypeQuDataBean.ReplyListBean) item.getLayoutObj();
                    if (o.getImagesList() == null || o.getImagesList().size() <= 0) {
                        return;
                    }
                    setBtmRecyclerView(holder, o.getImagesList());
                } else if (item.getLayoutObj() instanceof ArticleTypeQuDataBean.BbsArticleBean) {
                    ArticleTypeQuDataBean.BbsArticleBean o = (ArticleTypeQuDataBean.BbsArticleBean) item.getLayoutObj();
                    if (o.getImagesList() == null || o.getImagesList().size() <= 0) {
                        return;
                    }
                    setBtmRecyclerView(holder, o.getImagesList());
                }
            } else if (byCode == 3) {
                // The payload is the isPublisher flag that setAdapter stored, so the box starts
                // checked for the publisher.
                if (item.getLayoutObj() instanceof Boolean) {
                    final CheckBox ckb = holder.getView(R.id.ckb_shouhui);

                    ckb.setChecked((boolean) item.getLayoutObj());
                    ckb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A CheckBox toggles before its click listener runs, so
                                // isChecked() is already the new state. Code 6 is sent with 1 for
                                // checked and 0 for unchecked.
                                mCallBack.onClickCallBack(6, ckb.isChecked() ? 1 : 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // This runs in finally, so the click is still reported to the
                                // aspect when the callback throws.
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
            } else if (byCode == 4) {
                // One row is shown per TitleListBean; a title goes in the first text view and its
                // content in the second.
                if (item.getLayoutObj() instanceof TitleListBean) {
   
                    TitleListBean o = (TitleListBean) item.getLayoutObj();
                    holder.setText(R.id.a_h_tv_1, o.getTitle());
                    holder.setText(R.id.a_h_tv_2, o.getTitleContent());
                }
            }
        } catch (Exception e) {
            // Any exception during binding is printed, and the row stays as far as it was bound.
            e.printStackTrace();
        }
    }

    /**
     * Fills the article header: avatar, name, time and remaining days, a status image, and, for
     * the owner, action buttons keyed on bizStatus.
     */
    private void setHead1(QuickViewHolder holder, final ArticleTypeQuDataBean.BbsArticleBean item) {
        try {
            // Concatenating with "" makes a null avatar or name show as the text "null" rather
            // than null.
            holder.setImageUrlCircle(R.id.iv_to_buy, "" + item.userBo.avatar, R.drawable.account_avatar);
            holder.setText(R.id.tv_item_name, "" + item.userBo.userName);

            String createTimeString = item.createTimeString;
            String remainDays = "";
            
            // Remaining days are appended for every status except 100.
            if (bizStatus != 100) {
                try {
                        // A value of "0" appends nothing, and "3" appends "  剩余3". A non-numeric
                        // value, or null (parseInt(null) also throws NumberFormatException), is
                        // appended as its raw text by the catch.
                        if (Integer.parseInt(item.bbsArticeExtPurchase.remainDays) != 0) {
                        remainDays = "  " + "剩余" + item.bbsArticeExtPurchase.remainDays;
                     }
                } catch (NumberFormatException ex) {
                    remainDays = "  " + "剩余" + item.bbsArticeExtPurchase.remainDays;
                }
            }

            holder.setText(R.id.tv_name_time, createTimeString + remainDays);

            // isMy == 1 selects the owner layout, with the status container, the name status icon
            // and the buttons below.
            if (isMy == 1) {
                holder.setVisible(R.id.iv_item_status, false);
                holder.setVisible(R.id.ll_item_status, true);
                holder.setVisible(R.id.iv_name_status, true);
                // Status 100 and status 20 each pick their own drawable. Every other value picks
                // the third.
                if (bizStatus == 100) {
                    holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_complete);
                } else if (bizStatus == 20) {
                    holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_jiezhi);
                } else {
                    holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_loading);
                }


                final TextView tv_click_b = holder.getView(R.id.tv_click_b);
                final TextView tv_click_a = holder.getView(R.id.tv_click_a);

                // gdA is the white rounded background for button A. Its stroke color is set later,
                // in whichever branch runs.
                GradientDrawable gdA = new GradientDrawable();
                gdA.setColor(Color.parseColor("#FFFFFF"));
                gdA.setCornerRadius(26);

                // At status 0 the owner gets two buttons: B with a red outline sends code 2, and A
                // with a grey outline sends code 3, both with articleId.
                if (bizStatus == 0) {
                    GradientDrawable gdB = new GradientDrawable();
                    gdB.setColor(Color.parseColor("#FFFFFF"));
                    gdB.setCornerRadius(26);
                    gdB.setStroke(1, Color.parseColor("#DD2828"));
                    tv_click_b.setBackgroundDrawable(gdB);
                    tv_click_b.setTextColor(Color.parseColor("#DD2828"));
                    tv_click_b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mCallBack.onClickCallBack(2, item.articleId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });


                    gdA.setStroke(1, Color.parseColor("#CCCCCC"));
                    tv_click_a.setBackgroundDrawable(gdA);
                    tv_click_a.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_click_a.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mCallBack.onClickCallBack(3, item.articleId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                } else {
                    // At any other status B is hidden, and A becomes a red "删除" button that sends
                    // code 1 with articleId.
                    tv_click_b.setVisibility(View.GONE);
                    gdA.setStroke(1, Color.parseColor("#DD2828"));
                    tv_click_a.setBackgroundDrawable(gdA);
                    tv_click_a.setTextColor(Color.parseColor("#DD2828"));
                    tv_click_a.setText("删除");

                    tv_click_a.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mCallBack.onClickCallBack(1, item.articleId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }

            } else {
                // Non-owners see only the status image, chosen by the same three-way mapping on
                // bizStatus.
                holder.setVisible(R.id.iv_item_status, true);
                if (bizStatus == 100) {
                    holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_complete);
                } else if (bizStatus == 20) {
                    holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_jiezhi);
                } else {
                    holder.setImageResource(R.id.iv_item_status, R.drawable.aaa_loading);
                }
            }

            // The title and content are set for owners and non-owners alike.
            holder.setText(R.id.tv_qiugou_item_0, item.title);
            holder.setText(R.id.tv_qiugou_item_1, item.content);

            holder.setVisible(R.id.c_ll_qiugou_item, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills a reply row: the adopted mark, the author, and owner-only phone and adopt controls. A
     * tap on the row sends code 4.
     */
    private void setBtmItem(QuickViewHolder holder, final ArticleTypeQuDataBean.ReplyListBean item) {

        try {
            holder.setVisible(R.id.c_view_qiugou_item_xuxain, false);
            holder.setVisible(R.id.c_qiugou_view_line, true);
            holder.setVisible(R.id.c_qiugou_img, true);
            ImageView c_qiugou_img = holder.getView(R.id.c_qiugou_img);

            // The adopted mark shows only when a quotation exists and its isAdopt is 1. Otherwise
            // it is set to GONE, which overrides the visible state set just above.
            if (item.bbsQuotationPrice != null &&
                    item.bbsQuotationPrice.isAdopt == 1) {
                c_qiugou_img.setVisibility(View.VISIBLE);
                BitmapManager.displayImageView(c_qiugou_img, R.drawable.ic_0005_sel);
            } else {
                c_qiugou_img.setVisibility(View.GONE);
            }

            // The avatar and name are only written when userBo is present. Otherwise the views
            // keep whatever they already held.
            if (item.userBo != null) {
                holder.setImageUrlCircle(R.id.iv_to_buy, "" + item.userBo.avatar, R.drawable.account_avatar);
                holder.setText(R.id.tv_item_name, "" + item.userBo.userName);
            }
            holder.setVisible(R.id.ll_name, false);
            holder.setVisible(R.id.iv_item_status, false);

            if (isMy == 1) {
                holder.setVisible(R.id.ll_item_status, true);
                holder.setVisible(R.id.iv_click_tel, true);

                // There is no catch here, so an exception from callPhone still reaches the aspect
                // through finally and then propagates. When there is no quotation, the tap does
                // nothing but report the click.
                holder.getView(R.id.iv_click_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (item.bbsQuotationPrice != null) {
                                ServerManager.callPhone(mContext, item.bbsQuotationPrice.phoneNumber);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }

                    }
                });

                // Reply rows use only button B. Button A is always hidden here.
                holder.setVisible(R.id.tv_click_a, false);

                // Adopt is offered while the article status is 0 or 20. It sends code 5 with the
                // replyId.
                if (bizStatus == 0 || bizStatus == 20) {
                    holder.setVisible(R.id.tv_click_b, true);
                    TextView tv_click_b = holder.getView(R.id.tv_click_b);

                    GradientDrawable gdB = new GradientDrawable();
                    gdB.setColor(Color.parseColor("#FFFFFF"));
                    gdB.setCornerRadius(26);
                    gdB.setStroke(1, Color.parseColor("#FF7D20"));
                    tv_click_b.setBackgroundDrawable(gdB);
                    tv_click_b.setTextColor(Color.parseColor("#FF7D20"));
                    tv_click_b.setText("采纳");
                    tv_click_b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mCallBack.onClickCallBack(5, item.replyId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                } else {
                    holder.setVisible(R.id.tv_click_b, false);
                }
            }


            // The title view is hidden for replies. The content is concatenated with "", so null
            // content shows as "null".
            holder.setVisible(R.id.tv_qiugou_item_0, false);
            holder.setText(R.id.tv_qiugou_item_1, "" + item.content);
            holder.setVisible(R.id.c_ll_qiugou_item, false);


            // The tap listener is set on the view returned by holder.getView(), and it sends code
            // 4 with the reply's replyId.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallBack.onClickCallBack(4, item.replyId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new GirdPhotoAdapter and a new horizontal LinearLayoutManager for the
     * row's RecyclerView.
     */
    private void setBtmRecyclerView(QuickViewHolder holder, final ArrayList<String> imageUrls) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        GirdPhotoAdapter girdPhotoAdapter = new GirdPhotoAdapter(mContext, imageUrls, false, 3);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(girdPhotoAdapter);

        // A tap opens PhotoPreview on the same URL list at the tapped position, with the delete
        // button hidden.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 预览图片
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setPhotos(imageUrls)
                        .setCurrentItem(position)
                        .start(mContext);
            }
        }));


    }


    /**
     * Receives every click code this adapter sends: 1 to 6.
     */
    private ToBuyAdapter.CallBack mCallBack;

    /**
     * Appends rows and never clears existing ones. When status matches 1, it adds the header, then
     * (for a publisher) an image row and one title row per TitleListBean, then the checkbox,
     * spacer and quote-count rows. Replies follow in every case. For example, a publisher with 2
     * titles and 3 replies, one of which has images, gets 7 + 4 = 11 rows.
     */
    public void setAdapter(ArticleTypeQuDataBean item, String status, boolean isPublisher) {

        // These must be set before any row is added, because the binders read them when the rows
        // bind.
        bizStatus = item.bbsArticle.bizStatus;
        isMy = item.bbsArticle.isMy;

        // The whole article block is added only when BaseStringUtils.equals(1, status) holds.
        // Otherwise only the reply rows, or the empty row, are added.
        if (BaseStringUtils.equals(1, status)) {
            item.bbsArticle.islastSize = true;
            add(new LayoutKeyBean(ToBuyLayoutKey
                    .to_buy_item, item.bbsArticle));


            // For a publisher, the article image row is added without checking its list. An empty
            // list is caught later, in convert.
            if (isPublisher) {
                add(new LayoutKeyBean(ToBuyLayoutKey
                        .layout_recycler_view_n, item.bbsArticle));

                //标签
                for (TitleListBean o : item.bbsArticle.getTitleListBean()) {
                    add(new LayoutKeyBean(ToBuyLayoutKey
                            .to_buy_title, o));
                }
            }

            // The checkbox row carries isPublisher as a Boolean, which convert reads as the
            // checked state.
            add(new LayoutKeyBean(ToBuyLayoutKey
                    .to_buy_item_ckb, isPublisher));

            //空的10背景
            add(new LayoutKeyBean(ToBuyLayoutKey
                    .space_10_bg));
            //求购报价
            add(new LayoutKeyBean(ToBuyLayoutKey
                    .to_buy_item_3, item.totalCount));
        }

        List<ArticleTypeQuDataBean.ReplyListBean> replyList = item.replyList;
        // A null or empty reply list yields a single tv_empty row.
        if (replyList == null || replyList.size() <= 0) {
            //空的
            add(new LayoutKeyBean(
                    ToBuyLayoutKey
                            .tv_empty
            ));
        } else {
            for (ArticleTypeQuDataBean.ReplyListBean o : replyList) {
                add(new LayoutKeyBean(ToBuyLayoutKey
                        .to_buy_item, o));

                List<ArticleTypeQuDataBean.ReplyListBean.ImagesListBean> imagesList = o.imagesList;
                // A reply gets an image row only when its imagesList is non-null and non-empty.
                if (imagesList != null && imagesList.size() > 0) {
                    add(new LayoutKeyBean(ToBuyLayoutKey
                            .layout_recycler_view_n, o));
                }
            }
        }
    }

    /**
     * The article's status, copied in setAdapter. The binders compare it with 0, 20 and 100.
     */
    private int bizStatus;
    /**
     * The value 1 selects the owner controls in both binders.
     */
    private int isMy;
}
