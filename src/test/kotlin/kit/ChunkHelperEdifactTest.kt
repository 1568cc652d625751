package kit

import app.payment.platform.DecodeBuffer
import app.support.ChunkHelper
import com.google.zxing.datamatrix.encoder.HighLevelEncoder
import org.junit.Assert.assertEquals
import org.junit.Test

class ChunkHelperEdifactTest {

    /** The codewords after the ASCII mode latched to EDIFACT (240) at position 0. */
    private fun edifact(message: String): String {
        val buffer = DecodeBuffer(message)
        buffer.writeCodeword(240.toChar())
        ChunkHelper().encode(buffer)
        return buffer.codewords.toString()
    }

    /** zxing's own EDIFACT example: groups of four 6-bit values, then the unlatch value 31. */
    @Test
    fun edifactRunEncodesAsZxingDoes() {
        val message = ".A.C1.3.DATA.123DATA.123DATA"
        val expected = HighLevelEncoder.encodeHighLevel(message)
        assertEquals(expected, edifact(message))
    }
}
