/*
 * An object whose toString returns null instead of a string.
 */
package barcode;

public final class NullStringObject {
    @Override // java.lang.Object
    public final String toString() {
        return null;
    }
}
