package androidx.constraintlayout.core.widgets.analyzer

import io.reactivex.Observable
import io.reactivex.subjects.Subject
import org.json.JSONObject

/** Small static steps that screens and view models share. */
object e_2 {

    /** [subject] seen only as an Observable, so its users cannot push values into it. */
    @JvmStatic
    fun <T> b(subject: Subject<T>, same: Subject<T>): Observable<T> = subject.hide()

    /** A JSON object holding [value] under [key], such as a page's "\$title" for analytics. */
    @JvmStatic
    fun f(key: String, value: Any?): JSONObject = JSONObject().put(key, value)

    /** The parameter checks of a four-value analytics step: each value with its name, none may be null. */
    @JvmStatic
    fun h(a: Any?, aName: String, b: Any?, bName: String, c: Any?, cName: String, d: Any?, dName: String) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, aName)
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, bName)
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, cName)
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(d, dName)
    }
}
