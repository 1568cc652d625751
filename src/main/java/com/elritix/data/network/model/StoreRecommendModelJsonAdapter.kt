/*
 * Reads and writes StoreRecommendModel as a JSON object with Moshi, mapping seventeen JSON keys to
 * properties through one nested adapter per property type. fromJson walks the object once, matches
 * each key against options by index, decodes it with the fitting adapter and clears one bit of a
 * mask per property read. When every property was read, the primary constructor is called
 * directly; otherwise the Kotlin default-arguments constructor is found by reflection, cached in
 * constructorRef, and given the mask so unread properties take their declared defaults. toJson
 * writes all seventeen keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreRecommendModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreRecommendModel>() {

    /**
     * The position of each key here is the index selectName returns, so the branches of fromJson's
     * when must keep this exact order; inserting a key shifts every later index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "title",
        "books",
        "topics",
        "banners",
        "type",
        "limit_time",
        "pos_id",
        "bookclass",
        "bookclass_new",
        "action_name",
        "action",
        "discount_time",
        "next_id",
        "channels",
        "top_tags",
        "navigations",
    )

    /**
     * Shared by name, subtitle, actionName and action; the last argument is the property name
     * Moshi reports if it cannot build the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * Each list adapter is built from a parameterized List type, so Moshi resolves the element
     * adapter for that model class.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookModel::class.java),
        emptySet(),
        "books",
    )

    private val listOfTopicModelAdapter: JsonAdapter<List<TopicModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TopicModel::class.java),
        emptySet(),
        "topics",
    )

    private val listOfStoreRecommendBannerModelAdapter: JsonAdapter<List<StoreRecommendBannerModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StoreRecommendBannerModel::class.java),
            emptySet(),
            "banners",
        )

    /**
     * Shared by type, posId and nextId, all read as non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "type",
    )

    /**
     * Shared by limitTime and discountTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "limitTime",
    )

    private val listOfStoreCategoryModelAdapter: JsonAdapter<List<StoreCategoryModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StoreCategoryModel::class.java),
            emptySet(),
            "category",
        )

    private val listOfStoreCategoryNewModelAdapter: JsonAdapter<List<StoreCategoryNewModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StoreCategoryNewModel::class.java),
            emptySet(),
            "categoryNew",
        )

    private val listOfChannelModelAdapter: JsonAdapter<List<ChannelModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ChannelModel::class.java),
        emptySet(),
        "channels",
    )

    private val listOfTopTagModelAdapter: JsonAdapter<List<TopTagModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TopTagModel::class.java),
        emptySet(),
        "topTags",
    )

    private val listOfStoreNavigationModelAdapter: JsonAdapter<List<StoreNavigationModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StoreNavigationModel::class.java),
            emptySet(),
            "navigations",
        )

    @Volatile
    private var constructorRef: Constructor<StoreRecommendModel>? = null

    /**
     * Consumes one JSON object from reader and returns a new model; unknown keys are skipped, an
     * explicit JSON null for a known key throws through Util.unexpectedNull, and a missing key
     * leaves its property to the class default.
     */
    override fun fromJson(reader: JsonReader): StoreRecommendModel {
        var name: String? = null
        var subtitle: String? = null
        var books: List<BookModel>? = null
        var topics: List<TopicModel>? = null
        var banners: List<StoreRecommendBannerModel>? = null
        // Primitive slots start at 0 instead of null because the reflective call unboxes them into
        // int and long parameters, and a null there would fail even though the mask makes the
        // constructor ignore the value.
        var type: Int? = 0
        var limitTime: Long? = 0
        var posId: Int? = 0
        var category: List<StoreCategoryModel>? = null
        var categoryNew: List<StoreCategoryNewModel>? = null
        var actionName: String? = null
        var action: String? = null
        var discountTime: Long? = 0
        var nextId: Int? = 0
        var channels: List<ChannelModel>? = null
        var topTags: List<TopTagModel>? = null
        var navigations: List<StoreNavigationModel>? = null
        // Each property read clears its bit; set bits select the constructor's default values.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the key in options, or -1 when the key is not listed there.
            val selectedName = reader.selectName(options)
            when (selectedName) {
                -1 -> {
                    // Both name and value must be skipped to keep the reader positioned at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The error names both the Kotlin property and the JSON key, e.g. "subtitle"
                    // and "title" in the next branch.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                    // Bit n matches option index n, so "name" clears bit 0 (value 1) and
                    // "navigations" clears bit 16 (value 65536); a repeated key just overwrites
                    // the variable and clears the same bit again.
                    mask = mask and 1.inv()
                }
                1 -> {
                    subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subtitle",
                        "title",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "books",
                        "books",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    topics = listOfTopicModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topics", "topics", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    banners = listOfStoreRecommendBannerModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("banners", "banners", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask = mask and 32.inv()
                }
                6 -> {
                    limitTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitTime", "limit_time", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    posId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "posId",
                        "pos_id",
                        reader
                    )
                    mask = mask and 128.inv()
                }
                8 -> {
                    category = listOfStoreCategoryModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "bookclass", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    categoryNew = listOfStoreCategoryNewModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryNew", "bookclass_new", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    actionName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actionName", "action_name", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action",
                        "action",
                        reader
                    )
                    mask = mask and 2048.inv()
                }
                12 -> {
                    discountTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discountTime", "discount_time", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    nextId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nextId",
                        "next_id",
                        reader
                    )
                    mask = mask and 8192.inv()
                }
                14 -> {
                    channels = listOfChannelModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channels", "channels", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    topTags = listOfTopTagModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topTags", "top_tags", reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    navigations = listOfStoreNavigationModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("navigations", "navigations", reader)
                    mask = mask and 65536.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // -131072 is -1 with its low 17 bits cleared, meaning all 17 keys were read, so every
        // variable is non-null and the !! calls cannot fail; if only "title" is missing, bit 1
        // stays set, the mask is -131070 and the reflective branch runs.
        return if (mask == -131072) {
            StoreRecommendModel(
                name = name!!,
                subtitle = subtitle!!,
                books = books!!,
                topics = topics!!,
                banners = banners!!,
                type = type!!,
                limitTime = limitTime!!,
                posId = posId!!,
                category = category!!,
                categoryNew = categoryNew!!,
                actionName = actionName!!,
                action = action!!,
                discountTime = discountTime!!,
                nextId = nextId!!,
                channels = channels!!,
                topTags = topTags!!,
                navigations = navigations!!
            )
        } else {
            // The signature is the 17 property types, then an Int mask and the default-constructor
            // marker, matching the synthetic constructor Kotlin emits for a class whose parameters
            // have defaults.
            val localConstructor =
                constructorRef ?: StoreRecommendModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Parameters whose bit is still set in mask are replaced by their declared defaults,
            // so the null or 0 placeholders passed for them are discarded; the trailing null fills
            // the marker slot.
            localConstructor.newInstance(
                name,
                subtitle,
                books,
                topics,
                banners,
                type,
                limitTime,
                posId,
                category,
                categoryNew,
                actionName,
                action,
                discountTime,
                nextId,
                channels,
                topTags,
                navigations,
                mask,
                null
            )
        }
    }

    /**
     * Emits every property, including empty lists, empty strings and zeros, under its JSON key, so
     * the output always has all 17 keys in the order of options.
     */
    override fun toJson(writer: JsonWriter, value: StoreRecommendModel?) {
        if (value == null) {
            // Callers that may hold a null model must use nullSafe(), which writes JSON null
            // instead of reaching this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the JSON names, so subtitle goes out as "title" and category as
        // "bookclass", mirroring how fromJson reads them.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("topics")
        listOfTopicModelAdapter.toJson(writer, value.topics)
        writer.name("banners")
        listOfStoreRecommendBannerModelAdapter.toJson(writer, value.banners)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("limit_time")
        longAdapter.toJson(writer, value.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.name("bookclass")
        listOfStoreCategoryModelAdapter.toJson(writer, value.category)
        writer.name("bookclass_new")
        listOfStoreCategoryNewModelAdapter.toJson(writer, value.categoryNew)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.actionName)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("discount_time")
        longAdapter.toJson(writer, value.discountTime)
        writer.name("next_id")
        intAdapter.toJson(writer, value.nextId)
        writer.name("channels")
        listOfChannelModelAdapter.toJson(writer, value.channels)
        writer.name("top_tags")
        listOfTopTagModelAdapter.toJson(writer, value.topTags)
        writer.name("navigations")
        listOfStoreNavigationModelAdapter.toJson(writer, value.navigations)
        writer.endObject()
    }

    /**
     * The result "GeneratedJsonAdapter(StoreRecommendModel)" is 41 characters, within the
     * 46-character capacity given to buildString.
     */
    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("StoreRecommendModel")
            append(')')
        }
}
