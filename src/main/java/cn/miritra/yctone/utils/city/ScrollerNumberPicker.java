/*
 * Wheel picker over a list of strings: setData wraps the list in an ArrayWheelAdapter. The change
 * listener registered in the constructor reports each index change through selecting, and
 * releasing the finger reports the current row through endSelect. Both callbacks pass the row
 * index and that row's text, read from the adapter.
 */
package cn.miritra.yctone.utils.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.miritra.base.pickerview.ArrayWheelAdapter;
import com.miritra.base.pickerview.WheelView;

import java.util.List;

/**
 * Wheel of texts for the city picker: selecting is told while the wheel turns, endSelect when the
 * finger lets go.
 */
public class ScrollerNumberPicker extends WheelView {

    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener field is read at each change, so setOnSelectListener may be called after
        // construction or replaced later.
        addChangingListener(new com.miritra.base.pickerview.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (onSelectListener != null) {
                    onSelectListener.selecting(newValue, getSelectedText());
                }
            }
        });
    }

    public void setData(List<String> list) {
        setAdapter(new ArrayWheelAdapter<String>(list));
    }

    public void setDefault(int index) {
        setCurrentItem(index);
    }

    public String getSelectedText() {
        // Without an adapter there is no row to read, so the empty string is returned.
        return getAdapter() == null ? "" : getAdapter().getItem(getCurrentItem());
    }

    public int getListSize() {
        return getAdapter() == null ? 0 : getAdapter().getItemsCount();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // super runs first, so the reported row is the current item after the wheel has handled
        // the release; cancel and move events never send endSelect.
        if (event.getAction() == MotionEvent.ACTION_UP && onSelectListener != null && getAdapter() != null) {
            onSelectListener.endSelect(getCurrentItem(), getSelectedText());
        }
        return handled;
    }
}
