/*
 * Response whose data wraps a list of images, each giving source, middle and thumbnail paths plus
 * business and business image ids.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 单独
 */
public class ImageCt {

    public RHead head;

    public Data data;

    public class Data {
        public List<ImageList> imageList;
    }

    public class ImageList {
        public String businessId;
        public String middlePath;
        public String sourcePath;
        public String thumbPath;
        public String businessImageId;
    }
}
