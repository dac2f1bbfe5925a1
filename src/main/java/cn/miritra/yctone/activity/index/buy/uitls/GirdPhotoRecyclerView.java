/*
 * Extends RecyclerView with setup methods that show a list of image paths. Each one installs a
 * layout manager and an adapter: a horizontal strip, a fixed-column grid, or staggered grids
 * backed by PhotoAdapter. In the selectable grids, taps go through setOpenPopOrPhotoPreview. It
 * either opens the camera/gallery popup through openPop or starts a full-screen preview with a
 * delete button. Shared state ties the calls together: photoAdapter is refreshed by
 * setPhotoAdapterNotifyDataSetChanged after the caller changes the list, imageCaptureManager is
 * set when the popup's camera option is chosen and read by getImageCaptureManagerCurrentPhotoPath,
 * and isPhotoEnlarge must be set before setOther to have any effect.
 */
package cn.miritra.yctone.activity.index.buy.uitls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.miritra.gallery.ImageLoaderManager;
import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.view.pop.ImagesPopup;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.adapter.PhotoAdapter;
import com.bramerel.photopicker.utils.ImageCaptureManager;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.BaseUIUtils;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;

public class GirdPhotoRecyclerView extends RecyclerView {


    private Context mContext;
    /**
     * Stays null until the camera option in openPop's popup is chosen. Choosing the gallery does
     * not replace it, so it can still hold the manager from an earlier camera pick.
     */
    private ImageCaptureManager imageCaptureManager = null;
    /**
     * The adapter that setPhotoAdapterNotifyDataSetChanged refreshes. setGoodsEvaluate and the
     * three select methods assign it, while setOther builds a local adapter and leaves this field
     * as it was.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Read only inside setOther at setup time, so changing it afterwards does not affect a grid
     * that is already installed.
     */
    private boolean isPhotoEnlarge = true;//是否图片放大
    /**
     * Replaced with a new popup on every openPop call that gets past the count check.
     */
    private ImagesPopup pop;

    public GirdPhotoRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public GirdPhotoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Returns this so it can be chained, e.g. setPhotoEnlarge(false).setOther(...).
     */
    public GirdPhotoRecyclerView setPhotoEnlarge(boolean bl) {
        isPhotoEnlarge = bl;
        return this;
    }

