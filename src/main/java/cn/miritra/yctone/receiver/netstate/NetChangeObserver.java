package cn.miritra.yctone.receiver.netstate;

/**
 *  Description :网络回调
 */
public class NetChangeObserver {

    /**
     * 网络连接连接函数
     */
    public void onConnect(NetWorkUtil.netType type) {
    }

    /**
     * 网络连接断开
     */
    public void onDisConnect() {
    }
}
