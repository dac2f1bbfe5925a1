package cn.miritra.yctone.view.vlayout.layout;

import cn.miritra.yctone.view.vlayout.LayoutHelper;

/**
 * Rows one under the other, full width.
 */
public class LinearLayoutHelper extends LayoutHelper {
}
