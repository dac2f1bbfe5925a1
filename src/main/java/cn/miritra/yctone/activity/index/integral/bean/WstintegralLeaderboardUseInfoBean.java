/*
 * One ranked user on the leaderboard: id, avatar, nickname, points, rank text, area name, user
 * type and a carried index.
 */
package cn.miritra.yctone.activity.index.integral.bean;

public class WstintegralLeaderboardUseInfoBean {

    public int userId;
    public String avator;//	头像
    public String nikeName;//	string	用户昵称
    public int point;//	int	积分
    public String rankCT = null;//	排名
    public String areName;//区域名称(市级)
    public int userType;//用户类型
    public int indexCT;//这个得上个页面带到下来

    /**
     * Prefixes rankCT with "", so a null rank is stored as the string "null" rather than null.
     */
    public WstintegralLeaderboardUseInfoBean(String avator, String nikeName, int point, String rankCT) {
        this.avator = avator;
        this.nikeName = nikeName;
        this.point = point;
        this.rankCT = "" + rankCT;
    }

    /**
     * Leaves rankCT at its null initial value.
     */
    public WstintegralLeaderboardUseInfoBean(String avator, String nikeName, int point) {
        this.avator = avator;
        this.nikeName = nikeName;
        this.point = point;
    }
}
