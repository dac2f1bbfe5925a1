/*
 * Payload for playVideo and scan: videoUrl for playback, type selecting the scan mode.
 */
package cn.miritra.yctone.h5;

public class CommData {
    public String videoUrl;
    public String type;
}
