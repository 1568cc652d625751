/*
 * Checks the helpers that write objects as protobuf bytes through ProtobufWriter.
 * UnknownTypeEncoder fails with the value's class name, and MapEntryEncoder writes an entry's key
 * and value as fields 1 and 2. DataEncoder finds an encoder only by the value's exact class, and
 * ValueEncoderContext accepts one value under the field descriptor set on it.
 */
package kit

import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.proto.ProtobufWriter
import encoding.DataEncoder
import encoding.MapEntryEncoder
import encoding.UnknownTypeEncoder
import encoding.ValueEncoderContext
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
        // A null value ends in NullPointerException, not in the EncodingException that a non-null
        // value gets.
        UnknownTypeEncoder.INSTANCE.encode(null, Any())
    }

    @Test
    fun mapEntryIsWrittenAsKeyThenValueField() {
        val builder = DataEncoder.Builder()
        builder.registerEncoder(AbstractMap.SimpleEntry::class.java, MapEntryEncoder.INSTANCE)
        val out = ByteArrayOutputStream()
        // Each tag byte is the field number shifted left 3 plus the wire type: 0x0A is 1<<3|2
        // (length-delimited) and 0x10 is 2<<3|0 (varint); 0x61 is 'a'.
        builder.build().encode(AbstractMap.SimpleEntry("a", 5), out)
        // Field 1 length-delimited "a", then field 2 varint 5.
        assertArrayEquals(byteArrayOf(0x0A, 0x01, 0x61, 0x10, 0x05), out.toByteArray())
    }

    @Test
    fun encoderIsLookedUpByExactClass() {
        val builder = DataEncoder.Builder()
        builder.registerEncoder(AbstractMap.SimpleEntry::class.java, MapEntryEncoder.INSTANCE)
        // The anonymous subclass has its own Class object, so the registration for SimpleEntry
        // does not match it.
        val subclass = object : AbstractMap.SimpleEntry<String, Int>("a", 5) {}
        try {
            builder.build().encode(subclass, ByteArrayOutputStream())
            fail("a subclass has no encoder of its own")
        } catch (e: EncodingException) {
            assertEquals("No encoder for " + subclass.javaClass, e.message)
        }
    }

    @Test
    fun valueContextWritesOneValueUnderItsField() {
        val out = ByteArrayOutputStream()
        val context = ValueEncoderContext(ProtobufWriter(out, emptyMap(), emptyMap(), UnknownTypeEncoder.INSTANCE))
        context.fieldDescriptor = ProtobufWriter.h
        context.add(5L)
        // Field 2 varint 5; a second value is refused.
        assertArrayEquals(byteArrayOf(0x10, 0x05), out.toByteArray())
        // The second add fails after the first succeeded, even though it carries a String rather
        // than a Long.
        try {
            context.add("a")
            fail("a context takes one value")
        } catch (e: EncodingException) {
            assertEquals("Cannot encode a second value in the ValueEncoderContext", e.message)
        }
    }
}
