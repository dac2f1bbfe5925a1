/*
 * Holds a user id, user type, page and limit, all as strings.
 */
package cn.miritra.yctone.bean;

//{
//
//         "userId": "2",
//         "limit": "10",
//         "userType": "1",
//         "page": "1"
//        点赞排行
public class ZYPraseUrlData {

    public String userId;
    public String limit;
    public String userType;
    public String page;
}
