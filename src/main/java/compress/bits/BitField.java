/*
 * One fixed-width bit field that write() appends to a BitArray.
 */
package compress.bits;

import com.google.zxing.common.BitArray;

public final class BitField extends Run {
    public final short value;
    public final short bitCount;

    public BitField(Run parent, int value, int bitCount) {
        super(parent);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public String toString() {
        // Setting bit bitCount makes toBinaryString() print exactly bitCount+1 digits, and
        // substring(1) drops the leading 1. For example, value 5 with bitCount 4 gives 10101,
        // shown as <0101>.
        return "<" + Integer.toBinaryString(value & ((1 << bitCount) - 1) | (1 << bitCount) | (1 << bitCount)).substring(1) + ">";
    }

    @Override
    public void write(BitArray writer, byte[] buffer) {
        writer.appendBits(value, bitCount);
    }
}
