/*
 * Reads and writes DialogEventListModel, falling back to the model's defaults for a missing name
 * or eventList. fromJson marks each key it reads by clearing a bit in mask0: bit 0 for name and
 * bit 1 for eventList. Each element of eventList is parsed by the adapter Moshi provides for
 * DialogEventModel. When both keys were read, the primary constructor is used; otherwise a
 * reflected defaults constructor, cached after its first lookup, receives the mask, and toJson
 * writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [DialogEventListModel].
 */
class DialogEventListModelJsonAdapter(moshi: Moshi) : JsonAdapter<DialogEventListModel>() {
    @Volatile
    private var constructorRef: Constructor<DialogEventListModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "eventList",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The parameterized List<DialogEventModel> type makes Moshi return a list adapter that
     * delegates each element to the DialogEventModel adapter.
     */
    private val listOfDialogEventModelAdapter: JsonAdapter<List<DialogEventModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DialogEventModel::class.java),
                emptySet(), "eventList")
    override fun toString(): String = "GeneratedJsonAdapter(DialogEventListModel)"
    override fun fromJson(reader: JsonReader): DialogEventListModel {
        var name: String? = null
        var eventList: List<DialogEventModel>? = null
        // A bit stays set for every property that was not read.
        var mask0 = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        name = stringAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("name", "name",
                                            reader)
                        mask0 = mask0 and 1.inv()
                        }

                    1 -> {
                        // A JSON null for eventList throws here. Only an absent key gets the
                        // empty-list default.
                        eventList = listOfDialogEventModelAdapter.fromJson(reader)
                            ?: throw
                                    unexpectedNull("eventList", "eventList",
                                            reader)
                        mask0 = mask0 and 2.inv()
                        }

                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }}
            reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. With only name present the mask is -2, so eventList
        // takes its empty-list default through the path below.
        if (mask0 == -4) {
            // Every property was read, so the primary constructor is used directly.
            return DialogEventListModel(
            name = name as String,
            eventList = eventList as List<DialogEventModel>
            )
        }
        // The synthetic defaults constructor fills in the properties that were not read.
        val localConstructor: Constructor<DialogEventListModel> = this.constructorRef
            ?: DialogEventListModel::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        return localConstructor.newInstance(name, eventList, mask0, null)
        }

    /**
     * Writes name and then eventList, and an empty list comes out as an empty JSON array.
     */
    override fun toJson(writer: JsonWriter, value: DialogEventListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("eventList")
            listOfDialogEventModelAdapter.toJson(writer, value.eventList)
        writer.endObject()
    }
    }
