package easeui;

/**
 * Chat constants; the app's cn.miritra.yctone.ease.Constant extends it with its own keys.
 */
public class EaseConstant {
}
