/*
 * Holds one string key that is fixed when the object is built.
 */
package app.session;

public final class KeyHolder {

    public final String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
