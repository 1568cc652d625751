/*
 * Declares one method, getNumber, for types that expose an int number.
 */
package encoding;

public interface HasNumber {
    int getNumber();
}
