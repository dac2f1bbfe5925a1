package cn.miritra.yctone.receiver.netstate;

/**
 * Network helpers of the net-state receiver. netType is the kind of connection a
 * NetChangeObserver hears about in onConnect.
 */
public class NetWorkUtil {

    public enum netType {
        wifi, CMNET, CMWAP, noneNet
    }
}
