/*
 * Declares one encode operation that turns a string into a ZXing BitMatrix for a barcode format
 * and hint map, and may throw WriterException.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.Map;

public interface BarcodeEncoder {
    com.google.zxing.common.BitMatrix encode(String str, BarcodeFormat barcodeFormat, Map map) throws WriterException;
}
