/*
 * Binds a list of photo paths, either local file paths or http(s) URLs, into RecyclerView cells.
 * The constructor used chooses optional extras: a trailing add cell, per-photo delete buttons, a
 * total-count label and a shadow overlay on the last cell. getItemCount sets the number of cells
 * from the list size and the cap isCountImag, and onBindViewHolder treats the position equal to
 * the list size as the add cell. The adapter keeps the caller's list object itself, so deleting a
 * photo also removes it from the caller's list. Clicks on a cell go to the optional
 * PhotoAdapterListener with the bound position.
 */
package com.bramerel.photopicker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miritra.base.R;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.utils.FileProvider7;
import com.miritra.track.aspect.ClickAspect;
import com.bramerel.photopicker.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * photo适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * When true, getItemCount adds one slot after the photos, which isShowAddItem marks as the add
     * cell.
     */
    private boolean isShowDefaultImg;

    /**
     * Delete mode: each photo shows a delete icon and the holder shifts its frame; it is fixed at
     * construction since no setter changes it.
     */
    private boolean isShowDefaultDelImg;

    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Drawable for the add cell, used only when above zero and isShowDefaultImg is true; otherwise
     * the built-in add icon is shown.
     */
    private Integer isShowDefaultImgResourceId = 0;

    /**
     * Drawable laid over the last cell; zero turns the overlay off.
     */
    private Integer isShowDefaultShadowResourceId = 0;

    /**
     * Upper limit on cells; when the list holds exactly this many photos, no add cell is shown.
     */
    private int isCountImag = 0;

    private boolean isShowTotalNum = false;

    private PhotoAdapterListener photoAdapterListener;

    public PhotoAdapter setIsShowDefaultImgResourceId(Integer isShowDefaultImgResourceId) {
        this.isShowDefaultImgResourceId = isShowDefaultImgResourceId;
        return this;
    }


    /**
     * Delegates to the four-argument constructor and then sets the add-cell drawable.
     */
    public PhotoAdapter(Context context, ArrayList<String> photoPaths, boolean isShowDefaultImg,
                        Integer isShowDefaultImgResourceId, int isCountImag) {
        this(context, photoPaths, isShowDefaultImg, isCountImag);
        this.isShowDefaultImgResourceId = isShowDefaultImgResourceId;
    }

    /**
     * 一般显示所有图片，暂时不写默认占位图
     *
     * @param context
     * @param photoPaths
     * @param isCountImag
     */
    public PhotoAdapter(Context context, ArrayList<String> photoPaths, int isCountImag, boolean isShowTotalNum) {
        this.photoPaths = photoPaths;
        // Resources and file URIs use the application context, while the inflater is built from
        // the caller's context.
        mContext = context.getApplicationContext();
        this.isCountImag = isCountImag;
        this.isShowTotalNum = isShowTotalNum;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param context
     * @param photoPaths
     * @param isCountImag
     */
    public PhotoAdapter(Context context, ArrayList<String> photoPaths, boolean isShowDefaultImg, int isCountImag) {
        this.photoPaths = photoPaths;
        mContext = context.getApplicationContext();
        this.isCountImag = isCountImag;
        this.isShowDefaultImg = isShowDefaultImg;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 编辑图片专用
     *
     * @param context
     * @param photoPaths
     * @param isShowDefaultImg
     * @param isCountImag
     * @param isShowDefaultDelImg
     */
    public PhotoAdapter(Context context, ArrayList<String> photoPaths, boolean isShowDefaultImg, int isCountImag, boolean isShowDefaultDelImg, PhotoAdapterListener photoAdapterListener) {
        this.photoPaths = photoPaths;
        mContext = context.getApplicationContext();
        this.isCountImag = isCountImag;
        this.isShowDefaultImg = isShowDefaultImg;
        this.isShowDefaultDelImg = isShowDefaultDelImg;
        inflater = LayoutInflater.from(context);
        this.photoAdapterListener = photoAdapterListener;
    }

    /**
     * 默认带阴影
     *
     * @param context
     * @param photoPaths
     * @param isShowDefaultShadowResourceId
     * @param isCountImag
     */
    public PhotoAdapter(Context context, ArrayList<String> photoPaths, Integer isShowDefaultShadowResourceId, int isCountImag) {
        this.photoPaths = photoPaths;
        mContext = context.getApplicationContext();
        this.isCountImag = isCountImag;
        this.isShowDefaultImg = false;
        this.isShowDefaultShadowResourceId = isShowDefaultShadowResourceId;
        inflater = LayoutInflater.from(context);
    }

    public PhotoAdapter setShowDefaultImg(boolean showDefaultImg) {
        isShowDefaultImg = showDefaultImg;
        return this;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
        // Delete mode is handed over here because the holder adjusts its layout once, at creation.
        return new PhotoViewHolder(mContext, view, isShowDefaultDelImg);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // 设置图片
        if (isShowAddItem(position)) {
            holder.vSelected.setVisibility(View.GONE);
            // Images are set only when AndroidLifecycleUtils.canLoadImage allows it for the view's
            // context; the rest of the cell is still bound.
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext()))
                holder.ivPhoto.setImageResource(isShowDefaultImgResourceId > 0 && isShowDefaultImg ? isShowDefaultImgResourceId : R.drawable.__picker_icon_addpic_focused);
        } else {
            String path = photoPaths.get(position);
            // The http prefix also matches https; anything else is taken as a local path and
            // turned into a FileProvider7 URI.
            Uri uri = path.startsWith("http") ? Uri.parse(path) : FileProvider7.getUriForFile(mContext, new File(path));
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {


                BitmapManager.displayImageView(holder.ivPhoto, uri, R.drawable.f3f3f3);
            }

            if (isShowDefaultDelImg) {
                holder.vSelected.setVisibility(View.VISIBLE);
                // 设置删除按钮
                holder.vSelected.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pingjia_chax));
                holder.vSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The position was captured at bind time; notifyDataSetChanged rebinds
                            // every cell so later clicks use current positions.
                            photoPaths.remove(position);
                            notifyDataSetChanged();
                        } finally {
                            // Placed in finally so ClickAspect is notified even if the removal
                            // throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            } else {
                holder.vSelected.setVisibility(View.GONE);
            }
        }

        if (isShowTotalNum) {

            // Example: isCountImag 9 and 12 photos give 9 cells, so only position 8 shows the
            // label with the full total of 12.
            if (photoPaths.size() > isCountImag && position >= (isCountImag - 1)) {
                holder.iv_photo_showa_tv_num.setVisibility(View.VISIBLE);
            } else {
                holder.iv_photo_showa_tv_num.setVisibility(View.GONE);
            }
            holder.iv_photo_showa_tv_num.setText("共" + photoPaths.size() + "张");

        } else {
            holder.iv_photo_showa_tv_num.setVisibility(View.GONE);
        }


        //占位阴影
        if (isShowDefaultShadowResourceId > 0) {
            // Only the final cell, as counted by getItemCount, gets the overlay.
            if (position + 1 == (getItemCount())) {
                holder.iv_photo_showa.setVisibility(View.VISIBLE);
                BitmapManager.displayImageView(holder.iv_photo_showa, isShowDefaultShadowResourceId, R.drawable.f3f3f3);
            } else {
                holder.iv_photo_showa.setVisibility(View.GONE);
            }
        } else {
            holder.iv_photo_showa.setVisibility(View.GONE);
        }


        // 设置图片点击事件
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The add cell passes through here too, with position equal to the list size.
                    if (photoAdapterListener != null)
                        photoAdapterListener.onClickPhotoAdapter(position);

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // Example: isCountImag 9 with 12 photos returns 9, capping the grid and leaving no add
        // cell.
        if (isShowTotalNum && photoPaths.size() >= isCountImag) {
            //显示总数时,不初始化占位图，返回固定最大数
            return isCountImag;
        }

        // With the add cell, isCountImag 9 and 4 photos give 5 cells, while 9 photos give 9,
        // dropping the add cell at the limit.
        if (isShowDefaultImg) {
            if (photoPaths == null) {
                return 1;
            } else {

                if (photoPaths.size() == isCountImag) {
                    return isCountImag;
                } else {
                    return photoPaths.size() + 1;
                }
            }
        } else {

            if (photoPaths == null) {
                return 0;
            } else {

                if (photoPaths.size() == isCountImag) {
                    return isCountImag;
                } else {
                    return photoPaths.size();
                }
            }
        }

    }

    /**
     * 当前位置是否为图片列表之后的添加按钮
     *
     * @param position
     * @return
     */
    private boolean isShowAddItem(int position) {
        // A null list counts as empty, so position 0 is then the add cell.
        int size = photoPaths == null ? 0 : photoPaths.size();
        return position == size;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;

        private ImageView iv_photo_showa;


        private TextView iv_photo_showa_tv_num;

        private ImageView vSelected;
        private Context mContext;


        public PhotoViewHolder(Context mContext, View itemView, boolean isShowDefaultDelImg) {
            super(itemView);
            this.mContext = mContext;
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);

            iv_photo_showa = (ImageView) itemView.findViewById(R.id.iv_photo_showa);

            iv_photo_showa_tv_num = (TextView) itemView.findViewById(R.id.iv_photo_showa_tv_num);
            vSelected = (ImageView) itemView.findViewById(R.id.v_selected);


            // Assumes the frame's parent is a RelativeLayout, since RelativeLayout params are
            // applied to it.
            if (isShowDefaultDelImg) {

                FrameLayout fl_photo = (FrameLayout) itemView.findViewById(R.id.fl_photo);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // Moves the photo 7dp in from the right and top edges while keeping it filling the
                // cell.
                layoutParams.rightMargin = dp2px(7);
                layoutParams.topMargin = dp2px(7);

                fl_photo.setLayoutParams(layoutParams);

                vSelected.setPadding(dp2px(20), dp2px(0), dp2px(0), dp2px(20));

            }

        }

        /**
         * Adds 0.5 before truncating to round to the nearest pixel; for example, 7dp at density
         * 2.75 is 19.25, plus 0.5 gives 19.75, truncated to 19.
         */
        private int dp2px(float dpValue) {
            final float scale = mContext.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }



    public interface PhotoAdapterListener {
        void onClickPhotoAdapter(int position);
    }

    /**
     * The click handler reads this field at click time, so a new listener applies to cells that
     * are already bound.
     */
    public void setPhotoAdapterListener(PhotoAdapterListener photoAdapterListener) {
        this.photoAdapterListener = photoAdapterListener;
    }
}
