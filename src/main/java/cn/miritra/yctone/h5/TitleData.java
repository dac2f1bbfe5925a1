/*
 * Payload of the mdfTitle action, handed to the listener: a title and its icon actions.
 */
package cn.miritra.yctone.h5;

import java.util.List;

public class TitleData {
    public Title title;
    public List<H5Action> icons;
}
