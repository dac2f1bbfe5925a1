package cn.miritra.yctone.activity.comm;

public class CommFragmentJumpUtil {
}
