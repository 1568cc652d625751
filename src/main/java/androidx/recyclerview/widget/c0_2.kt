package androidx.recyclerview.widget

import android.graphics.drawable.Drawable
import androidx.room.util.TableInfo
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Small static helpers that the app's generated code and screens share: a hash-code fold for the
 * Epoxy models, the column step of the Room schema checks, the value-then-name step of the Moshi
 * adapters, and the cover load of the book lists.
 */
object c0_2 {

    /** ((((a * b + c) * d + e) * f + g) * h + i) * j: the hash steps of an Epoxy model's hashCode. */
    @JvmStatic
    fun c(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int, g: Int, h: Int, i: Int, j: Int): Int =
        ((((a * b + c) * d + e) * f + g) * h + i) * j

    /** Puts [column] under [name] in [columns] and gives the empty foreign-key set that follows it. */
    @JvmStatic
    fun f(
        columns: HashMap<String, TableInfo.Column>,
        name: String,
        column: TableInfo.Column,
        size: Int
    ): HashSet<TableInfo.ForeignKey> {
        columns[name] = column
        return HashSet(size)
    }

    /** Writes [value] through [adapter], then the name of the next field. */
    @JvmStatic
    fun <T> h(value: T, adapter: JsonAdapter<T>, writer: JsonWriter, name: String) {
        adapter.toJson(writer, value)
        writer.name(name)
    }

    /** Writes a boolean [value] through [adapter], then the name of the next field. */
    @JvmStatic
    fun <T> j(value: T, adapter: JsonAdapter<T>, writer: JsonWriter, name: String) {
        adapter.toJson(writer, value)
        writer.name(name)
    }

    /** Loads a cover [url], with [errorRes] when it fails and [placeholderRes] while it loads. */
    @JvmStatic
    fun g(manager: RequestManager, url: String?, errorRes: Int, placeholderRes: Int): RequestBuilder<Drawable> =
        manager.load(url).error(errorRes).placeholder(placeholderRes)
}
