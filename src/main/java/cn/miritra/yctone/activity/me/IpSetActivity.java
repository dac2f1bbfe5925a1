/*
 * Provides a settings screen that switches which server the app talks to. The user can pick a
 * preset from UrlUtils.map in the list, which stores its index and blanks the custom URL. Or the
 * user can build a custom URL from the scheme radio buttons, host and port, which stores the URL
 * and an index of -1. Both paths save to BaseSPUtils and then call exit, which logs out and calls
 * LoginManager.exit. The other handlers store a version string, toggle the app icon, open a typed
 * H5 URL in the web view, or open the live player entrance screen.
 */
package cn.miritra.yctone.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.welcome.IconChangeUtilsKt;
import cn.miritra.yctone.utils.LoginManager;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.player.activity.play.LivePlayerEntranceActivity;
import com.utils.BaseSPUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;
import com.utils.UrlUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IpSetActivity extends AppActivity {

    /**
     * Index of the chosen preset; it is 0 when nothing is stored, because the field's default is
     * passed in as the fallback. It is -1 after a custom URL is saved, and since no row position
     * equals -1, no row is highlighted then.
     */
    private int mPosition;
    private EditText mEtVersion;
    private EditText mEtIp;
    private EditText mEtPort;
    private EditText mEtH5;

    /**
     * null is passed as the fallback, so the version box stays blank when no version is stored.
     */
    private String mVersion;
    private RadioGroup mRadioGroup;
    private RecyclerView mRecyclerView;
    private EditText mEtIcon;

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_ipset;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("IP切换");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPosition = BaseSPUtils.getInt(Keys.IPSwitching, mPosition);
        mVersion = BaseSPUtils.getString(Keys.VERSION_KEY, mVersion);
    }

    @Override
    public void initView(View fragment) {
        mEtVersion = findViewById(R.id.et_version);

        if (!TextUtils.isEmpty(mVersion)) mEtVersion.setText(mVersion);

        mRadioGroup = findViewById(R.id.radio_group);
        mEtIp = findViewById(R.id.et_ip);
        mEtIcon = findViewById(R.id.et_icon);
        mEtPort = findViewById(R.id.et_port);
        mEtH5 = findViewById(R.id.et_h5);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));

        // The list follows the map's iteration order, and the row position clicked is the index
        // that is stored and passed to Keys.change.
        Map<Integer, UrlUtils.URLS> map = UrlUtils.map;
        List<UrlUtils.URLS> datas = new LinkedList<>();
        for (Map.Entry<Integer, UrlUtils.URLS> entry : map.entrySet()) {
            datas.add(entry.getValue());
        }

        mRecyclerView.setAdapter(new XQuickAdapter<UrlUtils.URLS>(this, datas, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(QuickViewHolder holder, UrlUtils.URLS item, int position) {
                holder.setText(android.R.id.text1, item.desc);
                // The stored position is drawn in the de2f44 color and every other row in c_4d.
                holder.setTextColor(android.R.id.text1,
                        getResources().getColor(mPosition == position ? R.color.de2f44 : R.color.c_4d));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mPosition = position;
                            BaseSPUtils.putInt(Keys.IPSwitching, mPosition);
                            // Blanks the custom URL that changeHttp stores under the same key.
                            BaseSPUtils.putString(Keys.URL_KEY, "");

                            Keys.change(mPosition);

                            // Redraws the rows so the highlight moves before the app exits.
                            notifyDataSetChanged();

                            exit();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });
    }

    public void test(View view) {
        LivePlayerEntranceActivity.startActivity(getAppActivity());
    }

    public void changeVersion(View view) {
        // The trimmed text is stored as typed, and an empty string is stored too.
        String version = mEtVersion.getText().toString().trim();
        BaseSPUtils.putString(Keys.VERSION_KEY, version);
        exit();
    }

    public void changeIcon(View view) {
        String trim = mEtIcon.getText().toString().trim();
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
        // empty included, gives false.
        IconChangeUtilsKt.doChange(Boolean.parseBoolean(trim), this);
    }

    public void jumpToH5(View view) {
        String trim = mEtH5.getText().toString().trim();
        WebUtils.getInstance().startActivity(getAppActivity(), "H5测试", trim);
    }

    public void changeHttp(View view) {
        int id = mRadioGroup.getCheckedRadioButtonId();
        // Any checked id other than rb_https, including -1 when none is checked, gives http.
        String http = id == R.id.rb_https ? "https://" : "http://";
        String ip = mEtIp.getText().toString().trim();

        if (TextUtils.isEmpty(ip)) {
            TSUtil.show("输入URL");
            return;
        }

        String port = mEtPort.getText().toString().trim();
        // An empty port falls back to 8080.
        if (TextUtils.isEmpty(port)) port = "8080";

        // drop the first character when the port was typed with a colon
        if (port.contains(":")) {
            // For example, ":9090" becomes "9090".
            port = port.substring(1, port.length());
        }

        String url = http + ip + ":" + port;

        LG.e(url);

        BaseSPUtils.putString(Keys.URL_KEY, url);
        // -1 marks that a custom URL is in use in place of a preset index.
        BaseSPUtils.putInt(Keys.IPSwitching, -1);

        exit();
    }

    private void exit() {
        // A failure in wholeExitLogin is printed and ignored, so LoginManager.exit still runs.
        try {
            LoginManager.wholeExitLogin(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginManager.exit();
    }
}
