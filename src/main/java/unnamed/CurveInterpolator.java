/*
 * Maps animation progress through a two-part exponential curve, so input 0 gives 0 and input 1
 * gives about 1. NORMALIZE divides by the curve's value at 1, about 0.99942. OFFSET, which is left
 * only by float rounding, is added to positive outputs.
 */
package unnamed;

import android.view.animation.Interpolator;

// 基于指数函数曲线的插值器
public class CurveInterpolator implements Interpolator {

    private static final float SCALE = 8.0f;

    // 归一化系数与偏移量
    private static final float NORMALIZE = 1.0f / computeCurve(1.0f);
    private static final float OFFSET = 1.0f - NORMALIZE * computeCurve(1.0f);

    // 以 input * SCALE = 1 为分界的分段函数
    private static float computeCurve(float input) {
        float scaledInput = input * SCALE;
        // Both branches give about 0.36788 at scaled input 1, so the curve does not jump at the
        // split.
        if (scaledInput < 1.0f) {
            // 分界点左侧
            return scaledInput - (1.0f - (float) Math.exp(-scaledInput));
        } else {
            // 分界点右侧
            return (1.0f - (float) Math.exp(1.0f - scaledInput)) * 0.63212055f + 0.36787945f;
        }
    }

    // 插值函数, 曲线函数, 就是 y = f(x)
    @Override
    public float getInterpolation(float input) {
        float curve = NORMALIZE * computeCurve(input);
        if (curve > 0.0f) {
            curve += OFFSET;
        }
        return curve;
    }

}
