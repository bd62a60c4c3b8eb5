package unnamed;

public class MathUtils {
    /**
     * Moves from base by amount times the span from start to stop. With base equal to start this
     * is the linear interpolation: start at amount 0, stop at amount 1.
     */
    public static float lerp(float stop, float start, float amount, float base) {
        return base + (stop - start) * amount;
    }
}
