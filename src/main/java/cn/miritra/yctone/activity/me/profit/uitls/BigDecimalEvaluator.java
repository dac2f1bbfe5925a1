/*
 * Interpolates between two BigDecimal values for property animations, so amounts animate without
 * float rounding.
 */
package cn.miritra.yctone.activity.me.profit.uitls;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

public class BigDecimalEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float progress, Object start, Object end) {
        // Both values must be BigDecimal; anything else fails the cast with ClassCastException.
        BigDecimal startValue = (BigDecimal) start;
        BigDecimal endValue = (BigDecimal) end;
        //result = initValue + (finalValue - initValue) * progress
        BigDecimal result = endValue.subtract(startValue);
        // progress goes through its string form, so 0.5f becomes exactly 0.5: start 10, end 20
        // gives (20 - 10) × 0.5 + 10 = 15.0.
        BigDecimal bigDecimal = new BigDecimal(progress + "");
        BigDecimal multiplyResult = result.multiply(bigDecimal);
        return multiplyResult.add(startValue);
    }
}
