/*
 * Checks that the generated Moshi adapter rejects JSON without comment_target, with an error that
 * names both the property target and its JSON key, where $ marks the document root.
 */
package network

import com.elritix.data.comment.network.model.CommentPostModelJsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CommentPostModelJsonAdapterTest {
    @Test
    fun missingTargetFailsNamingPropertyAndJsonKey() {
        val adapter = CommentPostModelJsonAdapter(Moshi.Builder().build())
        val error = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"comment_content":"Nice"}""")
        }
        assertEquals("Required value 'target' (JSON name 'comment_target') missing at \$", error.message)
    }
}
