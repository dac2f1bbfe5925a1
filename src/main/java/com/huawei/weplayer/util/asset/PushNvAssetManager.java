package com.huawei.weplayer.util.asset;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Effect packages (filters, AR faces ...) of the beauty live screen, by asset type: the ones
 * downloaded into the app's files ("asset/<type>") and the ones shipped in the APK assets under a
 * bundle folder. The lists are kept as package paths ("assets:/..." for shipped ones).
 */
public class PushNvAssetManager {

    private static PushNvAssetManager sInstance;

    private Context mContext;

    private final Map<Integer, List<String>> mLocalAssets = new HashMap<>();

    private final Map<Integer, List<String>> mReservedAssets = new HashMap<>();

    private PushNvAssetManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushNvAssetManager init(Context context) {
        if (sInstance == null) {
            sInstance = new PushNvAssetManager(context);
        }
        return sInstance;
    }

    /**
     * Lists the packages of this type downloaded into the app's files.
     */
    public void searchLocalAssets(int assetType) {
        List<String> list = new ArrayList<>();
        File dir = new File(mContext.getFilesDir(), "asset" + File.separator + assetType);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        mLocalAssets.put(assetType, list);
    }

    /**
     * Lists the packages of this type shipped in the APK assets under bundlePath.
     */
    public void searchReservedAssets(int assetType, String bundlePath) {
        List<String> list = new ArrayList<>();
        try {
            String[] names = mContext.getAssets().list(bundlePath);
            if (names != null) {
                for (String name : names) {
                    list.add("assets:/" + bundlePath + "/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mReservedAssets.put(assetType, list);
    }
}
