package money

import app.payment.platform.DecodeBuffer
import app.payment.platform.PlatformHub
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import org.junit.Assert.assertEquals
import org.junit.Test

class PlatformHubDataMatrixTest {

    /** The codewords after zxing's ASCII mode latched to Base256 (231) at position 0. */
    private fun base256(message: String): String {
        val buffer = DecodeBuffer(message)
        buffer.writeCodeword(231.toChar())
        PlatformHub().encode(buffer)
        return buffer.codewords.toString()
    }

    @Test
    fun dataFillingTheSymbolKeepsALengthOfZeroAsZxingDoes() {
        val message = "\u00ABäöüé\u00BB"
        assertEquals(HighLevelEncoder.encodeHighLevel(message), base256(message))
    }

    @Test
    fun dataLeavingRoomWritesItsLengthAsZxingDoes() {
        // Latch, length and 7 data codewords leave room in the smallest symbol that holds them
        // (8x32: 10), so the length 7 is written; zxing pads after.
        val message = "\u00ABäöüéà\u00BB"
        val codewords = base256(message)
        assertEquals(9, codewords.length)
        assertEquals(HighLevelEncoder.encodeHighLevel(message).substring(0, 9), codewords)
    }
}
