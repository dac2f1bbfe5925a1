/*
 * Wraps a base header and a ServerDataBean payload in one response object.
 */
package cn.miritra.yctone.bean;

public class ServerData {
    public BaseHead head;

    public ServerDataBean data;


}
