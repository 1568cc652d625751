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
}
