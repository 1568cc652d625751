/*
 * Turns a JSON object with up to six badge keys into a UserBadgeModel and writes one back.
 * fromJson reads keys in any order through the options table and hands each value to one shared
 * nullable BadgeItemModel adapter. It records in a bit mask which keys appeared, and the mask then
 * chooses between the plain constructor and a cached reflective constructor that fills in declared
 * defaults. toJson writes the six keys in a fixed order using the same item adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UserBadgeModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserBadgeModel>() {
    /**
     * The index of each name here is what selectName returns, and it must stay aligned with the
     * when branches in fromJson and with the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pay",
        "feedback",
        "task_daily",
        "message_center",
        "event_center",
        "prize_center",
    )
    private val nullableBadgeItemModelAdapter: JsonAdapter<BadgeItemModel?> =
        moshi.adapter(BadgeItemModel::class.java, emptySet(), "pay")

    /**
     * Filled lazily the first time an object lacks a key; concurrent first calls may each look it
     * up and store it, after which every call reuses the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserBadgeModel>? = null

    override fun fromJson(reader: JsonReader): UserBadgeModel {
        var pay: BadgeItemModel? = null
        var feedback: BadgeItemModel? = null
        var taskDaily: BadgeItemModel? = null
        var messageCenter: BadgeItemModel? = null
        var eventCenter: BadgeItemModel? = null
        var prizeCenter: BadgeItemModel? = null
        // Starts with every bit set, and each key read clears its own bit, so a set bit among the
        // low six marks a parameter left to its Kotlin default. A JSON null for a present key
        // still clears the bit and yields null, not the default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pay = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    feedback = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    taskDaily = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    messageCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    eventCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    prizeCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                -1 -> reader.run {
                    skipName()
                    skipValue()
                }
            }
        }
        reader.endObject()
        // Only when all six keys appeared are the low six bits clear, leaving -1 minus 63, which
        // is -64 (-0x40). For example, a missing prize_center leaves bit 5 set, so mask0 is -32
        // and the defaults constructor runs.
        return if (mask0 == -0x40) {
            UserBadgeModel(
                pay = pay,
                feedback = feedback,
                taskDaily = taskDaily,
                message = messageCenter,
                eventCenter = eventCenter,
                prizeCenter = prizeCenter,
            )
        } else {
            val localConstructor: Constructor<UserBadgeModel> = this.constructorRef ?: UserBadgeModel::class.java.getDeclaredConstructor(
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                Integer.TYPE,
                DefaultConstructorMarker::class.java,
            ).also { this.constructorRef = it }
            localConstructor.newInstance(pay, feedback, taskDaily, messageCenter, eventCenter, prizeCenter, mask0, null)
        }
    }

    /**
     * A null model throws here; when the writer's serializeNulls is off, which is Moshi's default,
     * a null badge item drops its key from the output.
     */
    override fun toJson(writer: JsonWriter, value: UserBadgeModel?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        value.let {
            name("pay")
            nullableBadgeItemModelAdapter.toJson(writer, it.pay)
            name("feedback")
            nullableBadgeItemModelAdapter.toJson(writer, it.feedback)
            name("task_daily")
            nullableBadgeItemModelAdapter.toJson(writer, it.taskDaily)
            name("message_center")
            nullableBadgeItemModelAdapter.toJson(writer, it.message)
            name("event_center")
            nullableBadgeItemModelAdapter.toJson(writer, it.eventCenter)
            name("prize_center")
            nullableBadgeItemModelAdapter.toJson(writer, it.prizeCenter)
        }
        endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserBadgeModel)"
}
