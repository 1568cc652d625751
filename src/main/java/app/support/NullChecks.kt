/*
 * Collects several unrelated interface implementations together with a companion of null checks
 * and equality helpers. encode turns the character at the buffer's position, or a pair of
 * characters accepted by q_2.m, into codewords, or writes a latch codeword and hands over through
 * newEncoding. getTrimmedStackTrace caps repeated runs of stack frames. Every throwing check in
 * the companion, except the two reified-call stubs, passes its exception through trimStackTrace so
 * that frames of NullChecks and its Companion are cut off the top. Many companion functions are
 * only further names that forward to one of these checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.support

import android.os.Bundle
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.measurement.internal.FlagValueSupplier
import com.google.android.gms.measurement.internal.zzef
import com.google.android.gms.measurement.internal.zzeg
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import app.payment.platform.DecodeBuffer
import app.payment.platform.BufferCodec
import kotlin.jvm.internal.q_2
import kotlinx.coroutines.internal.Symbol
import state.StateRestorer
import java.util.HashMap
import kotlin.KotlinNullPointerException
import kotlin.UninitializedPropertyAccessException

class NullChecks : Resettable, StateRestorer, BufferCodec, FlagValueSupplier, StackTraceTrimmingStrategy, ResourceTranscoder<Any, Any> {
    /**
     * Returns the given resource itself, so nothing is converted and the options go unused.
     */
    override fun transcode(resource: Resource<Any>, options: Options): Resource<Any>
    {
        return resource
    }

    override fun encode(buffer: DecodeBuffer) {
        // len only scans ahead, counting consecutive characters accepted by q_2.m. pos stays
        // unchanged until two characters are actually consumed.
        val msgBytes = buffer.message
        var len: Int = buffer.pos
        val len2: Int = msgBytes.length
        if (len < len2) {
            var c = msgBytes[len]
            var digits = 0
            while (q_2.m(c) && len < len2) {
                digits++
                len += 1
                if (len < len2) { // break before trying to access out of bounds
                    c = msgBytes[len]
                }
            }
            // A run of two or more packs only its first two characters into one codeword, leaving
            // the rest of the run for the next call. For "47", n1 4 and n2 7 give 47, which is
            // written as 177.
            if (digits >= 2) {
                val c1 = buffer.message[buffer.pos].code
                val c2 = buffer.message[buffer.pos + 1].code
                if (!q_2.m(c1.toChar()) || !q_2.m(c2.toChar())) {
                    throw IllegalArgumentException("not digits: " + c1.toChar() + c2.toChar())
                }

                val n1 = c1 - '0'.code
                val n2 = c2 - '0'.code
                val twoDigits = n1 * 10 + n2
                buffer.writeCodeword((130 + twoDigits).toChar()) // two digits packed into one codeword
                buffer.pos += 2
                return
            }
        }
        // With fewer than two such characters, q_2.u picks the mode. An answer of 0 keeps this
        // mode and writes one or two codewords for the single character at pos.
        val c = buffer.currentChar()
        val u = q_2.u(buffer.message, buffer.pos, 0)

        if (u == 0) {
            // When q_2.n accepts c, codeword 235 is followed by c minus 127, so c 200 is written
            // as 235 then 73. Otherwise c plus 1 is written alone, so 65 becomes 66.
            if (q_2.n(c.toChar())) {
                buffer.writeCodeword((235).toChar())

                val ext = (c - 128) + 1
                buffer.writeCodeword(ext.toChar())

                buffer.pos++
                return
            }

            buffer.writeCodeword((c + 1).toChar())

            buffer.pos++
            return
        }

        // Each latch writes one codeword and sets newEncoding without advancing pos, so the next
        // mode's encoder consumes the current character.
        when (u) {
            1 -> {
                buffer.writeCodeword((230).toChar())
                buffer.newEncoding = 1
                return
            }
            2 -> {
                buffer.writeCodeword((239).toChar())
                buffer.newEncoding = 2
                return
            }
            3 -> {
                buffer.writeCodeword((238).toChar())
                buffer.newEncoding = 3
                return
            }
            4 -> {
                buffer.writeCodeword((240).toChar())
                buffer.newEncoding = 4
                return
            }
            5 -> {
                buffer.writeCodeword((231).toChar())
                buffer.newEncoding = 5
                return
            }
            else -> throw IllegalStateException("Illegal mode: $u")
        }
    }

    override fun restore(bundle: Bundle) {

    }

    override fun reset() {
    }

    /**
     * map remembers the last index of each frame. When a frame recurs at i, the frames from its
     * last index up to i are compared with the same number of frames starting at i. A matching run
     * is copied only while depMax is below 10, and any frame that does not start a matching run
     * resets depMax to 1.
     */
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val map: MutableMap<StackTraceElement?, Int> = HashMap()
        var newIndex = 0
        var depMax = 1
        val newElements = arrayOfNulls<StackTraceElement>(elements.size)
        var i = 0
        while (i < elements.size) {
            val elem = elements[i]
            val lastIndex = map[elem]
            if (lastIndex != null) { // found in map
                val startIndex = lastIndex.toInt()
                // e2 equals i, so endIndexOffset is i plus the run length, which is the end of the
                // candidate repeat. It must fit inside the array before any frames are compared.
                val e2 = i

                // run of equal elements detected.
                // don't change startIndex or i
                val endIndexOffset = i + (e2 - startIndex)

                // check that there are actually at least that many elements
                if (endIndexOffset <= elements.size) {
                    var endsMatch = true
                    for ((l, j) in (startIndex until e2).withIndex()) {

                        if (elements[j] != elements[e2 + l]) {
                            endsMatch = false
                            break
                        }
                    }

                    if (endsMatch) {

                        // lines compressed
                        var lines = i - lastIndex

                        // keep at most 10 repetitions of a run
                        if (depMax < 10) {
                            // For twelve equal frames X, X is copied at i 0, then i 1 to 9 each
                            // match a run of one and are copied while depMax climbs to 10. i 10
                            // and 11 are skipped, so ten frames remain.
                            System.arraycopy(elements, i, newElements, newIndex, lines)
                            newIndex += lines
                            depMax ++
                        }

                        // Only the recurring frame's index is updated; the frames inside the
                        // skipped repeat keep their older indices in map.
                        map[elem] = i

                        // skip the run
                        i += lines - 1 // -1 because of i++
                        i++
                        continue
                    }
                }
            }
            // Frames that are new, or that recur without a full repeat after them, are copied one
            // by one and end any streak of repeats.
            newElements[newIndex] = elements[i]

                ++newIndex


            depMax = 1
            map[elem] = i

            i++
        }

        // is there a savings?
        val newArray = arrayOfNulls<StackTraceElement>(newIndex)

        System.arraycopy(newElements, 0, newArray, 0, newIndex)

        // The compacted copy is returned only when something was dropped; otherwise the input
        // array itself comes back. For example, two repeats of A, B followed by C keep all seven
        // frames.
        return if (newIndex < elements.size) newArray else elements
    }

    override fun zza(): Any {
        @Suppress("UNUSED_VARIABLE")
        val flag: zzef = zzeg.zza
        return zzoj.zzb()
    }
    companion object {

        /**
         * instance and companionInstance are built separately, so they are two distinct objects.
         */
        @JvmField
        val instance: NullChecks = NullChecks()
        @JvmField
        val resumeToken: Symbol = Symbol("RESUME_TOKEN")
        @JvmField
        val companionInstance: NullChecks = NullChecks()

        /**
         * For expression values: a null throws IllegalStateException, whose message StringConcat.f
         * builds from expression and " must not be null".
         */
        @JvmStatic
        fun checkNotNullState(value: Any?, expression: String) {
            if (value == null) {
                val exception = IllegalStateException(android.support.v4.media.StringConcat.f(expression, " must not be null"))
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        /**
         * Throws a NullPointerException with no message. The one-argument checkNotNull,
         * requireNonNull and requireNotNull forward here.
         */
        @JvmStatic
        fun requireNotNullValue(value: Any?) {
            if (value == null) {
                val exception = NullPointerException()
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        /**
         * Unlike requireNotNullParam, the message holds only paramName and does not look up the
         * calling method.
         */
        @JvmStatic
        fun requireNotNullNamed(value: Any?, paramName: String) {
            if (value == null) {
                val exception = NullPointerException(android.support.v4.media.StringConcat.f(paramName, " must not be null"))
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }
        @JvmStatic
        fun throwNpe() {
            val exception = KotlinNullPointerException()
            exception.trimStackTrace(NullChecks::class.java.name)
            throw exception
        }

        /**
         * Every frame up to and including the last one whose class is className or
         * className$Companion is cut, wherever earlier matches sit. With no match, lastIntrinsic
         * stays -1 and the full trace is kept. For frames NullChecks$Companion, NullChecks,
         * Caller, lastIntrinsic is 1 and the trace starts at Caller.
         */
        @JvmStatic
        fun Throwable.trimStackTrace(className: String): Throwable {
            val stackTrace = this.stackTrace
            var lastIntrinsic = -1
            stackTrace.forEachIndexed { index, stackTraceElement ->
                if (className == stackTraceElement.className || className + "\$Companion" == stackTraceElement.className) {
                    lastIntrinsic = index
                }
            }
            this.stackTrace = stackTrace.copyOfRange(lastIntrinsic + 1, stackTrace.size)
            return this
        }
        /**
         * The message names the calling method found by buildNullParamMessage.
         * checkNotNullParameter, checkNotNullParam and checkParameter repeat this same body.
         */
        @JvmStatic
        fun requireNotNullParam(value: Any?, paramName: String) {
            if (value == null) {
                val exception = NullPointerException(buildNullParamMessage(paramName))
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        /**
         * Checks that the specified argument of any reference type is not `null` and throws [IllegalArgumentException] if it is.
         * The exception's stack trace is trimmed with [trimStackTrace].
         *
         * @param value argument to be checked.
         */
        @JvmStatic
        fun requireNotNullArg(value: Any?, paramName: String) {
            if (value == null) {
                val exception = IllegalArgumentException(buildNullParamMessage(paramName))
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        /**
         * Reads the frame at the fixed index 4 of the current thread's trace, so the method it
         * names depends on how many frames sit above it. Adding or removing a wrapper between the
         * checked method and this call shifts which name is reported.
         */
        @JvmStatic
        fun buildNullParamMessage(paramName: String): String =
            Thread.currentThread().stackTrace[4].let { el ->
                "Parameter specified as non-null is null: method ${el.className}.${el.methodName}, parameter $paramName"
            }
        /**
         * h_2.e builds the message from "lateinit property ", the name and " has not been
         * initialized". throwUninitializedProperty and throwUninitializedPropertyAccessException
         * forward here.
         */
        @JvmStatic
        fun throwUninitialized(propertyName: String) {
            val msg = androidx.appcompat.widget.h_2.e("lateinit property ", propertyName, " has not been initialized")
            val exception = UninitializedPropertyAccessException(msg)
            exception.trimStackTrace(NullChecks::class.java.name)
            throw exception
        }
        /**
         * A null a equals only a null b. Otherwise a's own equals decides, so the result follows a
         * even when its equals is not symmetric.
         */
        @JvmStatic
        fun equalsNullSafe(a: Any?, b: Any?): Boolean = a?.equals(b) ?: (b == null)
        /**
         * Returns only -1, 0 or 1 by comparing, which avoids the overflow a subtraction could hit
         * for values far apart.
         */
        @JvmStatic
        fun compareInts(a: Int, b: Int): Int = if (a < b) -1 else if (a == b) 0 else 1
        /**
         * Both stubs throw the same UnsupportedOperationException without trimming the trace.
         */
        @JvmStatic
        fun throwReifiedOnly() {
            throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
        }
        @JvmStatic
        fun throwReifiedCall() {
            throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
        }
        /**
         * Under Kotlin string concatenation, a null any is appended as the text "null".
         */
        @JvmStatic
        fun stringPlusAny(str: String, any: Any?): String = str + any

        // The names below are further names of the checks above, each as its callers use it.

        @JvmStatic
        fun checkNotNullParameter(value: Any?, paramName: String) {
            if (value == null) {
                val exception = NullPointerException(buildNullParamMessage(paramName))
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkNotNullParam(value: Any?, paramName: String) {
            if (value == null) {
                val exception = NullPointerException(buildNullParamMessage(paramName))
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkParameter(value: Any?, paramName: String) {
            if (value == null) {
                val exception = NullPointerException(buildNullParamMessage(paramName))
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        /**
         * This one-argument form throws a messageless NullPointerException through
         * requireNotNullValue. The two-argument overload below uses the caller's message and looks
         * up no method.
         */
        @JvmStatic
        fun checkNotNull(value: Any?) = requireNotNullValue(value)

        /**
         * The message is thrown as given.
         */
        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                val exception = NullPointerException(message)
                exception.trimStackTrace(NullChecks::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?) = requireNotNullValue(value)

        @JvmStatic
        fun requireNotNull(value: Any?) = requireNotNullValue(value)

        /**
         * These three expression aliases throw IllegalStateException, not NullPointerException,
         * because they forward to checkNotNullState.
         */
        @JvmStatic
        fun checkExpression(value: Any?, expression: String) = checkNotNullState(value, expression)

        @JvmStatic
        fun checkNotNullExpressionValue(value: Any?, expression: String) = checkNotNullState(value, expression)

        @JvmStatic
        fun requireNotNullExpressionValue(value: Any?, expression: String) = checkNotNullState(value, expression)

        @JvmStatic
        fun throwUninitializedProperty(propertyName: String) = throwUninitialized(propertyName)

        @JvmStatic
        fun throwUninitializedPropertyAccessException(propertyName: String) = throwUninitialized(propertyName)

        /**
         * areEqual and compare forward unchanged to equalsNullSafe and compareInts.
         */
        @JvmStatic
        fun areEqual(a: Any?, b: Any?): Boolean = equalsNullSafe(a, b)

        @JvmStatic
        fun compare(a: Int, b: Int): Int = compareInts(a, b)

        /**
         * A null str or any appends "null".
         */
        @JvmStatic
        fun concat(str: String?, any: Any?): String = str + any

        @JvmStatic
        fun concatWith(str: String?, any: Any?): String = str + any
    }
}
