/*
 * Decodes Base64 text, gunzips the result when it starts with a gzip header, and returns it as
 * UTF-8 text; it also maps each character of a string to a byte through a substitution built from
 * two shared tables. Both operations are reached through the Decoder held in the companion object.
 * Decoding runs in three stages: ASCII bytes are decoded into an oversized buffer and trimmed, the
 * trimmed bytes are inflated when possible, and whichever bytes survive become the string.
 */
package app.codec

import base64.Base64Tables
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.LinkedHashMap
import java.util.zip.GZIPInputStream

class ContentCipher {

    companion object {
        @JvmField
        val decoder: Decoder = Decoder()
        /**
         * Target bytes of the substitution in mapCryptString, read in order at indices 0 to 64.
         */
        @JvmField
        val keyTable: ByteArray = byteArrayOf()
        /**
         * Source bytes of the substitution; indices 0 to 64 become the map keys.
         */
        @JvmField
        val valueTable: ByteArray = byteArrayOf()
    }

    class Decoder() {

        /**
         * Blank input returns an empty string at once. Fewer than four bytes, or too small a
         * buffer, raises IllegalArgumentException, and a rejected character raises IOException,
         * while gzip errors are absorbed.
         */
        fun decodeGzipBase64(origin: String): String {
            if (origin.isBlank()) {
                return ""
            }

            val src = try {
                origin.toByteArray(charset("US-ASCII"))
            } catch (e: UnsupportedEncodingException) {
                origin.toByteArray()
            }

            var src2: ByteArray? = null
            require(0 + src.size <= src.size) {
                String.format(
                    "Source array with length %d cannot have offset of %d and process %d bytes.",
                    src.size,
                    0,
                    src.size
                )
            }
            val dest: ByteArray?

            if (src.size != 0) {
                if (src.size < 4) {
                    throw IllegalArgumentException("Base64-encoded string must have at least four characters, but length specified was ${src.size}")
                }

                val DECODABET = Base64Tables.DECODABET
                // Four characters decode to at most three bytes, so 8 characters give a 6-byte
                // buffer; the real length ends up in outIndex.
                val outBuff = ByteArray((src.size * 3) / 4)
                val b4 = ByteArray(4)
                var article = 0
                var encodedIndex = 0
                var outIndex = 0
                var byteIndex = 1
                val bytes = src


                // Table values below -5 abort, values from -5 to -2 are skipped without filling
                // b4, and -1 or above are collected.
                while (article < src.size) {
                    val backwardsDecodabet = DECODABET[bytes[article].toInt() and 255]
                    if (backwardsDecodabet < -5) {
                        throw IOException(
                            String.format(
                                "Bad Base64 input character decimal %d in array position %d",
                                255 and bytes[article].toInt(),
                                article
                            )
                        )
                    }
                    if (backwardsDecodabet >= -1) {
                        b4[encodedIndex++] = bytes[article]
                        // A full quantum of four characters decodes to up to three bytes.
                        if (encodedIndex > 3) {
                            require(!(outIndex < 0 || outIndex + 2 >= outBuff.size)) {
                                String.format(
                                    "Destination array with length %d cannot have offset of %d and still store three bytes.",
                                    outBuff.size,
                                    outIndex
                                )
                            }
                            val sbiDecode = Base64Tables.DECODABET

                            // 61 is '=': padding in the third slot yields one byte, padding in the
                            // fourth slot two, and otherwise three. byteIndex counts the bytes
                            // written and is reset to 1 after each character. Example: 8
                            // characters ending in one '=' write 3 and then 2 bytes, so outIndex
                            // is 5.
                            if (b4[2].toInt() == 61) {
                                outBuff[outIndex] =
                                    ((((255 and sbiDecode[b4[0].toInt()].toInt()) shl 18) or ((255 and sbiDecode[b4[1].toInt()].toInt()) shl 12)) ushr 16).toByte()
                            } else if (b4[3].toInt() == 61) {
                                outBuff[outIndex] =
                                    (((((255 and sbiDecode[b4[0].toInt()].toInt()) shl 18) or ((255 and sbiDecode[b4[1].toInt()].toInt()) shl 12) or ((255 and sbiDecode[b4[2].toInt()].toInt()) shl 6)) ushr 16)).toByte()
                                outBuff[outIndex + 1] =
                                    (((((255 and sbiDecode[b4[0].toInt()].toInt()) shl 18) or ((255 and sbiDecode[b4[1].toInt()].toInt()) shl 12) or ((255 and sbiDecode[b4[2].toInt()].toInt()) shl 6)) ushr 8) and 255).toByte()
                                byteIndex = 2
                            } else {
                                // The four six-bit values form a 24-bit group; a shift of 16 takes
                                // the top byte, a shift of 8 plus a mask the middle byte, and a
                                // mask alone the low byte.
                                outBuff[outIndex] =
                                    ((((((255 and sbiDecode[b4[0].toInt()].toInt()) shl 18) or ((255 and sbiDecode[b4[1].toInt()].toInt()) shl 12)) or ((255 and sbiDecode[b4[2].toInt()].toInt()) shl 6)) or ((255 and sbiDecode[b4[3].toInt()].toInt()) shl 0)) ushr 16).toByte()
                                outBuff[outIndex + 1] =
                                    (((((((255 and sbiDecode[b4[0].toInt()].toInt()) shl 18) or ((255 and sbiDecode[b4[1].toInt()].toInt()) shl 12)) or ((255 and sbiDecode[b4[2].toInt()].toInt()) shl 6)) or ((255 and sbiDecode[b4[3].toInt()].toInt()) shl 0)) ushr 8) and 255).toByte()
                                outBuff[outIndex + 2] =
                                    ((((((255 and sbiDecode[b4[0].toInt()].toInt()) shl 18) or ((255 and sbiDecode[b4[1].toInt()].toInt()) shl 12)) or ((255 and sbiDecode[b4[2].toInt()].toInt()) shl 6)) or ((255 and sbiDecode[b4[3].toInt()].toInt()) shl 0)) and 255).toByte()
                                byteIndex = 3
                            }
                            outIndex += byteIndex

                            // An '=' that completes a quantum ends decoding, so any characters
                            // after it are ignored.
                            if (bytes[article].toInt() == 61) {
                                break
                            }
                            encodedIndex = 0
                        }
                    }
                    article++
                    byteIndex = 1
                }

                dest = ByteArray(outIndex)
                System.arraycopy(outBuff, 0, dest, 0, outIndex)
            } else {
                dest = ByteArray(0)
            }

            // Data starting with the gzip magic number is inflated.
            val nullOut = if (dest.size < 4 || 35615 != (255 and dest[0].toInt() or ((dest[1]
                    .toInt() shl 8) and 65280))
            ) {
                // Under four bytes, or with a first pair, read low byte first, that differs from
                // the magic value, the decoded bytes are returned as they are.
                dest
            } else {
                val buffer = ByteArray(2048)
                var outStream: ByteArrayOutputStream? = null
                var byteStream: ByteArrayInputStream? = null
                var inStream: GZIPInputStream? = null
                try {
                    outStream = ByteArrayOutputStream()
                    byteStream = ByteArrayInputStream(dest)
                    inStream = GZIPInputStream(byteStream)
                    while (true) {
                        val length = inStream.read(buffer)
                        if (length < 0) {
                            break
                        } else {
                            outStream.write(buffer, 0, length)
                        }
                    }
                    // Assigned only once the stream has been read to its end, so partial output is
                    // never returned.
                    src2 = outStream.toByteArray()
                } catch (e: IOException) {
                    // The plain decoded bytes are used instead.
                    e.printStackTrace()
                } finally {
                    try {
                        outStream?.close()
                    } catch (e: Exception) {
                    }
                    try {
                        inStream?.close()
                    } catch (e: Exception) {
                    }
                    try {
                        byteStream?.close()
                    } catch (e: Exception) {
                    }
                }
                src2
            }
            // nullOut is null only when inflation failed.
            return String(nullOut ?: dest, Charsets.UTF_8)
        }

