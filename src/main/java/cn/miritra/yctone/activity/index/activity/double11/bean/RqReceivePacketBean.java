/*
 * Result of the receive-packet request; the red envelope dialog reads packetInformation.pkt_fee to
 * show the amount received.
 */
package cn.miritra.yctone.activity.index.activity.double11.bean;

public class RqReceivePacketBean {

    public String state;
    public String code;
    public String msg;
    public PacketInformationBean packetInformation;

    public class PacketInformationBean {
        public Double pkt_fee;
        public String pkt_id;
    }
}
