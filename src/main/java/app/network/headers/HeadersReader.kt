// Headers.Builder.addLenient, which keeps lines that the public add() refuses, is internal to OkHttp
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.headers

import okhttp3.Headers
import okio.BufferedSource

class HeadersReader(val source: BufferedSource) {
    /** Remaining number of bytes that may still be read for the header block. */
    var headerLimit = 256 * 1024L

    fun readHeaders(): Headers = when {
        else -> {
            val result = Headers.Builder()
            while (true) {
                val line = source.readUtf8LineStrict(headerLimit)
                // Each line's length shrinks the budget; this class never resets it.
                headerLimit -= line.length
                // An empty line ends the block.
                if (line.isEmpty()) break
                // Starting at 1, a leading colon never counts as the separator.
                val index = line.indexOf(':', 1)
                if (-1 == index) {
                    if (line[0] == ':') {
                        result.addLenient("", line.substring(1))
                    } else {
                        result.addLenient("", line)
                    }
                } else {
                    result.addLenient(line.substring(0, index), line.substring(index + 1))
                }
            }
            result.build()
        }
    }
}
