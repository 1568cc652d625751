/*
 * Checks ContentCipher.decoder.decodeGzipBase64 on two kinds of input. Base64 of gzipped UTF-8
 * text comes back inflated. Base64 of plain text comes back as the text itself.
 */
package data

import app.codec.ContentCipher
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class ContentCipherTest {
    private val decoder = ContentCipher.decoder

    @Test
    fun gzippedChapterTextIsInflatedAfterBase64() {
        val text = "Chapter 1\nThe rain had not stopped for three days. — 第一章"
        // use closes the GZIPOutputStream before toByteArray, so the gzip trailer is in the bytes.
        val zipped = ByteArrayOutputStream().also { out ->
            GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        }.toByteArray()
        assertEquals(text, decoder.decodeGzipBase64(Base64.getEncoder().encodeToString(zipped)))
    }

    @Test
    fun plainBase64WithPaddingAndLineBreaksDecodesAsText() {
        // One and two padding characters, and white space between quanta, as servers wrap lines.
        assertEquals("hello", decoder.decodeGzipBase64("aGVs\nbG8="))
        assertEquals("hi", decoder.decodeGzipBase64("aGk="))
        assertEquals("h", decoder.decodeGzipBase64("aA=="))
        // Input that is only white space decodes to an empty string, not an error.
        assertEquals("", decoder.decodeGzipBase64("   "))
    }
}
