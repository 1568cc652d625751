/*
 * Checks that the bit count EncodeState keeps matches what its runs really write. A state reaches
 * its runs through parent links, newest first. The written helper walks that chain, inserting each
 * run at the front so they end up oldest first, then replays every run into one BitArray against
 * the source bytes.
 */
package kit

import com.google.zxing.common.BitArray
import compress.bits.EncodeState
import compress.bits.Run
import org.junit.Assert.assertEquals
import org.junit.Test

class BitRunsTest {

    private fun written(state: EncodeState, text: ByteArray): BitArray {
        val runs = ArrayList<Run>()
        var run: Run? = state.parent
        while (run != null) {
            runs.add(0, run)
            run = run.parent
        }
        val bits = BitArray()
        runs.forEach { it.write(bits, text) }
        return bits
    }

    private fun BitArray.text() = (0 until size).joinToString("") { if (get(it)) "1" else "0" }

    @Test
    fun digitValueThenLiteralWritesTheBitsItCounts() {
        val text = "K".toByteArray()
        val state = EncodeState.EMPTY.withModeChange(2, 3).advance(0).flushLiterals(1)
        // latch to DIGIT (30 in 5), value 3 in 4, back to UPPER (14 in 4), <31> <1> then 'K'
        assertEquals("11110" + "0011" + "1110" + "11111" + "00001" + "01001011", written(state, text).text())
        // 5 + 4 + 4 + 5 + 5 + 8 = 31, the length of the expected bit string above.
        assertEquals(31, state.bitCount)
    }

    @Test
    fun fortyLiteralsCountWhatTheSecondHeaderWrites() {
        val text = ByteArray(40) { it.toByte() }
        var state = EncodeState.EMPTY
        for (i in text.indices) state = state.advance(i)
        state = state.flushLiterals(text.size)
        val bits = written(state, text)
        // Two 10-bit headers and 40 bytes: 10 + 31*8 + 10 + 9*8 = 340.
        assertEquals(340, bits.size)
        assertEquals(bits.size, state.bitCount)
        // the second header <31><9> sits before byte 31
        assertEquals("11111" + "01001", (10 + 31 * 8 until 10 + 31 * 8 + 10).joinToString("") { if (bits[it]) "1" else "0" })
    }
}
