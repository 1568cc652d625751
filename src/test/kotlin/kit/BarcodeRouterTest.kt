/*
 * Checks BarcodeEncoderRouter in two ways. It encodes text as CODE_128 and reads the one-row
 * matrix back with ZXing's Code128Reader. It also asks for MAXICODE, which the router refuses with
 * an IllegalArgumentException whose message ends in the format name.
 */
package kit

import barcode.BarcodeEncoderRouter
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Reader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BarcodeRouterTest {

    @Test
    fun code128BarsDecodeBackToTheContents() {
        val matrix = BarcodeEncoderRouter().encode("KIT-42", BarcodeFormat.CODE_128, null)
        assertEquals(1, matrix.height)
        val row = matrix.getRow(0, null)
        // quiet zone of 5 modules, then Code 128 start B: 11010010000
        val start = (5 until 16).joinToString("") { if (row[it]) "1" else "0" }
        assertEquals("11010010000", start)
        // Decoding the same row checks the data and check symbols too, not only the start pattern.
        assertEquals("KIT-42", Code128Reader().decodeRow(0, row, null).text)
    }

    @Test
    fun formatWithoutEncoderIsNamed() {
        try {
            BarcodeEncoderRouter().encode("x", BarcodeFormat.MAXICODE, null)
            // Reached only if encode returns normally; an AssertionError is not an
            // IllegalArgumentException, so it escapes the catch and fails the test.
            throw AssertionError("MAXICODE has no encoder")
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message!!.endsWith("MAXICODE"))
        }
    }
}
