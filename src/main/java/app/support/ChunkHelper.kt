/*
 * Packs characters from a DecodeBuffer into codewords, and separately builds a value in zza chosen
 * by the mutable kind field. encode maps each character to a 6-bit value and flushes every four
 * values through decodeGroup as three characters. It stops when input runs out or q_2.u no longer
 * answers 4, then pads the leftover with a marker and either writes it, skips it or rewinds pos
 * over it. On every path past the loop, the finally block resets newEncoding to 0. addHash and
 * addFlag fold values into kind, which changes what zza returns.
 */
package app.support

import app.payment.platform.DecodeBuffer
import app.payment.platform.BufferCodec
import com.google.android.material.shape.ShapePath
import com.google.android.play.core.assetpacks.e0_2
import com.google.android.play.core.assetpacks.BackgroundThreadFactory
import com.google.android.play.core.internal.ValueProvider
import component.Component
import kotlin.jvm.internal.q_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class ChunkHelper : SupportComponent, Component, ValueProvider<Any>, BufferCodec {

    override fun encode(buffer: DecodeBuffer) {
        val sb = StringBuilder()
        while (buffer.hasMoreCharacters()) {
            val c = buffer.currentChar().toChar()
            if (c in ' '..'?') { // within (32..63)
                sb.append(c)
            } else if (c >= '@' && c <= '^') { // within (64..94), shifted down by 64
                sb.append((c.code - 64).toChar())
            } else {
                q_2.l(c)
                throw NullPointerException()
            }

            buffer.pos++

            if (sb.length >= 4) {
                // Four 6-bit values yield exactly three output characters. sb is cleared after
                // each flush, so it never holds more than three values between flushes.
                buffer.writeCodewords(decodeGroup(sb))
                sb.delete(0, 4)

                // After each flush q_2.u is asked about the message from pos onward. Any answer
                // other than 4 sets newEncoding to 0 and leaves the loop with sb empty.
                val visual = q_2.u(buffer.message, buffer.pos, 4)
                if (visual != 4) {
                    buffer.newEncoding = 0
                    break
                }
            }
        }

        // After the loop sb holds at most three values, so with this marker count ranges from 1
        // (marker only) to 4 (three leftovers plus the marker).
        sb.append('\u001f')
        try {
            val count = sb.length
            if (count != 0) {
                if (count == 1) { // single character in the last group
                    // With only the marker left, the symbol is resized if the remaining characters
                    // do not fit. If they then fit in at most two codewords, the method returns
                    // without writing anything, and finally still resets newEncoding.
                    buffer.updateSymbolInfo()
                    var bytesLeft = buffer.symbolInfo.dataCapacity - buffer.codewordCount()
                    val minimumCount = buffer.remainingCharacters()
                    if (minimumCount > bytesLeft) {
                        buffer.updateSymbolInfo(buffer.codewordCount() + 1)
                        bytesLeft = buffer.symbolInfo.dataCapacity - buffer.codewordCount() // calc again
                    }
                    if (minimumCount <= bytesLeft && bytesLeft <= 2) {
                        return
                    }
                }

                if (count > 4) {
                    throw IllegalStateException("Count must not exceed 4")
                }
                val endsInC = count - 1 // exclude the end marker
                // The group has one output character per leftover plus one, capped at three. One
                // leftover gives two characters, and two or three leftovers give three.
                val latchC40 = decodeGroup(sb)

                var latchBack = false
                // A rewind is chosen only when input is exhausted and at most two characters are
                // left over. It is cancelled if, after sizing the symbol for those characters, at
                // least three codewords of capacity remain; the symbol is then sized for the whole
                // group, which gets written.
                if (!buffer.hasMoreCharacters() && endsInC <= 2) {
                    latchBack = true
                }

                if (endsInC <= 2) {

                    buffer.updateSymbolInfo(buffer.codewordCount() + endsInC)
                    if (buffer.symbolInfo.dataCapacity - buffer.codewordCount() >= 3) {

                        buffer.updateSymbolInfo(buffer.codewordCount() + latchC40.length)
                        latchBack = false
                    }
                }

                // Rewinding clears symbolInfo and moves pos back over the leftover characters, so
                // they are read again rather than written in this group.
                if (latchBack) {
                    buffer.symbolInfo = null
                    buffer.pos -= endsInC
                } else {
                    buffer.writeCodewords(latchC40)
                }
            }
        } finally {
            buffer.newEncoding = 0 // return to the default mode
        }
    }

    // Selects the value built in zza and accumulates hash codes.
    var kind = 1

    constructor() {
        kind = 1
    }

    constructor(i: Int) {
        kind = i
    }

    companion object {
        /**
         * Shared mutable slot that stays null until some caller assigns it.
         */
        @JvmField
        var instance: ChunkHelper? = null

        // Packs up to four 6-bit values into up to three 8-bit characters.
        @JvmStatic
        fun decodeGroup(sb: CharSequence): String {
            val len = sb.length

            if (len == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }

            val c1 = sb[0].code
            val c2 = if (len >= 2) sb[1].code else 0
            val c3 = if (len >= 3) sb[2].code else 0
            val c4 = if (len >= 4) sb[3].code else 0

            // Missing values count as 0, and the result keeps one character per input value, at
            // most three. For example, 'A' and 'B' map to 1 and 2, and with marker 31 this gives
            // v1 = 262144 + 8192 + 1984 = 272320. That yields b1 4, b2 39 and b3 192.
            val v1 = (c1 shl 18) + (c2 shl 12) + (c3 shl 6) + c4
            val b1 = (v1 shr 16 and 255).toChar()
            val b2 = (v1 shr 8 and 255).toChar()
            val b3 = (v1 and 255).toChar()

            val sb2 = StringBuilder(3)
            sb2.append(b1)
            if (len >= 2) {
                sb2.append(b2)
            }
            if (len >= 3) {
                sb2.append(b3)
            }

            return sb2.toString()
        }

    }

    /**
     * kind 3 yields e0_2(). Every other kind, including the default 1, yields a new single-thread
     * executor built with BackgroundThreadFactory.a, so each call creates a fresh executor.
     */
    override fun zza(): Any {
        return when (kind) {
            3 -> e0_2()
            else -> {
                val service: ExecutorService = Executors.newSingleThreadExecutor(BackgroundThreadFactory.a)
                java.util.Objects.requireNonNull(service)
                service
            }
        }
    }

    /**
     * Folds the value's hash into kind with the usual 31 multiplier, counting a null as 0.
     * Starting from kind 1, addFlag(true) gives 32 and a following addHash(null) gives 992.
     * Because zza reads kind, these calls also change what zza builds.
     */
    fun addHash(value: Any?): ChunkHelper {
        kind = 31 * kind + (value?.hashCode() ?: 0)
        return this
    }

    fun onTransform(transform: ShapePath, x: Float, y: Float) {
        throw NullPointerException()
    }

    /**
     * true counts as 1 and false as 0 in the same fold as addHash.
     */
    fun addFlag(flag: Boolean): ChunkHelper {
        kind = 31 * kind + (if (flag) 1 else 0)
        return this
    }
}
