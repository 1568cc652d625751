/*
 * Converts PremiumBookModel to and from JSON objects with the keys book_cover, book_id, book_name,
 * premium and status. fromJson matches each key against options and decodes its value with the
 * adapter for that type. For every defaulted property it reads, it clears one bit of mask. When
 * the object ends, a mask showing all four defaulted properties present selects the normal
 * constructor; otherwise the Kotlin synthetic defaults constructor fills the gaps, found once by
 * reflection and cached in constructorRef. toJson always writes the same five keys in declaration
 * order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<PremiumBookModel>() {

    /**
     * selectName returns a key's index in this list, or -1 for any other key, so this order must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "book_cover",
            "book_id",
            "book_name",
            "premium",
            "status")

    private val nullableBookCoverModelAdapter: JsonAdapter<BookCoverModel?> = moshi.adapter<BookCoverModel?>(BookCoverModel::class.java, emptySet(),
            "bookCover")

    /**
     * One Int adapter decodes and encodes book_id, premium and status alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "bookName")

    @Volatile
    private var constructorRef: Constructor<PremiumBookModel>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PremiumBookModel {
        var bookCover: BookCoverModel? = null
        // Defaulted locals start at placeholders; if a key is absent its mask bit stays set, and
        // the constructor substitutes the declared default for this value.
        var bookId: Int? = 0
        var bookName: String? = null
        var premium: Int? = 0
        var status: Int? = 0
        // All bits set means nothing is read yet; bit 0 belongs to bookCover, which has no default
        // and is never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null and a missing key both leave bookCover null, which the nullable
                // property accepts.
                0 -> bookCover = this.nullableBookCoverModelAdapter.fromJson(reader)
                1 -> {
                    val _tmpBookId = intAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null Int throws an exception naming the
                    // property and key, rather than falling back to the default.
                    bookId = _tmpBookId ?: throw Util.unexpectedNull(
                            "bookId", "book_id", reader)
                    // Clears bit 1 (value 2); bits 2, 3 and 4 (values 4, 8 and 16) follow for
                    // book_name, premium and status.
                    mask = mask and 2.inv()
                }
                2 -> {
                    val _tmpBookName = stringAdapter.fromJson(reader)
                    bookName = _tmpBookName ?: throw Util.unexpectedNull(
                            "bookName", "book_name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    val _tmpPremium = intAdapter.fromJson(reader)
                    premium = _tmpPremium ?: throw Util.unexpectedNull(
                            "premium", "premium", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    val _tmpStatus = intAdapter.fromJson(reader)
                    status = _tmpStatus ?: throw Util.unexpectedNull(
                            "status", "status", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown keys are discarded together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was read: call the primary constructor, else the synthetic defaults one.
        if (mask == -31) {
            // Example: all four keys present clears 2, 4, 8 and 16 from -1, giving -31, so the
            // primary constructor runs directly; each cast holds because every branch assigned a
            // non-null value.
            return PremiumBookModel(
                    bookCover,
                    bookId as Int,
                    bookName as String,
                    premium as Int,
                    status as Int
            )
        } else {
            // The synthetic constructor takes the five properties in declaration order, then the
            // Int mask and a DefaultConstructorMarker, so this parameter list must follow that
            // exact order.
            val constructor = this.constructorRef ?: PremiumBookModel::class.java.getDeclaredConstructor(
                    BookCoverModel::class.java,
                    Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: only book_id and book_name present leaves mask at -7; bits 8 and 16 are
            // still set, so premium and status get their default 0. The trailing null fills the
            // marker parameter.
            return constructor.newInstance(
                    bookCover,
                    bookId,
                    bookName,
                    premium,
                    status,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PremiumBookModel?) {
        // A null value throws IllegalArgumentException; nullable writes go through nullSafe()
        // instead.
        val value = requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("book_cover")
        this.nullableBookCoverModelAdapter.toJson(writer, value.bookCover)
        writer.name("book_id")
        this.intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        this.stringAdapter.toJson(writer, value.bookName)
        writer.name("premium")
        this.intAdapter.toJson(writer, value.premium)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PremiumBookModel)"
    }
}
