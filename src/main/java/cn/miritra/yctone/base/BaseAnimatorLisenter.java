package cn.miritra.yctone.base;

/**
 * Animator listener with empty methods; the other spelling of {@link BaseAnimatorLister}.
 */
public class BaseAnimatorLisenter extends BaseAnimatorLister {
}
