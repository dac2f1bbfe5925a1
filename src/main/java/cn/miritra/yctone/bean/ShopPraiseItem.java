/*
 * One entry in a shop's comment list. Score and both times are typed as strings, so callers must
 * parse them before doing arithmetic or formatting dates.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ShopPraiseItem {
    public String businessCommentId;
    public String userAvatar;
    public String userNickName;
    public String serviceName;
    public String score;
    public String orderCreateTime;
    public String content;
    public String createTime;
    public List<BusinessCommentDetailsBean> businessCommentDetails;

}
