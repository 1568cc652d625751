/*
 * Chooses a ZXing writer from the barcode format and hands the encoding to it. Every call builds a
 * fresh writer, so calls share no state. A format without a case raises IllegalArgumentException
 * with the format name at the end of its message, for example "No encoder available for format
 * MAXICODE".
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;

import java.util.Map;

public final class BarcodeEncoderRouter implements BarcodeEncoder {
    @Override
    public final com.google.zxing.common.BitMatrix encode(String contents, BarcodeFormat format, Map hints) throws WriterException {
        // encoder is set by exactly one case, or the default case throws before it is used.
        com.google.zxing.Writer encoder;
        // A null format throws NullPointerException at this enum switch before the default branch
        // is reached.
        switch (format) {
            case PDF_417:
                encoder = new com.google.zxing.pdf417.PDF417Writer();
                break;
            case QR_CODE:
                encoder = new com.google.zxing.qrcode.QRCodeWriter();
                break;
            case AZTEC:
                encoder = new com.google.zxing.aztec.AztecWriter();
                break;
            case CODABAR:
                encoder = new com.google.zxing.oned.CodaBarWriter();
                break;
            case CODE_39:
                encoder = new com.google.zxing.oned.Code39Writer();
                break;
            case CODE_93:
                encoder = new Code93Writer();
                break;
            case CODE_128:
                encoder = new Code128Writer();
                break;
            case DATA_MATRIX:
                encoder = new com.google.zxing.datamatrix.DataMatrixWriter();
                break;
            case EAN_8:
                encoder = new EAN8Writer();
                break;
            case EAN_13:
                encoder = new EAN13Writer();
                break;
            case ITF:
                encoder = new ITFWriter();
                break;
            case UPC_A:
                encoder = new UPCAWriter();
                break;
            case UPC_E:
                encoder = new UPCEWriter();
                break;
            default:
                // String.valueOf turns the enum into its name for the message.
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        // The chosen encoder gets the same contents, format and hints unchanged, and width and
        // height 0, so the matrix comes at its natural size.
        return encoder.encode(contents, format, 0, 0, hints);
    }
}
