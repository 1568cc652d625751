package app.payment.platform

/**
 * The triplet-packing DataMatrix modes (C40's family, of which X12 is one): each character maps to
 * one or more values below 40 ([encodeChar]), and every three values are packed into two
 * codewords ([writeTriplet]).
 */
abstract class C40Codec : BufferCodec {

    /** Appends the values for [c] to [sb] and returns how many it appended. */
    abstract fun encodeChar(c: Char, sb: StringBuilder): Int

    /** Writes whatever is left in [sb] once the input ends or the mode changes. */
    abstract fun handleEnd(buffer: DecodeBuffer, sb: StringBuilder)

    /** The mode number that the look-ahead must keep choosing for this mode to continue. */
    abstract fun encodingMode(): Int

    /**
     * Packs the first three values of [sb] as 1600 * v1 + 40 * v2 + v3 + 1 into two codewords, high
     * byte first, and removes them from [sb].
     */
    fun writeTriplet(buffer: DecodeBuffer, sb: StringBuilder) {
        val v = 1600 * sb[0].code + 40 * sb[1].code + sb[2].code + 1
        buffer.writeCodewords(String(charArrayOf((v / 256).toChar(), (v % 256).toChar())))
        sb.delete(0, 3)
    }
}