        /**
         * Characters are looked up by their code truncated to a byte, and any absent from the map
         * become 0. A byte repeated in valueTable keeps its last pairing.
         */
        fun mapCryptString(first: Int, second: Int, cryptString: String): ByteArray {
            // For a non-negative first + second, factor lies in 1..65; a sum of 9 gives factor 10,
            // max 6 and csp 0, 10, ..., 60.
            val factor = (first + second) % 65 + 1
            val hashMap = LinkedHashMap<Byte, Byte>()
            val oct = ByteArray(cryptString.length)
            val max = 65 / factor
            val csp = IntArray(max + 1) { it * factor }
            var index = 0
            var kl = 65
            // Blocks of the table are paired from the last block to the first.
            for (i in max downTo 0) {
                // With factor 10, i = 6 pairs valueTable[60..64] with keyTable[0..4], and i = 5
                // pairs [50..59] with keyTable[5..14], down to i = 0 pairing [0..9] with
                // keyTable[55..64]. When factor divides 65, the block at i = max is empty.
                val ml = csp[i]
                for (j in ml until kl) {
                    hashMap[valueTable[j]] = keyTable[index]
                    index++
                }
                kl = ml
            }
            for (i in cryptString.indices) {
                val ch = cryptString[i]
                oct[i] = hashMap[ch.code.toByte()] ?: 0
            }
            return oct
        }
    }
}
