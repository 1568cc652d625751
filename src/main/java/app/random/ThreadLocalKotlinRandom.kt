/*
 * Adapts java.util.concurrent.ThreadLocalRandom to kotlin.random.Random by extending the internal
 * AbstractPlatformRandom, which the file-level suppression makes reachable. Each call fetches the
 * current thread's generator instead of holding one, so one instance can be used from many threads
 * without them sharing a generator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalKotlinRandom : AbstractPlatformRandom() {
    override val impl: Random
        get() {
            return ThreadLocalRandom.current()
        }

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from,until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from,until)
    }
}
