package app.framework.common.ui.reader

/**
 * Counts reading time from the reader's page turns and chapter loads: each tick() hands the
 * seconds since the previous tick to [record], together with the time this timer started (the
 * key of the reading-statistics row). A gap longer than [MAX_GAP_SECONDS] counts as a break and
 * is not recorded. Times are in seconds.
 */
class ReadingTimer(private val record: (startTime: Int, seconds: Int) -> Unit) {
    private val startTime = nowSeconds()
    private var lastTick = startTime

    fun tick() {
        val now = nowSeconds()
        val seconds = now - lastTick
        lastTick = now
        if (seconds in 1..MAX_GAP_SECONDS) {
            record(startTime, seconds)
        }
    }

    private fun nowSeconds(): Int = (System.currentTimeMillis() / 1000L).toInt()

    companion object {
        const val MAX_GAP_SECONDS = 120
    }
}
