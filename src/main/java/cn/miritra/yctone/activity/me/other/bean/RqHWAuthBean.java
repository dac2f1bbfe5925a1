package cn.miritra.yctone.activity.me.other.bean;

/**
 * Body of the licence plate OCR request: the picture as a Base64 string.
 */
public class RqHWAuthBean {
    private String image;

    public RqHWAuthBean(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
