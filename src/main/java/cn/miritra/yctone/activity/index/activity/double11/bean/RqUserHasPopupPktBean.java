/*
 * Result of the popup-packet check; the dialog uses pktConfig's two picture paths as image
 * addresses and sends config_key when claiming.
 */
package cn.miritra.yctone.activity.index.activity.double11.bean;

public class RqUserHasPopupPktBean {
    public String state;
    public String code;
    public String msg;
    public PktConfigBean pktConfig;

    public class PktConfigBean {
        public String receive_pkt_picture;
        public String picture_background;
        public String config_key;
    }
}
