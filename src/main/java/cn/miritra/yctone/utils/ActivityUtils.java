package cn.miritra.yctone.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;

import com.miritra.base.app.utils.BaseActivityUtils;

/**
 * The app's view of the activity stack. The stack itself is BaseActivityUtils; this class adds
 * the moves between the buyer and supplier home screens.
 */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return instance;
    }

    private ActivityUtils() {
    }

    private BaseActivityUtils stack() {
        return BaseActivityUtils.getInstance();
    }

    /**
     * Starts tracking activities (called once from InitUtils).
     */
    public void init(Application application) {
        stack().init(application);
    }

    public void attach(Activity activity) {
        stack().attach(activity);
    }

    public void detach(Activity activity) {
        stack().detach(activity);
    }

    /**
     * Whether the top activity has the given simple class name.
     */
    public boolean isForeground(Context context, String className) {
        Activity current = stack().getCurrentActivity();
        return current != null && !current.isFinishing()
                && current.getClass().getSimpleName().equals(className);
    }

    private MainActivity findMain() {
        for (Activity activity : stack().getActivities()) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    /**
     * Returns to the buyer home screen: other screens are closed, and the home screen is started
     * when it is not open yet. With refresh, an open home screen reloads its tabs.
     */
    public void toMain(Activity activity, boolean refresh) {
        MainActivity main = findMain();
        if (main == null) {
            if (activity == null) return;
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else if (refresh) {
            main.refresh();
        }
        stack().finishAll(MainActivity.class);
    }

    /**
     * Closes the screens above the buyer home screen and shows the given tab.
     */
    public void setMainPosition(int position) {
        MainActivity main = findMain();
        if (main == null) {
            Activity current = stack().getCurrentActivity();
            if (current == null) return;
            Intent intent = new Intent(current, MainActivity.class);
            intent.putExtra(MainActivity.POSITION, position);
            current.startActivity(intent);
        } else {
            main.selectedPos(position);
        }
        stack().finishAll(MainActivity.class);
    }

    /**
     * After a supplier login or logout: back to the supplier home screen.
     */
    public void supplierLogin() {
        for (Activity activity : stack().getActivities()) {
            if (activity instanceof SupplierMainActivity) {
                stack().finishAll(SupplierMainActivity.class);
                return;
            }
        }
        Activity current = stack().getCurrentActivity();
        if (current != null) {
            current.startActivity(new Intent(current, SupplierMainActivity.class));
            stack().finishAll(SupplierMainActivity.class);
        }
    }

    /**
     * After a buyer logout: only the home screen stays, on its first tab, reloaded.
     */
    public void exitLogin() {
        MainActivity main = findMain();
        if (main != null) {
            stack().finishAll(MainActivity.class);
            main.refresh();
            main.selectedPos(0);
        }
    }
}
