/*
 * Reply envelope whose data gives image paths at source, middle and thumbnail sizes, each in
 * several fields.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class CommResBean {
    public BaseResponseHead head;
    public CommResData data;

    /**
     * Holds three fields per size, such as sourcePath, sourceImg and sourcePathUrl, plus one
     * imgPath and imgPathUrl pair.
     */
    public class CommResData {
        public String middlePath;
        public String sourcePath;
        public String thumbPath;
        public String imgPath;
        public String imgPathUrl;
        public String sourceImg;
        public String sourcePathUrl;
        public String middleImg;
        public String middlePathUrl;
        public String thumbImg;
        public String thumbPathUrl;
    }
}
