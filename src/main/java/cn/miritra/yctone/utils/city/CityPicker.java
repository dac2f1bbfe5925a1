/*
 * A three-column province, city and county picker view that fills its columns from CitycodeUtil,
 * using lists and maps shared statically. Changing the province reloads the city column and resets
 * the county column to the first city's counties. Changing the city reloads the counties, and
 * finishing on a county records its code. Each finished selection posts a message to the handler,
 * which tells the registered OnSelectingListener. The pickers stay null until onFinishInflate
 * runs, which Android calls after inflating the view from XML.
 */
package cn.miritra.yctone.utils.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.Cityinfo;

import com.utils.LG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker extends LinearLayout {

    public Context context;
    public ScrollerNumberPicker provincePicker;
    public ScrollerNumberPicker cityPicker;
    public ScrollerNumberPicker counyPicker;

    public OnSelectingListener onSelectingListener;
    public CitycodeUtil citycodeUtil;

    /**
     * Last finished index per column, starting at -1 so the first endSelect at any index counts as
     * a change.
     */
    public int tempProvinceIndex = -1;
    public int temCityIndex = -1;
    public int tempCounyIndex = -1;

    public String city_code_string;
    public String city_string;

    /**
     * Static, so these collections are shared by every CityPicker instance; they are handed to
     * CitycodeUtil whenever a column is loaded.
     */
    public static List<Cityinfo> province_list = new ArrayList<>();
    public static HashMap<String, List<Cityinfo>> city_map = new HashMap<>();
    public static HashMap<String, List<Cityinfo>> couny_map = new HashMap<>();


    public CityPicker(Context context) {
        super(context);
        this.context = context;
    }


    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();

    }

    private void initViews() {

        // Attaching the layout under this view is what lets the findViewById calls below find the
        // three pickers.
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
        citycodeUtil = CitycodeUtil.getSingleton();


        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

        provincePicker.setData(citycodeUtil.getProvince(province_list));
        provincePicker.setDefault(0);


        // The initial state shows the first province, its first city and that city's first county,
        // and records that county's code. When no province codes are loaded this is skipped, and
        // city_code_string stays null.
        if (citycodeUtil.getProvince_list_code() != null && citycodeUtil.getProvince_list_code().size() > 0) {
            cityPicker.setData(citycodeUtil.getCity(city_map, (String) citycodeUtil.getProvince_list_code().get(0)));
            cityPicker.setDefault(0);
            counyPicker.setData(citycodeUtil.getCouny(couny_map, (String) citycodeUtil.getCity_list_code().get(0)));
            counyPicker.setDefault(0);
            city_code_string = (String) citycodeUtil.getCouny_list_code().get(0);
        }

        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                System.out.println("id-->" + id + "text----->" + text);
                // Null or empty text is ignored, leaving the stored index and the listener
                // untouched.
                if (text == null || text.equals("")) return;
                if (tempProvinceIndex != id) {
                    System.out.println("endselect");
                    // If the city or county column has no selected text, the method returns here,
                    // so tempProvinceIndex is not updated and no refresh message is sent.
                    String selectedText = cityPicker.getSelectedText();
                    if (selectedText == null || selectedText.equals("")) {
                        return;
                    }
                    selectedText = counyPicker.getSelectedText();
                    if (selectedText == null || selectedText.equals("")) {
                        return;
                    }
                    // The province index id picks the province code. The county column is then
                    // reset to the counties of that province's first city, and city_code_string to
                    // that first county's code.
                    cityPicker.setData(citycodeUtil.getCity(city_map, (String) citycodeUtil.getProvince_list_code().get(id)));
                    cityPicker.setDefault(0);

                    counyPicker.setData(citycodeUtil.getCouny(couny_map, (String) citycodeUtil.getCity_list_code().get(0)));
                    counyPicker.setDefault(0);


                    city_code_string = (String) citycodeUtil.getCouny_list_code().get(0);
                    // If id is beyond the list size, the selection moves to the last entry; with
                    // size 5, an id of 6 moves it to index 4.
                    int size = Integer.valueOf(provincePicker.getListSize());
                    if (id > size) {
                        provincePicker.setDefault(size - 1);
                    }
                }
                tempProvinceIndex = id;

                // Notifying through the handler means selected(true) runs later on the handler's
                // looper thread, not inside this callback.
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);

            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text == null || text.equals("")) return;
                if (temCityIndex != id) {
                    String selectedText = provincePicker.getSelectedText();
                    if (selectedText == null || selectedText.equals("")) {
                        return;
                    }
                    selectedText = counyPicker.getSelectedText();
                    if (selectedText == null || selectedText.equals("")) {
                        return;
                    }

                    // A new city index reloads only the counties, using the city code at the same
                    // position; this callback does not change city_code_string.
                    counyPicker.setData(citycodeUtil.getCouny(couny_map, (String) citycodeUtil.getCity_list_code().get(id)));
                    counyPicker.setDefault(0);

                    int size = Integer.valueOf(cityPicker.getListSize());
                    if (id > size) {
                        cityPicker.setDefault(size - 1);
                    }
                }
                temCityIndex = id;

                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (text == null || text.equals("")) return;
                if (tempCounyIndex != id) {
                    String selectedText = provincePicker.getSelectedText();
                    if (selectedText == null || selectedText.equals("")) {
                        return;
                    }
                    selectedText = cityPicker.getSelectedText();
                    if (selectedText == null || selectedText.equals("")) {
                        return;
                    }

                    // The county index is looked up in getCouny_list_code(), which has to line up
                    // with the entries shown in the county column.
                    city_code_string = (String) citycodeUtil.getCouny_list_code().get(id);
                    LG.i("city_code_string-----" + city_code_string);
                    int size = Integer.valueOf(counyPicker.getListSize());
                    if (id > size) {
                        counyPicker.setDefault(size - 1);
                    }
                }
                tempCounyIndex = id;

                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    /**
     * Message code posted for every finished selection in any column.
     */
    public final static int REFRESH_VIEW = 0x001;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // selected is always passed true; messages with other codes, or any message while no
            // listener is set, are ignored.
            if (msg.what == REFRESH_VIEW && onSelectingListener != null) {
                onSelectingListener.selected(true);
            }
        }

    };

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }


    /**
     * Returns null until a county code has been recorded, for example when no province codes were
     * loaded.
     */
    public String getCity_code_string() {

        return city_code_string;
    }

    /**
     * Joins the three selected texts with no separator, so "A", "B" and "C" give "ABC"; it also
     * overwrites city_string.
     */
    public String getCity_string() {
        city_string = provincePicker.getSelectedText()
                + cityPicker.getSelectedText()
                + counyPicker.getSelectedText();
        return city_string;
    }


    public interface OnSelectingListener {
        void selected(boolean selected);
    }


}
