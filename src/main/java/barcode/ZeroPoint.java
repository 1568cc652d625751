/*
 * A value type for the point (0.0, 0.0). Every ZeroPoint equals every other, all of them share one
 * hash code, and toString gives "(0.0,0.0)".
 */
package barcode;

public class ZeroPoint {
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ZeroPoint) {
            ((ZeroPoint) obj).getClass();
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is built the way a two-float point would hash both coordinates, so it is the
        // same constant for every instance.
        return Float.floatToIntBits(0.0f) + (Float.floatToIntBits(0.0f) * 31);
    }

    @Override
    public final String toString() {
        return "(" + 0.0f + "," + 0.0f + ")";
    }
}