    public void setStoreJoinMoney(final Activity activity, final ArrayList<String> list) {
        try {
            // A null activity, a null list or an empty list returns before the layout manager and
            // adapter are touched, so whatever was shown before stays. Exceptions during setup are
            // printed, not thrown.
            if (activity == null || list == null || list.size() <= 0) return;
            setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            setAdapter(new RcyQuickAdapter<String>(list, R.layout.store_join_activity_re_img, mContext) {
                @Override
                public void convert(RcyBaseHolder holder, String item, final int position) {
                    // Each cell is 120dp square. With three images the margins come out as left
                    // 15/right 0, left 10/right 0, left 10/right 15, which gives the strip 15dp
                    // padding at both ends and 10dp gaps between cells.
                    FrameLayout.LayoutParams lp = getItemLayoutParams(BaseUIUtils.dip2px(120), BaseUIUtils.dip2px(120));
                    lp.rightMargin = BaseUIUtils.dip2px(0);
                    if (position == list.size() - 1) {
                        lp.rightMargin = BaseUIUtils.dip2px(15);
                    }

                    lp.leftMargin = BaseUIUtils.dip2px(10);
                    if (position == 0) {
                        lp.leftMargin = BaseUIUtils.dip2px(15);
                    }
                    holder.getView().setLayoutParams(lp);

                    final ImageView iv_item = (ImageView) holder.getView(R.id.iv_item);
                    BitmapManager.displayImageView(iv_item, item);

                    iv_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                PhotoPreview.builder()
                                        .setShowDeleteButton(false)
                                        .setPhotos(list)
                                        .setCurrentItem(position)
                                        .start(activity);
                            } finally {
                                // Kept in finally so the click tracking runs even if starting the
                                // preview throws.
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                }

                // A negative width selects MATCH_PARENT with the given height; the strip passes
                // 120dp, so it takes the fixed-size branch.
                public FrameLayout.LayoutParams getItemLayoutParams(int width, int height) {
                    if (width < 0) {
                        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    } else {
                        return new FrameLayout.LayoutParams(width, height);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * @param activity
     * @param list
     * @param numColumns 列数
     */
    public void setOtherThree(final Activity activity, final ArrayList<String> list, int numColumns) {
        // Uses 10dp for both the right and top margins.
        setOtherThree(activity, list, numColumns, 10, 10);
    }

    /***
     * @param activity
     * @param list
     * @param numColumns 列数
     */
    public void setOtherThree(final Activity activity, final ArrayList<String> list, int numColumns, final int rightMargin, final int topMargin) {
        try {
            if (activity == null || list == null || list.size() <= 0) return;
            // Same early return on null or empty input as the strip, but the images are laid out
            // in a grid of numColumns columns.
            setLayoutManager(new GridLayoutManager(mContext, numColumns));
            setAdapter(new RcyQuickAdapter<String>(list, R.layout.item_img_wh_70, mContext) {
                @Override
                public void convert(RcyBaseHolder holder, String item, final int position) {
                    ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);

                    // The cast works only if iv_img's layout params are RecyclerView.LayoutParams,
                    // which means the image must be the root of the item layout.
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) iv_img.getLayoutParams();
                    lp.rightMargin = BaseUIUtils.dip2px(rightMargin);
                    lp.topMargin = BaseUIUtils.dip2px(topMargin);
                    iv_img.setLayoutParams(lp);


                    BitmapManager.displayImageView(iv_img, item, R.drawable.f3f3f3);

                    iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Opens the preview through ImageLoaderManager at the tapped
                                // index, not through PhotoPreview as the strip does.
                                ImageLoaderManager.preview(activity, list, position);
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /***
     *  评论图片展示的 RecyclerView
     * @param list
     */
    public void setGoodsEvaluate(ArrayList<String> list, Integer defaultImgResourceId, int spanCount) {
        try {
            //展示
            photoAdapter = new PhotoAdapter(mContext, list, defaultImgResourceId, spanCount);
            //设置瀑布流的样子
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            setLayoutManager(manager);
            setAdapter(photoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOther(final Activity activity, final ArrayList<String> list, int mMaxCount, boolean isObly) {
        try {
            //展示
            final PhotoAdapter photoAdapter = new PhotoAdapter(activity, list, mMaxCount, isObly);

            // When enlargement is off, no listener is set here, so tapping a photo opens no
            // preview.
            if (isPhotoEnlarge) {
                photoAdapter.setPhotoAdapterListener(new PhotoAdapter.PhotoAdapterListener() {
                    @Override
                    public void onClickPhotoAdapter(int postion) {
                        PhotoPreview.builder()
                                .setShowDeleteButton(false)
                                .setPhotos(list)
                                .setCurrentItem(postion)
                                .start(activity);
                    }
                });
            }


            //设置瀑布流的样子
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(mMaxCount, StaggeredGridLayoutManager.VERTICAL);
            setLayoutManager(manager);
            setAdapter(photoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //这里要注意  list 一定要传一个有值的。
    public void setSelectPhotoAdapter(final Activity activity, final ArrayList<String> list, Integer defaultImgResourceId, final int mMaxCount) {
        try {
            photoAdapter = new PhotoAdapter(activity, list, true, defaultImgResourceId, mMaxCount);
            // The grid has four columns whatever mMaxCount is.
            StaggeredGridLayoutManager sl = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            setLayoutManager(sl);
            setAdapter(photoAdapter);
            // Taps are caught by a touch listener on the view, not by the adapter. -1 is passed as
            // the list position, so the picker and preview get no grid index.
            addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    setOpenPopOrPhotoPreview(-1, position, list, activity, mMaxCount);
                }
            }));
        } catch (Exception e) {
            LG.e("GirdPhotoAdapterRecyclerView---------------setSelectPhotoAdapter");
        }
    }


    //这里要注意  list 一定要传一个有值的。
    public void setSelectPhotoAdapter(final Activity activity, final ArrayList<String> list, Integer defaultImgResourceId, final int mMaxCount, final int listPosition) {
        try {
            // Taps come through the adapter's listener and carry listPosition, so the same index
            // reaches both openPop and the preview builder.
            photoAdapter = new PhotoAdapter(activity, list, true, mMaxCount, true, new PhotoAdapter.PhotoAdapterListener() {
                @Override
                public void onClickPhotoAdapter(int positon) {
                    setOpenPopOrPhotoPreview(listPosition, positon, list, activity, mMaxCount);
                }
            });
            // The placeholder resource is applied after construction, unlike the first overload,
            // which passes it to the constructor.
            photoAdapter.setIsShowDefaultImgResourceId(defaultImgResourceId);
            StaggeredGridLayoutManager sl = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            setLayoutManager(sl);
            setAdapter(photoAdapter);
        } catch (Exception e) {
            LG.e("GirdPhotoAdapterRecyclerView---------------setSelectPhotoAdapter");
        }


    }


    //这里要注意  list 一定要传一个有值的。
    public void setSelectPhotoAdapterDel(final Activity activity, final ArrayList<String> list, final int mMaxCount) {
        try {
            // Uses three columns and passes false where the select variants pass true. Taps carry
            // -1 as the list position.
            photoAdapter = new PhotoAdapter(activity, list, false, mMaxCount, true, new PhotoAdapter.PhotoAdapterListener() {
                @Override
                public void onClickPhotoAdapter(int positon) {
                    setOpenPopOrPhotoPreview(-1, positon, list, activity, mMaxCount);
                }
            });
            StaggeredGridLayoutManager sl = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            setLayoutManager(sl);
            setAdapter(photoAdapter);
        } catch (Exception e) {
            LG.e("GirdPhotoAdapterRecyclerView---------------initSelectDelPhotoAdapter");
        }
    }

    /**
     * 打开pop
     */
    public void openPop(final Activity activity, final ArrayList<String> list, final int mMaxCount, final int postion) {
        try {
            // The keyboard is closed first, so it does not stay over the popup.
            KeyBoardUtils.closeKeyBord(activity);
            // With mMaxCount 9 and 9 paths already in the list, the popup is not shown and a toast
            // reports the limit. At 8 paths the popup opens.
            if (list.size() >= mMaxCount) {
                TSUtil.show("最多选择 " + mMaxCount + " 张");
                return;
            }
            pop = new ImagesPopup(activity);
            pop.setCallBack(new ImagesPopup.CallBack() {
                @Override
                public void onGalleryClick() {
                    // list.size() is read when the button is tapped, not when the popup was built,
                    // so the number already selected is current at that moment.
                    GeneralUtils.getInstance().openCameraOrGallery(activity, 1, mMaxCount, list.size(), postion);
                }

                @Override
                public void onCameraClick() {
                    // Only the camera branch keeps the returned manager; it is used later to read
                    // the path of the photo just taken.
                    imageCaptureManager = GeneralUtils.getInstance().openCameraOrGallery(activity, 0, mMaxCount, list.size(), postion);
                }
            });
            pop.setMsg(null);
            pop.show();
        } catch (Exception e) {
            LG.e("GirdPhotoAdapterRecyclerView---------------openPop");
        }
    }

    /***
     * 拍照返回图片路径
     * @return
     */
    public String getImageCaptureManagerCurrentPhotoPath() {
        // Returns an empty string if the camera option has never been used on this view.
        if (imageCaptureManager != null) {
            return imageCaptureManager.getCurrentPhotoPath();
        } else {
            return "";
        }
    }

    /**
     * Does nothing when no adapter was stored, for example when only setOther or the strip or grid
     * setups were called.
     */
    public void setPhotoAdapterNotifyDataSetChanged() {
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 点击加号 弹出 选择器 或查看大图
     *
     * @param listPosition
     * @param positon
     * @param list
     * @param activity
     * @param mMaxCount
     */
    private void setOpenPopOrPhotoPreview(final int listPosition, int positon, final ArrayList<String> list, final Activity activity, final int mMaxCount) {
        try {
            // A position equal to the list size is the cell after the last photo. With two photos,
            // tapping position 2 opens the picker, while tapping 0 or 1 opens the preview at that
            // photo. A null list counts as size 0.
            if (positon == (list == null ? 0 : list.size())) {
                openPop(activity, list, mMaxCount, listPosition);
            } else {
                // This preview shows the delete button and carries listPosition, unlike the
                // read-only previews used by the other setups.
                PhotoPreview.builder()
                        .setShowDeleteButton(true)
                        .setListPostion(listPosition)
                        .setPhotos(list)
                        .setCurrentItem(positon)
                        .start(activity);
            }
        } catch (Exception e) {
            LG.e("Exception-》GirdPhotoAdapterRecyclerView-》setOpenPopOrPhotoPreview");
        }
    }

}
