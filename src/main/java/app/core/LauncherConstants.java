/*
 * Shared pool of boxed numbers, points, a Lottie ScaleXY, a color filter and an empty Integer
 * array, all fixed when the interface is first initialized. Each PointF, ScaleXY and ColorFilter
 * field holds one instance reused by every reader, so a change made to one through any reader is
 * seen by all others.
 */
package app.core;

import android.graphics.ColorFilter;
import android.graphics.PointF;

import com.airbnb.lottie.value.ScaleXY;

public interface LauncherConstants {
    Integer STATE_ONE = 1;
    Integer STATE_TWO = 2;

    static Integer initStateThree() {
        return 3;
    }
    /**
     * Set by calling initStateThree during interface initialization, which gives 3.
     */
    Integer  STATE_THREE = initStateThree();
    Integer  STATE_FOUR = 4;
    PointF ORIGIN_POINT = new PointF();
    PointF ANCHOR_POINT = new PointF();
    Float RADIUS_SMALL = 15f;
    Float RADIUS_LARGE = 16f;

    PointF CENTER_POINT = new PointF();
    PointF OFFSET_POINT = new PointF();
    Float ZERO_VALUE = 0f;

    PointF TOUCH_POINT = new PointF();
    ScaleXY HOLDER = new ScaleXY();
    Float SCALE_DEFAULT = 1f;
    /**
     * DEFAULT_A and DEFAULT_B both refer to the same boxed 0f as ZERO_VALUE.
     */
    Float DEFAULT_A = ZERO_VALUE;
    Float DEFAULT_B = DEFAULT_A;
    Float FACTOR_TWO = 2f;
    Float FACTOR_THREE = 3f;
    Float FACTOR_FOUR = 4f;
    Float FACTOR_FIVE = 5f;
    Float FACTOR_SIX = 6f;
    Float FACTOR_SEVEN = 7f;
    Float FACTOR_EIGHT = 8f;
    Float FACTOR_NINE = 9f;
    Float FACTOR_TEN = 10f;
    Float FACTOR_ELEVEN = 11f;
    Float FACTOR_TWELVE = 12f;
    Float FACTOR_TWELVE_ONE = 12.1f;
    Float FACTOR_THIRTEEN = 13f;
    Float FACTOR_FOURTEEN = 14f;
    ColorFilter COLOR_FILTER = new ColorFilter();
    Integer[] EMPTY_INTEGERS = new Integer[0];

}
