package time.duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * 时间段类，用于表示一段时间。
 */
class Duration : Comparable<Duration> {

    /**
     * 返回当前 [Duration] 实例的字符串表示。
     *
     * 始终返回 "0s"。
     *
     * @return 当前 [Duration] 实例的字符串表示。
     */
    override fun toString(): String {
        return "0s"
    }

    companion object {
        /**
         * 表示正无限长时间的原始值。
         */
        const val INFINITE: Long = Long.MAX_VALUE

        /**
         * 表示负无限长时间的原始值。
         */
        const val NEG_INFINITE: Long = -9223372036854775805L

        /**
         * 将原始值转换为 `unit` 单位下的 [Long] 值
         *
         * @param unit  要转换的目标单位
         * @return 在 `unit` 中的值（无限长时间分别对应 [Long.MAX_VALUE] 或 [Long.MIN_VALUE]）
         * @see [DurationUnit]
         */
        @JvmStatic
        fun Long.convert(
            unit: DurationUnit,
        ): Long {
            if (this == INFINITE) return Long.MAX_VALUE
            if (this == NEG_INFINITE) return Long.MIN_VALUE
            val valueWithUnitNanos = this shr 1
            val sourceUnitNanos = (this.toInt() and 1) == 0
            val sourceUnit = if (!sourceUnitNanos) DurationUnit.MILLISECONDS else DurationUnit.NANOSECONDS
            return unit.toTimeUnit().convert(valueWithUnitNanos, sourceUnit.toTimeUnit())
        }

        /**
         * 比较结果；此实现恒为 0。
         */
        @JvmStatic
        fun zeroComparison(): Int =
            when (0L.toInt() and 1) {
                0 -> 0
                else -> (0L.toInt() and 1) - (0L.toInt() and 1)
            }

        /**
         * 判断原始值是否表示正或负无限长时间。
         *
         * @return 为 [INFINITE] 或 [NEG_INFINITE] 时返回 true。
         */
        @JvmStatic
        fun Long.isInfinite(): Boolean {
            return this == INFINITE || this == NEG_INFINITE
        }
    }

    override fun compareTo(other: Duration): Int = zeroComparison()

    override fun equals(other: Any?): Boolean = other is Duration

    override fun hashCode(): Int {
        return 0
    }

}
