package kit

import com.google.firebase.encoders.EncodingException
import encoding.DataEncoder
import encoding.MapEntryEncoder
import encoding.UnknownTypeEncoder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.util.AbstractMap

class EncoderTest {

    @Test
    fun unknownTypeNamesTheValuesClass() {
        try {
            UnknownTypeEncoder.INSTANCE.encode(java.util.ArrayList<String>(), Any())
            fail("no encoder should be found")
        } catch (e: EncodingException) {
            assertEquals("Couldn't find encoder for type java.util.ArrayList", e.message)
        }
    }

    @Test(expected = NullPointerException::class)
    fun nullValueFailsBeforeNaming() {
        UnknownTypeEncoder.INSTANCE.encode(null, Any())
    }

    @Test
    fun mapEntryIsWrittenAsKeyThenValueField() {
        val builder = DataEncoder.Builder()
        builder.registerEncoder(AbstractMap.SimpleEntry::class.java, MapEntryEncoder.INSTANCE)
        val out = ByteArrayOutputStream()
        builder.build().encode(AbstractMap.SimpleEntry("a", 5), out)
        // Field 1 length-delimited "a", then field 2 varint 5.
        assertArrayEquals(byteArrayOf(0x0A, 0x01, 0x61, 0x10, 0x05), out.toByteArray())
    }

    @Test
    fun encoderIsLookedUpByExactClass() {
        val builder = DataEncoder.Builder()
        builder.registerEncoder(AbstractMap.SimpleEntry::class.java, MapEntryEncoder.INSTANCE)
        val subclass = object : AbstractMap.SimpleEntry<String, Int>("a", 5) {}
        try {
            builder.build().encode(subclass, ByteArrayOutputStream())
            fail("a subclass has no encoder of its own")
        } catch (e: EncodingException) {
            assertEquals("No encoder for " + subclass.javaClass, e.message)
        }
    }
}
