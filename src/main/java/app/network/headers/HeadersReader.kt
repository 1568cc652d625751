package app.network.headers

import okhttp3.o_2
import okio.f_2

class HeadersReader(val source: f_2) {
    /** Remaining number of bytes that may still be read for the header block. */
    var headerLimit = 256 * 1024L

    fun readHeaders(): o_2 = when {
        else -> {
            val result = o_2.a_2()
            while (true) {
                val line = source.q0(headerLimit)
                // Each line's length shrinks the budget; this class never resets it.
                headerLimit -= line.length
                // An empty line ends the block.
                if (line.isEmpty()) break
                // Starting at 1, a leading colon never counts as the separator.
                val index = line.indexOf(':', 1)
                if (-1 == index) {
                    if (line[0] == ':') {
                        result.b("", line.substring(1))
                    } else {
                        result.b("", line)
                    }
                } else {
                    result.b(line.substring(0, index), line.substring(index + 1))
                }
            }
            result.c()
        }
    }
}
