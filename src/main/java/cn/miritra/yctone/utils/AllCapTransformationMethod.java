package cn.miritra.yctone.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed letters as capitals (car plate, engine and chassis numbers). The text itself keeps
 * what was typed.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
    private final char[] lower = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private final char[] upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private final boolean allUpper;

    public AllCapTransformationMethod(boolean allUpper) {
        this.allUpper = allUpper;
    }

    @Override
    protected char[] getOriginal() {
        return allUpper ? lower : upper;
    }

    @Override
    protected char[] getReplacement() {
        return allUpper ? upper : lower;
    }
}
