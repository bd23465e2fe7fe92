/*
 * Converts ExamPaperInfoResp to and from a JSON object through Moshi. fromJson reads keys in any
 * order and records in a bitmask whether "data" arrived, then uses either the plain constructor or
 * the one that fills in defaults. message and status are not constructor parameters, so they are
 * set on the built object afterwards. toJson always writes all three keys in a fixed order.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamPaperInfoRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExamPaperInfoResp>() {
  /**
   * The position in this list is the number that selectName returns to the when in fromJson: 0 is
   * data, 1 is message, 2 is status, and -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val paperInfoAdapter: JsonAdapter<PaperInfoModel> =
      moshi.adapter(PaperInfoModel::class.java, emptySet(), "paperInfo")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<ExamPaperInfoResp>? = null

  /**
   * 39 is the exact length of "GeneratedJsonAdapter(ExamPaperInfoResp)": 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("ExamPaperInfoResp").append(')')
  }

  override fun fromJson(reader: JsonReader): ExamPaperInfoResp {
    var paperInfo: PaperInfoModel? = null
    var message: String? = null
    var status: Int? = null
    // A set bit means that parameter has not been read yet. Bit 0 stands for paperInfo and is
    // cleared once "data" is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of falling back to the default. A repeated key
          // overwrites the earlier value.
          paperInfo = paperInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paperInfo",
              "data", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: ExamPaperInfoResp
    // 0xfffffffe is -1 with only bit 0 cleared, so data was present and no default is needed.
    if (mask0 == 0xfffffffe.toInt()) {
      // All defaulted parameters are set, call the constructor directly
      result = ExamPaperInfoResp(
        paperInfo = paperInfo as PaperInfoModel
      )
    } else {
      // The constructor that takes a mask and a marker is looked up once and cached. Bit 0 still
      // set tells it to use paperInfo's default, so the null passed when "data" is absent becomes
      // PaperInfoModel().
      val localConstructor: Constructor<ExamPaperInfoResp> = constructorRef ?:
          ExamPaperInfoResp::class.java.getDeclaredConstructor(PaperInfoModel::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      result = localConstructor.newInstance(
        paperInfo,
        mask0,
        null
      )
    }
    // When a key is absent, the object keeps the value it already holds from BaseResp.
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  override fun toJson(writer: JsonWriter, value: ExamPaperInfoResp?) {
    // A null value is rejected; callers that need null output must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    paperInfoAdapter.toJson(writer, value.paperInfo)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
