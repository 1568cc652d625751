package kit

import com.google.firebase.encoders.EncodingException
import encoding.UnknownTypeEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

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
}
