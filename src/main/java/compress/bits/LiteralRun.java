/*
 * A Run standing for length bytes of the source buffer starting at offset, written as raw 8-bit
 * values after a length header.
 */
package compress.bits;

import com.google.zxing.common.BitArray;

public final class LiteralRun extends Run {
    public final short offset;
    public final short length;

    public LiteralRun(Run parent, int offset, int length) {
        super(parent);
        this.offset = (short) offset;
        this.length = (short) length;
    }

    @Override
    public void write(BitArray writer, byte[] buffer) {
        for (int i = 0; i < length; i++) {
            // A run of up to 62 bytes gets a 5-bit 31 and a 5-bit count at byte 0 and again at
            // byte 31, so 40 bytes write 31 and then 9. A longer run gets a single 16-bit count of
            // length-31.
            if (i == 0 || (i == 31 && length <= 62)) {
                writer.appendBits(31, 5);  // <31> first
                if (length > 62) {
                    writer.appendBits(length - 31, 16);
                } else if (i == 0) {
                    writer.appendBits(Math.min(length, 31), 5);
                } else {
                    writer.appendBits(length - 31, 5);
                }
            }

            writer.appendBits(buffer[offset + i], 8);
        }
    }

    @Override
    public String toString() {
        return "<" + offset + "::" + (offset + length - 1) + ">";
    }
}
