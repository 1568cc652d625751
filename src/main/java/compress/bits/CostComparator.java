/*
 * Orders EncodeState objects by ascending bitCount, so the cheapest state sorts first.
 */
package compress.bits;

import java.util.Comparator;

public final class CostComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        EncodeState s1 = (EncodeState) o1;
        EncodeState s2 = (EncodeState) o2;
        return s1.bitCount - s2.bitCount;
    }
}
