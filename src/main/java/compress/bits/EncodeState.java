/*
 * Immutable step in a cost-driven search for a short bit encoding of a byte buffer. A state tracks
 * its mode, the literal bytes still pending, the total bits spent and its newest Run, whose parent
 * chain leads back to Run.ROOT. Each method returns a new state and leaves this one unchanged.
 */
package compress.bits;

public final class EncodeState {
    public static final EncodeState EMPTY = new EncodeState(Run.ROOT, 0, 0, 0);

    public final Run parent;
    public final int mode;
    public final int byteCount;
    public final int bitCount;

    public EncodeState(Run parent, int mode, int byteCount, int bitCount) {
        this.parent = parent;
        this.mode = mode;
        this.byteCount = byteCount;
        this.bitCount = bitCount;
    }

    public EncodeState advance(int offset) {
        int bitCount = this.bitCount;
        Run runs = this.parent;
        int mode = this.mode;

        if (mode == 4 || mode == 2) {
            // Each entry packs the bit width in its upper 16 bits and the code in its lower 16
            // bits.
            final int transition = EncodeTables.transitionCosts[mode][0];
            final int transitionBits = transition >> 16;
            runs = new BitField(runs, transition & 0xFFFF, transitionBits);
            bitCount += transitionBits;
            mode = 0;
        }

        // Charges each byte its share of the LiteralRun header: 18 bits for the first and the 32nd
        // byte (each starts a 10-bit header), 9 for the 63rd (two 10-bit headers become one 21-bit
        // header) and 8 otherwise.
        bitCount += byteCount == 0 || byteCount == 31 ? 18 : (byteCount == 62 ? 9 : 8);
        final EncodeState state = new EncodeState(runs, mode, byteCount + 1, bitCount);
        // At 2078 bytes the run is closed, and offset+1 makes it end just after the current byte.
        return state.byteCount == 2078 ? state.flushLiterals(offset + 1) : state;
    }

    public EncodeState flushLiterals(int offset) {
        if (byteCount == 0) return this;
        final LiteralRun run = new LiteralRun(parent, offset - byteCount, byteCount);
        return new EncodeState(run, mode, 0, bitCount);
    }

    public boolean costsNoMoreThan(EncodeState state) {
        int cost = bitCount + (EncodeTables.transitionCosts[mode][state.mode] >> 16);
        // When the other state has pending bytes and this one has none or more of them, 10 bits
        // are added for a literal header that this state may still have to pay.
        if (state.byteCount > 0 && (byteCount == 0 || byteCount > state.byteCount)) {
            cost += 10;
        }

        return cost <= state.bitCount;
    }

    public EncodeState withModeChange(int mode, int value) {
        int bitCount = this.bitCount;
        Run parent = this.parent;

        if (mode != this.mode) {
            final int transition = EncodeTables.transitionCosts[this.mode][mode];
            final int transitionBits = transition >> 16;
            parent = new BitField(parent, transition & 0xFFFF, transitionBits);
            bitCount += transitionBits;
        }

        final int valueBits = mode == 2 ? 4 : 5;
        parent = new BitField(parent, value, valueBits);
        return new EncodeState(parent, mode, 0, bitCount + valueBits);
    }

    public EncodeState withDistance(int distanceMode, int distanceValue) {
        Run parent = this.parent;
        final int valueBits = mode == 2 ? 4 : 5;
        parent = new BitField(parent, EncodeTables.distanceCosts[mode][distanceMode], valueBits);
        parent = new BitField(parent, distanceValue, 5);
        return new EncodeState(parent, mode, 0, bitCount + valueBits + 5);
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", EncodeTables.modeNames[mode], bitCount, byteCount);
    }
}
