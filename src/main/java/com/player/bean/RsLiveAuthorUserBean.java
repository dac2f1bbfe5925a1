/*
 * Host user data: user id, live room id, supplier id, display name and avatar.
 */
package com.player.bean;

/**
 * 主播用户信息
 */
public class RsLiveAuthorUserBean {
    public String liveAuthorUserId;
    public String liveRoomId;
    public String supplierId;
    public String liveShowStarName;
    public String liveShowStarAvatar;
    public String https;
}
