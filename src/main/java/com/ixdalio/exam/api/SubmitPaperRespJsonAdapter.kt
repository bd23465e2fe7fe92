/*
 * Converts SubmitPaperResp to and from JSON with Moshi. The data key feeds the constructor's
 * examResult. message and status belong to BaseResp and are assigned to the built object
 * afterwards, so only data takes part in the constructor bitmask.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubmitPaperRespJsonAdapter(moshi: Moshi) : JsonAdapter<SubmitPaperResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val examResultAdapter: JsonAdapter<ExamResultModel> =
      moshi.adapter(ExamResultModel::class.java, emptySet(), "examResult")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<SubmitPaperResp>? = null

  override fun fromJson(reader: JsonReader): SubmitPaperResp {
    var examResult: ExamResultModel? = null
    var message: String? = null
    var status: Int? = null
    // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognized keys are skipped with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          examResult = examResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examResult",
              "data", reader)
          mask0 = mask0 and 1.inv()
        }
        // message and status clear no mask bit because they are not constructor parameters; they
        // are only held until the object exists.
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
      }
    }
    reader.endObject()
    val result: SubmitPaperResp
    // -2 means the data key was read; when it is missing, mask0 stays -1 and the defaults
    // constructor supplies ExamResultModel().
    if (mask0 == -2) {
      result = SubmitPaperResp(
          examResult = examResult as ExamResultModel
      )
    } else {
      // Cached after the first use, as in the other adapters; it takes examResult, the mask and a
      // marker.
      val localConstructor: Constructor<SubmitPaperResp> = this.constructorRef
          ?: SubmitPaperResp::class.java.getDeclaredConstructor(ExamResultModel::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      result = localConstructor.newInstance(examResult, mask0, null)
    }
    // A missing message or status keeps the value BaseResp already holds instead of overwriting it
    // with null.
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  override fun toJson(writer: JsonWriter, value: SubmitPaperResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three keys are always written, including the BaseResp fields.
    writer.name("data")
    examResultAdapter.toJson(writer, value.examResult)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(37)
    stringBuilder.append("GeneratedJsonAdapter(").append("SubmitPaperResp").append(')')
    return stringBuilder.toString()
  }
}
