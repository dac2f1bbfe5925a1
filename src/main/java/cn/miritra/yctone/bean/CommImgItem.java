/*
 * Image record holding front and back images, a licence picture and three sized paths, most paired
 * with a matching Url field, plus comment and image ids, an index and times.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class CommImgItem extends BaseBean implements Serializable {

    public String backsideImage;
    public String backsideImageUrl;
    public String businessImageId;
    public String cfid;
    public String commentId;
    public String createTime;
    public String facadeImage;
    public String facadeImageUrl;
    public int index;
    public String licensePic;
    public String middlePath;
    public String middlePathUrl;
    public String sourcePath;
    public String sourcePathUrl;
    public String thumbPath;
    public String thumbPathUrl;
    public String updateTime;
}
