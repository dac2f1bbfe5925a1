/*
 * Builds the follow-up evaluation request. Each ResponseZuiPingInitBean becomes one
 * CommentItemBosBean carrying the item id and types from its server data, plus the user's content,
 * anonymity flag and images. Position i in datas pairs with key i in the images map.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import com.miritra.base.app.bean.CommImage;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：追评的bean
 */
public class RqZuiPingBean implements Serializable {
    public List<CommentItemBosBean> commentItemBos = new ArrayList<>();

    public RqZuiPingBean(List<ResponseZuiPingInitBean> datas, Map<Integer, ArrayList<String>> images) {
        // Null or empty datas leaves commentItemBos empty. A null rsZuiPingDataBean throws out of
        // the constructor, since only the image block is caught.
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                CommentItemBosBean commentItemBosBean = new CommentItemBosBean();
                ResponseZuiPingInitBean responseZuiPingInitBean = datas.get(i);
                commentItemBosBean.id = responseZuiPingInitBean.rsZuiPingDataBean.commentItemId;
                commentItemBosBean.commentTriggerType = responseZuiPingInitBean.rsZuiPingDataBean.commentTriggerType;
                commentItemBosBean.commentEntityType = responseZuiPingInitBean.rsZuiPingDataBean.commentEntityType;
                commentItemBosBean.content = responseZuiPingInitBean.content;
                commentItemBosBean.anonymous = responseZuiPingInitBean.anonymous;

                //提交图片
                try {
                    // Images are read only when the map has at least one key per entry, and each
                    // path fills the source, middle and thumbnail fields alike.
                    if (images.size() >= datas.size()) {
                        if (images.get(i) != null) {
                            for (int j = 0; j < images.get(i).size(); j++) {
                                CommImage image = new CommImage();
                                image.sourcePath = BaseStringUtils.replaceAliyunOssImageNetIp(images.get(i).get(j));
                                image.middlePath = BaseStringUtils.replaceAliyunOssImageNetIp(images.get(i).get(j));
                                image.thumbPath = BaseStringUtils.replaceAliyunOssImageNetIp(images.get(i).get(j));
                                commentItemBosBean.commentItemImages.add(image);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An image failure, such as a null map, is caught per item, so the item is
                    // still added, only without its remaining images.
                    LG.e("图片上传异常");
                    e.printStackTrace();
                }
                commentItemBos.add(commentItemBosBean);
            }
        }

    }


    public static class CommentItemBosBean {

        //       评价 id
        public int id;
        //         评价内容
        public String content;
        //是否匿名
        public int anonymous;


        /**
         * Stays empty unless the images map has paths under this item's index.
         */
        public List<CommImage> commentItemImages = new ArrayList<>();

        public int commentTriggerType;
        public int commentEntityType;
    }


}
