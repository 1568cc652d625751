/*
 * Converts UserActionPopActionDetailModel to and from JSON by hand, one field at a time. The
 * constructor resolves one Moshi adapter per value type, and both fromJson and toJson pass every
 * field through them. The options list holds the 21 JSON keys in the same order as the when
 * branches in fromJson and the writes in toJson. Reading starts from default values and overwrites
 * only the keys present in the input, while writing always emits all 21 keys.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserActionPopActionDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserActionPopActionDetailModel>() {

    /**
     * selectName returns a key's position in this list, so index 0 is "id" and index 20 is
     * "group_id"; inserting or reordering a key without renumbering the when branches in fromJson
     * would store values in the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "desc",
        "action",
        "action_name",
        "start_time",
        "end_time",
        "update_time",
        "image",
        "popup_weight",
        "isLoop",
        "loop_time",
        "show_type",
        "cancel_rect",
        "confirm_rect",
        "books",
        "pop_position",
        "action_condition",
        "action_condition_num",
        "event_id",
        "group_id",
    )

    /**
     * Shared by all five Int fields (id, popupWeight, isLoop, loopTime and showType), not only id.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "id"
    )

    /**
     * Shared by all ten String fields, from title through groupId, despite the "title" label.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Shared by startTime, endTime and updateTime.
     */
    private val longAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "startTime"
    )

    /**
     * Used for both cancelRectF and confirmRectF; an array is taken at whatever length the JSON
     * gives, and nothing here checks for four entries.
     */
    private val floatArrayAdapter = moshi.adapter<FloatArray>(
        FloatArray::class.java,
        emptySet(),
        "cancelRectF"
    )

    /**
     * Built from a parameterized List<BookModel> type so that Moshi decodes each element as
     * BookModel rather than as an untyped value.
     */
    private val listOfBookModelAdapter = moshi.adapter<List<BookModel>>(
        Types.newParameterizedType(List::class.java, BookModel::class.java),
        emptySet(),
        "books"
    )

    /**
     * Reads one JSON object whose keys may come in any order; if a key repeats, the later value
     * wins because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): UserActionPopActionDetailModel {
        // These starting values mirror the constructor defaults in UserActionPopActionDetailModel,
        // so a missing key yields the value the model would use; change both places together. For
        // example, the input {"id":7} gives id 7, empty strings, zero times, an empty books list
        // and two fresh four-element arrays of zeros.
        var id = 0
        var title = ""
        var desc = ""
        var action = ""
        var actionName = ""
        var startTime = 0L
        var endTime = 0L
        var updateTime = 0L
        var image = ""
        var popupWeight = 0
        var loop = 0
        var loopTime = 0
        var showType = 0
        var cancelRectF = floatArrayOf(0f, 0f, 0f, 0f)
        var confirmRectF = floatArrayOf(0f, 0f, 0f, 0f)
        var books: List<BookModel> = emptyList()
        var popPosition = ""
        var actionCondition = ""
        var actionConditionNum = ""
        var eventId = ""
        var groupId = ""

        // Throws if the next token is not the start of an object, so a JSON array or null here
        // fails instead of producing a default model.
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"show_type":2,"extra":1}, "show_type" matches index 12 and sets showType to 2,
            // while "extra" matches nothing and yields -1.
            when (reader.selectName(options)) {
                // An explicit null throws the exception from Util.unexpectedNull, built from
                // the Kotlin and JSON names, instead of falling back to the default.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> desc =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)

                3 -> action =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)

                4 -> actionName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionName",
                        "action_name",
                        reader
                    )

                5 -> startTime =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime",
                        "start_time",
                        reader
                    )

                6 -> endTime =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endTime",
                        "end_time",
                        reader
                    )

                7 -> updateTime =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updateTime",
                        "update_time",
                        reader
                    )

                8 -> image =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)

                9 -> popupWeight =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "popupWeight",
                        "popup_weight",
                        reader
                    )

                // The JSON key and the reported Kotlin name are both "isLoop", but the value is
                // held in the local loop and passed as the isLoop argument below.
                10 -> loop =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoop", "isLoop", reader)

                11 -> loopTime =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loopTime",
                        "loop_time",
                        reader
                    )

                12 -> showType =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showType",
                        "show_type",
                        reader
                    )

                13 -> cancelRectF =
                    floatArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cancelRectF",
                        "cancel_rect",
                        reader
                    )

                14 -> confirmRectF =
                    floatArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "confirmRectF",
                        "confirm_rect",
                        reader
                    )

                // A null list throws, while an empty JSON array gives an empty list, the same as
                // the default.
                15 -> books =
                    listOfBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "books",
                        "books",
                        reader
                    )

                16 -> popPosition =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "popPosition",
                        "pop_position",
                        reader
                    )

                17 -> actionCondition =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionCondition",
                        "action_condition",
                        reader
                    )

                18 -> actionConditionNum =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionConditionNum",
                        "action_condition_num",
                        reader
                    )

                19 -> eventId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventId",
                        "event_id",
                        reader
                    )

                20 -> groupId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupId",
                        "group_id",
                        reader
                    )

                -1 -> {
                    // An unmatched name is not consumed by selectName, so it is skipped explicitly
                    // before its value; skipping only the value would leave the reader sitting on
                    // the name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace once hasNext reports no more members, pairing with the
        // beginObject above.
        reader.endObject()
        // Every argument is passed explicitly, so the constructor defaults play no part here and
        // the locals above supply the values for missing keys.
        return UserActionPopActionDetailModel(
            id = id,
            title = title,
            desc = desc,
            action = action,
            actionName = actionName,
            startTime = startTime,
            endTime = endTime,
            updateTime = updateTime,
            image = image,
            popupWeight = popupWeight,
            isLoop = loop,
            loopTime = loopTime,
            showType = showType,
            cancelRectF = cancelRectF,
            confirmRectF = confirmRectF,
            books = books,
            popPosition = popPosition,
            actionCondition = actionCondition,
            actionConditionNum = actionConditionNum,
            eventId = eventId,
            groupId = groupId,
        )
    }

    /**
     * Writes the keys in the same order as options and includes default values, so reading this
     * output back through fromJson reproduces every field; unknown keys dropped on reading are not
     * restored.
     */
    override fun toJson(writer: JsonWriter, value: UserActionPopActionDetailModel?) {
        // A null model is rejected instead of being written as JSON null; wrapping the adapter
        // with nullSafe() handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.actionName)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("update_time")
        longAdapter.toJson(writer, value.updateTime)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("popup_weight")
        intAdapter.toJson(writer, value.popupWeight)
        writer.name("isLoop")
        intAdapter.toJson(writer, value.isLoop)
        writer.name("loop_time")
        intAdapter.toJson(writer, value.loopTime)
        writer.name("show_type")
        intAdapter.toJson(writer, value.showType)
        writer.name("cancel_rect")
        // Both rects are written as JSON arrays holding however many floats each array contains.
        floatArrayAdapter.toJson(writer, value.cancelRectF)
        writer.name("confirm_rect")
        floatArrayAdapter.toJson(writer, value.confirmRectF)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("pop_position")
        stringAdapter.toJson(writer, value.popPosition)
        writer.name("action_condition")
        stringAdapter.toJson(writer, value.actionCondition)
        writer.name("action_condition_num")
        stringAdapter.toJson(writer, value.actionConditionNum)
        writer.name("event_id")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("group_id")
        stringAdapter.toJson(writer, value.groupId)
        writer.endObject()
    }

    /**
     * The concatenation yields the single string
     * GeneratedJsonAdapter(UserActionPopActionDetailModel).
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "UserActionPopActionDetailModel)"
    }
}
