/*
 * Wraps a RecyclerView for three set-up modes: a horizontal read-only strip that opens a full
 * preview on tap, and two vertical grids (four columns, or three with delete support) for choosing
 * images. In both grid modes a tap goes through setOpenPopOrPhotoPreview. That method either
 * previews the tapped image or, for the slot just past the last image, calls openPop to show a
 * camera or gallery chooser. The caller owns the path list: after adding images it must call
 * setPhotoAdapterNotifyDataSetChanged, and after a camera shot it reads the saved file path from
 * getImageCaptureManagerCurrentPhotoPath.
 */
package cn.miritra.yctone.activity.index.qiugou.uitls;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.GirdPhotoAdapter;
import cn.miritra.yctone.view.pop.ImgsPop;

import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.adapter.PhotoAdapter;
import com.bramerel.photopicker.utils.ImageCaptureManager;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.LG;

import java.util.ArrayList;

/**
 * function: 九宫格控件的封装
 */

public class GirdPhotoAdapterRecyclerView extends RecyclerView
{
    public GirdPhotoAdapterRecyclerView(Context context)
    {
        super(context);
    }

    public GirdPhotoAdapterRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Chooser popup, rebuilt on each openPop call that passes the size check.
     */
    private ImgsPop pop;
    /**
     * Set only when the camera option is chosen, so the path getter returns an empty string until
     * a camera capture has been started.
     */
    private ImageCaptureManager imageCaptureManager = null;
    /**
     * Adapter of the two grid modes, kept so setPhotoAdapterNotifyDataSetChanged can refresh it.
     */
    private PhotoAdapter photoAdapter;

    /**
     * 1.可以直接查看大图
     *
     * @param mContext
     * @param mCurrImgs
     */
    public void initGirdPhotoAdapter(final Context mContext, final ArrayList<String> mCurrImgs)
    {
        // A local variable that hides the field, so in this mode the field keeps its old value and
        // setPhotoAdapterNotifyDataSetChanged does not refresh this adapter.
        GirdPhotoAdapter photoAdapter = new GirdPhotoAdapter(mContext, mCurrImgs, false);
        // 横向排列，并注册监听
        setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(photoAdapter);
        addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // mContext is cast to Activity here, so this mode needs an Activity context or the
                // tap throws ClassCastException.
                PhotoPreview
                        .builder()
                        .setShowDeleteButton(false)
                        .setPhotos(mCurrImgs)
                        .setCurrentItem(position)
                        .start((Activity) mContext);
            }
        }));
    }

    /**
     * 2.可以操作打开相机或者相册   拍照路径通过getImageCaptureManagerCurrentPhotoPath方法获取
     *
     * @param activity
     * @param mCurrImgs
     * @param MAX
     */
    public void initSelectPhotoAdapter(final Activity activity, final ArrayList<String> mCurrImgs, final int MAX)
    {
        try
        {
            photoAdapter = new PhotoAdapter(activity, mCurrImgs, true, MAX);
            // Four-column vertical grid.
            setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            setAdapter(photoAdapter);
            addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    setOpenPopOrPhotoPreview(position, mCurrImgs, activity, MAX);
                }
            }));
        } catch (Exception e)
        {
            LG.e("GirdPhotoAdapterRecyclerView---------------initSelectPhotoAdapter");
        }
    }


    /**
     * 3.操作打开相机或者相册  带删除按钮   拍照路径通过getImageCaptureManagerCurrentPhotoPath方法获取
     *
     * @param activity
     * @param mCurrImgs
     * @param MAX
     */
    public void initSelecPhotoAdaptertDel(final Activity activity, final ArrayList<String> mCurrImgs, final int MAX)
    {
        try
        {
            // Taps reach setOpenPopOrPhotoPreview through the adapter's own callback, not through
            // an item touch listener as in the four-column mode.
            photoAdapter = new PhotoAdapter(activity, mCurrImgs, false, MAX, true, new PhotoAdapter.PhotoAdapterListener()
            {
                @Override
                public void onClickPhotoAdapter(int position)
                {
                    setOpenPopOrPhotoPreview(position, mCurrImgs, activity, MAX);
                }
            });
            setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            setAdapter(photoAdapter);
        } catch (Exception e)
        {
            LG.e("GirdPhotoAdapterRecyclerView---------------initSelectDelPhotoAdapter");
        }

    }

    /**
     * pop弹出，打开相机或者相册的调用入口
     */
    public void openPop(final Activity activity, final ArrayList<String> mCurrImgs, final int MAX)
    {
        try
        {
            KeyBoardUtils.closeKeybord(activity);
            // Shows the chooser only while room is left; with MAX 9 and 9 paths it shows the limit
            // toast instead.
            if (mCurrImgs.size() < MAX)
            {
                pop = new ImgsPop(activity);
                pop.setOnServerClickLintener(new ImgsPop.OnServerClickLintener()
                {
                    @Override
                    public void onGralleryClick()
                    {
                        GeneralUtils.getInstance().openCameraOrGallery(activity, 1, MAX, mCurrImgs.size(), -1);
                    }

                    @Override
                    public void onCameraClick()
                    {
                        // Only the camera choice keeps the returned manager, because the captured
                        // file's path must be read from it after the camera returns.
                        imageCaptureManager = GeneralUtils.getInstance().openCameraOrGallery(activity, 0, MAX, mCurrImgs.size(), -1);
                    }
                });
                pop.setMsg(null);
                pop.show();
            } else
                TSUtil.show("最多选择 " + MAX + " 张");
        } catch (Exception e)
        {
            LG.e("GirdPhotoAdapterRecyclerView---------------openPop");
        }

    }

    /**
     * 相机拍照的图片路径
     */
    public String getImageCaptureManagerCurrentPhotoPath()
    {
        return imageCaptureManager != null ? imageCaptureManager.getCurrentPhotoPath() : "";
    }

    /**
     * 更新PhotoAdapter
     */
    public void setPhotoAdapterNotifyDataSetChanged()
    {
        if (photoAdapter != null)
            photoAdapter.notifyDataSetChanged();
    }

    /**
     * 条目点击事件  打开pop或者预览
     *
     * @param position
     * @param mCurrImgs
     * @param activity
     * @param MAX
     */
    private void setOpenPopOrPhotoPreview(int position, ArrayList<String> mCurrImgs, Activity activity, int MAX)
    {
        try
        {
            // A position equal to the list size is the slot after the last image: with 3 paths,
            // positions 0 to 2 open the preview and position 3 opens the chooser; a null list
            // makes position 0 open it.
            if (position == (mCurrImgs == null ? 0 : mCurrImgs.size()))
            {
                openPop(activity, mCurrImgs, MAX);
            } else
            {
                PhotoPreview
                        .builder()
                        .setShowDeleteButton(true)
                        .setPhotos(mCurrImgs)
                        .setCurrentItem(position)
                        .start(activity);
            }
        } catch (Exception e)
        {
            LG.e("GirdPhotoAdapterRecyclerView---------------setOpenPopOrPhotoPreview");
        }

    }
}
