package compress.bits;

import com.google.zxing.common.BitArray;

/**
 * One link in an encoder's chain of output: each run points back at the run before it, and writes
 * its own bits when the chain is written out. ROOT starts every chain and writes nothing.
 */
public abstract class Run {
    public static final Run ROOT = new BitField(null, 0, 0);

    public final Run parent;

    Run(Run parent) {
        this.parent = parent;
    }

    public abstract void write(BitArray writer, byte[] buffer);
}
