/*
 * Maps CR, '*', '>', space, digits and capital letters to values 0 to 39. Every third value
 * triggers writeTriplet and a mode-3 check. handleEnd then settles what is left over.
 */
package app.payment.platform

import kotlin.jvm.internal.q_2

class X12Encoder : C40Codec() {
    override fun encode(buffer: DecodeBuffer) {
        val sb = StringBuilder()
        while (buffer.hasMoreCharacters()) {
            val c = buffer.currentChar()
            buffer.pos++
            encodeChar(c, sb)
            val count = sb.length
            if (count % 3 == 0) {
                writeTriplet(buffer, sb)
                if (q_2.u(buffer.message, buffer.pos, encodingMode()) != encodingMode()) {
                    buffer.newEncoding = 0
                    break
                }
            }
        }
        handleEnd(buffer, sb)
    }

    override fun encodeChar(c: Char, sb: StringBuilder): Int {
        when (c) {
            '\r' -> sb.append('\u0000')
            '*' -> sb.append('\u0001')
            '>' -> sb.append('\u0002')
            ' ' -> sb.append('\u0003')
            in '0'..'9' -> sb.append((c.code - 48 + 4).toChar())
            in 'A'..'Z' -> sb.append((c.code - 65 + 14).toChar())
            else -> {
                q_2.l(c)
            }
        }

        return 1
    }

    override fun handleEnd(buffer: DecodeBuffer, sb: StringBuilder) {
        buffer.updateSymbolInfo()
        val available = buffer.symbolInfo.dataCapacity - buffer.codewordCount()
        val count = sb.length
        // Values still held in sb are one per character, so pos moves back by that many and those
        // characters are read again.
        buffer.pos -= count
        // Example: with 1 character remaining and 1 codeword free, 254 is not written; with 0
        // remaining and 3 free, it is.
        if (buffer.remainingCharacters() > 1 || available > 1 || buffer.remainingCharacters() != available) {
            buffer.writeCodeword(254.toChar())
        }
        if (buffer.newEncoding < 0) {
            buffer.newEncoding = 0
        }
    }

    override fun encodingMode() = 3
}
