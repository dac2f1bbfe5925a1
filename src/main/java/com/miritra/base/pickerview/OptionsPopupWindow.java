/*
 * Fills the shared popup's three wheels from up to three nested lists: wheel 1 shows options1,
 * wheel 2 shows the list in options2 at wheel 1's index, and wheel 3 shows the list in options3 at
 * wheel 1's and wheel 2's indexes. A change on wheel 1 reloads wheel 2 and then wheel 3, and a
 * change on wheel 2 reloads wheel 3, so each nested list must follow the order of the list above
 * it. setPicker loads the lists and hides the wheels that have none. On submit the three current
 * indexes go to the listener, hidden wheels included.
 */
package com.miritra.base.pickerview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * A bottom popup with one to three linked wheels (the second and third lists depend on the item
 * picked in the wheel before). "确定" reports the picked indexes to the OnOptionsSelectListener.
 */
public class OptionsPopupWindow extends WheelPopupWindow {

    private ArrayList<String> mOptions1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> mOptions2;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3;
    private OnOptionsSelectListener mListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        mWheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The size check lets options2 be shorter than options1 without throwing; wheel 2
                // then keeps its old list. setAdapter puts wheel 2 back on index 0 without calling
                // its listeners, so wheel 3 is reloaded here by hand.
                if (mOptions2 != null && newValue < mOptions2.size()) {
                    mWheel2.setAdapter(new ArrayWheelAdapter<>(mOptions2.get(newValue)));
                    updateWheel3();
                }
            }
        });
        mWheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateWheel3();
            }
        });
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) {
            mListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem());
        }
    }

    private void updateWheel3() {
        int i1 = mWheel1.getCurrentItem();
        int i2 = mWheel2.getCurrentItem();
        // Both indexes are checked against their lists; for example i1 = 2 with three entries in
        // options2 but two in options3 leaves wheel 3 on its old list instead of throwing.
        if (mOptions3 != null && i1 < mOptions3.size() && i2 < mOptions3.get(i1).size()) {
            mWheel3.setAdapter(new ArrayWheelAdapter<>(mOptions3.get(i1).get(i2)));
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setPicker(ArrayList<String> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        // A null first list becomes an empty one, so wheel 1 draws nothing and ignores
        // setCurrentItem.
        mOptions1 = options1 == null ? new ArrayList<String>() : options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mWheel1.setAdapter(new ArrayWheelAdapter<>(mOptions1));
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // setAdapter on wheel 1 puts it on index 0 without calling its listeners, so wheel 2 is
        // loaded here with the first sublist to match.
        if (options2 != null && options2.size() > 0) mWheel2.setAdapter(new ArrayWheelAdapter<>(options2.get(0)));
        // Wheel 3 then gets the list at (0, 0), the same state the listeners would produce.
        updateWheel3();
    }

    /**
     * A unit shown after the selected item of the first wheel.
     */
    public void setLabels(String label1) {
        mWheel1.setLabel(label1);
    }

    public void setSelectOptions(int option1) {
        mWheel1.setCurrentItem(option1);
    }

    /**
     * Order matters: setting wheel 1 first fires its listener, which reloads wheel 2 at index 0
     * and wheel 3; option2 and option3 are then applied to those new lists. An index outside a
     * list is ignored unless the wheels are cyclic, when it wraps around.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        mWheel1.setCurrentItem(option1);
        mWheel2.setCurrentItem(option2);
        mWheel3.setCurrentItem(option3);
    }

    /**
     * The same setting goes to all three wheels, including hidden ones.
     */
    public void setCyclic(boolean cyclic) {
        mWheel1.setCyclic(cyclic);
        mWheel2.setCyclic(cyclic);
        mWheel3.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
