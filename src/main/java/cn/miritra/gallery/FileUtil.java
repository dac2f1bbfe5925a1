package cn.miritra.gallery;

import com.miritra.base.utils.BaseFileUtil;

import java.io.File;

/**
 * Files of the image picker: camera shots and crops go to the app's camera folder.
 */
public class FileUtil extends BaseFileUtil {

    /**
     * A new, not yet written jpg file in the camera folder, named by the current time.
     */
    public static File createImageFilePath() {
        File dir = createPath(mDir);
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
