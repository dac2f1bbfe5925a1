/*
 * A RecyclerView adapter that shows a grid of photos from paths that are either http URLs or local
 * files. In collapsed mode it shows at most showTotalNum cells and puts a "共N张" count on the last
 * visible cell when there are more photos. In full mode it shows every photo, with the count on
 * the last one. Each cell loads its image through BitmapManager with a broken-image placeholder.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.utils.FileProvider7;
import com.bramerel.photopicker.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;

public class GirdPhotoAdapter extends RecyclerView.Adapter<GirdPhotoAdapter.PhotoViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private int showTotalNum = 3;// 显示的图片数
    /**
     * True shows every photo; false caps the grid at showTotalNum.
     */
    private boolean isShowTotalNum;// 是否显示全部

    /**
     * Older form: shows the default 3 cells.
     */
    public GirdPhotoAdapter(Context mContext, ArrayList<String> photoPaths, boolean isNum) {
        this(mContext, photoPaths, isNum, 3);
    }

    public GirdPhotoAdapter(Context mContext, ArrayList<String> photoPaths, boolean isNum, int num) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.isShowTotalNum = isNum;
        this.showTotalNum = num;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.one_img, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {

        // The extra view is hidden only on the last photo of the whole list, so in collapsed mode
        // every visible cell keeps it when the list is longer than the cap.
        holder.id_one_img_view.setVisibility((photoPaths.size() - 1) == (position) ? View.GONE
                : View.VISIBLE);
        if (!isShowTotalNum) {// 不显示总数
            // Picks the last visible cell, position showTotalNum - 1; e.g. with a cap of 3 and 5
            // photos, cell 2 shows 共5张 while cells 0 and 1 do not.
            if (photoPaths.size() > showTotalNum
                    && (position + 1) > (showTotalNum - 1)) {// 多余显示的图片 显示 总数
                holder.id_one_img_tv.setVisibility(View.VISIBLE);
                holder.id_one_img_tv.setText("共" + photoPaths.size() + "张");
            } else {
                holder.id_one_img_tv.setVisibility(View.GONE);
            }
        } else {// 显示总数
            holder.id_one_img_tv.setVisibility(((photoPaths.size() - 1) == (position) ? View.VISIBLE
                    : View.GONE));
            holder.id_one_img_tv.setText("共" + photoPaths.size() + "张");
        }

        String path = photoPaths.get(position);
        Uri uri = null;
        // Any path starting with http, https included, is parsed as a URL; every other path
        // becomes a content Uri for the file through FileProvider7.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = FileProvider7.getUriForFile(mContext, new File(path));
        }

        // Loading is skipped whenever canLoadImage reports false for the image view's context.
        if (AndroidLifecycleUtils.canLoadImage(holder.id_one_img_img.getContext())) {
            BitmapManager.displayImageView(holder.id_one_img_img, uri, R.drawable.__picker_ic_broken_image_black_48dp);
        }
    }

    @Override
    public int getItemCount() {
        if (photoPaths == null) {
            return 0;
        }

        // 显示全部
        if (isShowTotalNum) {
            return photoPaths.size();
        }

        // E.g. a cap of 3 gives 3 cells for 5 photos and 2 cells for 2 photos.
        if (photoPaths.size() >= showTotalNum) {
            return showTotalNum;
        }
        return photoPaths.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_one_img_img;
        private TextView id_one_img_tv;
        private View id_one_img_view;

        public PhotoViewHolder(View inflate) {
            super(inflate);
            id_one_img_img = (ImageView) inflate.findViewById(R.id.id_one_img_img);
            id_one_img_tv = (TextView) inflate.findViewById(R.id.id_one_img_tv);
            id_one_img_view = inflate.findViewById(R.id.id_one_img_view);
            // Starts hidden; onBindViewHolder then sets its visibility for each position.
            id_one_img_view.setVisibility(View.GONE);
        }

    }
}
