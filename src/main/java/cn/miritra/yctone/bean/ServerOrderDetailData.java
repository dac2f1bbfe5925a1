/*
 * Service order detail: status fields, the fee, score, address, the ordered services and two lists
 * of user comments, plus a filter over the comment contents by score.
 */
package cn.miritra.yctone.bean;

import java.util.ArrayList;
import java.util.List;

public class ServerOrderDetailData {

    public String sorderId;
    public String status;
    public String storeStatusType;
    public String orderNumber;
    public double serveFee;

    public int score;
    public long createTime;
    public String serveTime;
    public String statusType;

    public List<SorderService> sorderServices;
    public SorderAddress sorderAddress;
    public List<SorderUserCommentContent> sorderUserCommentDetails;
    public List<SorderUserCommentContent> sorderUserCommentContents;

    /**
     * Returns a new list, in original order, of the comment contents for which
     * string.equals(score) holds. The list is empty when sorderUserCommentContents is null. The
     * argument must not be null, because it is the receiver of equals. Example: "5" keeps only the
     * contents scored "5".
     */
    public List<SorderUserCommentContent> getSorderUserCommentContents(String string) {
        List<SorderUserCommentContent> sorderUserCommentContentList = new ArrayList<>();
        if (this.sorderUserCommentContents == null) {
            return sorderUserCommentContentList;
        }
        for (SorderUserCommentContent sorderUserCommentContent : this.sorderUserCommentContents) {
            if (string.equals(sorderUserCommentContent.score)) {
                sorderUserCommentContentList.add(sorderUserCommentContent);
            }
        }
        return sorderUserCommentContentList;
    }
}
