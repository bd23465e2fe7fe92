/*
 * Reads and writes AccountStatusFlow as a JSON object with seven fixed keys. String fields share
 * one String adapter, and flowStatus uses whatever adapter Moshi resolves for AuditStatus. Reading
 * starts every field at the same default the data class uses, fills fields as their keys appear
 * and skips unknown keys. Writing always emits all seven keys in the order of options.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountStatusFlowJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountStatusFlow>() {
    /**
     * selectName returns a position in this list, so 0 is createDate and 6 is userId; reordering
     * the names requires renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createDate",
            "flowDate", "flowNote", "flowStatus", "id", "notes", "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "createDate")

    private val flowStatusAdapter: JsonAdapter<AuditStatus> =
            moshi.adapter(AuditStatus::class.java, emptySet(), "flowStatus")

    /**
     * A key that is absent keeps its initial value below. A key that is present with a JSON null
     * throws through Util.unexpectedNull instead of falling back to the default.
     */
    override fun fromJson(reader: JsonReader): AccountStatusFlow {
        var createDate: String = ""
        var flowDate: String = ""
        var flowNote: String = ""
        var flowStatus: AuditStatus = AuditStatus.None
        var id: String = ""
        var notes: String = ""
        var userId: String = ""
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is assigned again, so its last occurrence wins.
            when (reader.selectName(this.options)) {
                0 -> createDate = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("createDate", "createDate", reader)

                1 -> flowDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flowDate",
                        "flowDate", reader)

                2 -> flowNote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flowNote",
                        "flowNote", reader)

                3 -> flowStatus = flowStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flowStatus",
                        "flowStatus", reader)

                4 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                5 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes",
                        "notes", reader)

                6 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs only after hasNext is false, which consumes the closing brace so the
        // reader is positioned after this object for any enclosing adapter.
        reader.endObject()
        return AccountStatusFlow(
            createDate = createDate,
            flowDate = flowDate,
            flowNote = flowNote,
            flowStatus = flowStatus,
            id = id,
            notes = notes,
            userId = userId
        )
    }

    /**
     * A null value is rejected instead of written as JSON null; output that may be null needs the
     * adapter wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: AccountStatusFlow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createDate")
        stringAdapter.toJson(writer, value.createDate)
        writer.name("flowDate")
        stringAdapter.toJson(writer, value.flowDate)
        writer.name("flowNote")
        stringAdapter.toJson(writer, value.flowNote)
        writer.name("flowStatus")
        flowStatusAdapter.toJson(writer, value.flowStatus)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("AccountStatusFlow").append(')') }
}
