package cn.miritra.yctone.activity.comm;

/**
 * Opens a BaseFmt inside CommonActivity; same calls as JumpUtil (jumpToFragment with a title or
 * with the fragment's arguments).
 */
public class CommFragmentJumpUtil extends JumpUtil {
}
