/*
 * Supplies sticky letter headers for the brand list. Adjacent rows whose brands share a first
 * letter get the same header id, so they are grouped under one header that shows that letter. The
 * list given to setBrandList must line up with the adapter's positions, because both header
 * methods index it by adapter position.
 */
package cn.miritra.yctone.activity.goods.car.uilts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.car.bean.CarInfoBrandBean;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersAdapter;
import cn.miritra.yctone.view.vlayout.DelegateAdapter;
import cn.miritra.yctone.view.vlayout.VirtualLayoutManager;

import java.util.List;

/**
 * 车界面-车型组列表的header
 */
public class CarBrandHeadersAdapter extends DelegateAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private List<CarInfoBrandBean> brandList;

    public CarBrandHeadersAdapter(VirtualLayoutManager layoutManager, boolean showHead) {
        super(layoutManager, showHead);
    }

    @Override
    public long getHeaderId(int position) {
        if (brandList != null && brandList.size() > 0) {
            // The header id is the char code of the letter's first character, for example 'A'
            // gives 65. An empty letter string makes charAt(0) throw.
            return brandList.get(position).getFirstLetter().charAt(0);
        }
        // Without a list, or with an empty one, every position reports -1.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // header view.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (brandList != null && brandList.size() > 0) {
            TextView df = viewholder.itemView.findViewById(R.id.tv_letter);
            df.setText(brandList.get(position).getFirstLetter());
        }
    }

    /**
     * The reference is stored as given, so later edits to that list show up in the headers without
     * calling this again.
     */
    public void setBrandList(List<CarInfoBrandBean> firstLetterMaps) {
        this.brandList = firstLetterMaps;
    }
}
