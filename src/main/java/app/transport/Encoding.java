/*
 * Wraps an encoding name as a value object: equality, hashing and the printed form all depend only
 * on the name.
 */
package app.transport;

import androidx.appcompat.widget.h_2;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Encoding) {
            return this.name.equals(((Encoding) obj).name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, so this stays consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return h_2.f(android.support.v4.media.StringConcat.g("Encoding{name=\""), this.name, "\"}");
    }
}
