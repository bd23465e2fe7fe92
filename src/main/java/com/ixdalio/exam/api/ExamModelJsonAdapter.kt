/*
 * Converts ExamModel to and from a JSON object, handing each property value to a shared Moshi
 * adapter for its type. Reading walks the object's keys and matches each against options. It
 * stores the decoded value in a local and clears that property's bit in mask. When the bits for
 * all 19 properties are cleared, the data-class constructor is called directly; otherwise a cached
 * reflective constructor receives the mask so that Kotlin substitutes the declared defaults for
 * missing keys. Writing emits all 19 properties in declaration order under their JSON names.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExamModel>() {
  /**
   * The order here fixes the index that selectName returns, which must match both the when
   * branches and the bit cleared for each property; score is the JSON name for scoreInDouble.
   */
  private val options: Options = Options.of("courseId", "courseLogoUrl", "courseName",
      "displayResultTime", "endTime", "examDuration", "examId", "examName", "examRecords",
      "examTimeStatus", "ifDisplayResult", "lastExamRecordId", "passScore", "progressPercent",
      "score", "startTime", "times", "totalQuestionNumbers", "userExamStatus")

  /**
   * Reused for every String property, not just courseId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "courseId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "examDuration")

  /**
   * Built from a parameterized List<ExamRecordModel> type, so element decoding goes to whatever
   * adapter the Moshi instance holds for ExamRecordModel.
   */
  private val examRecordsAdapter: JsonAdapter<List<ExamRecordModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExamRecordModel::class.java),
      emptySet(), "examRecords")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "scoreInDouble")

  /**
   * Filled lazily on the first decode that lacks a key; volatile so that a reference stored by one
   * thread is seen by others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ExamModel>? = null

  override fun fromJson(reader: JsonReader): ExamModel {
    var courseId: String? = null
    var courseLogoUrl: String? = null
    var courseName: String? = null
    var displayResultTime: String? = null
    var endTime: String? = null
    var examDuration: Int? = 0
    var examId: String? = null
    var examName: String? = null
    var examRecords: List<ExamRecordModel>? = null
    var examTimeStatus: String? = null
    var ifDisplayResult: Int? = 0
    var lastExamRecordId: String? = null
    var passScore: Int? = 0
    var progressPercent: Int? = 0
    // Primitive locals start at placeholders rather than null: when a key is absent its mask bit
    // stays set and the reflective constructor ignores the placeholder, so scoreInDouble still
    // defaults to -1.0, not 0.0.
    var scoreInDouble: Double? = 0.0
    var startTime: String? = null
    var times: Int? = 0
    var totalQuestionNumbers: Int? = 0
    var userExamStatus: String? = null
    // Starts with all 32 bits set; each key found clears its own bit, from 0 to 18, so bits 19 to
    // 31 always stay set.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a name not listed there; a repeated key
      // overwrites the earlier value and clears the same bit again.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any property throws rather than falling back to the default; only an
          // absent key gets the default.
          courseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId",
              "courseId", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          courseLogoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseLogoUrl",
              "courseLogoUrl", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          courseName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseName",
              "courseName", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          displayResultTime = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayResultTime", "displayResultTime", reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime",
              reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          examDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examDuration",
              "examDuration", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          examId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examId", "examId",
              reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          examName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examName",
              "examName", reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          examRecords = examRecordsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("examRecords", "examRecords", reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          examTimeStatus = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("examTimeStatus", "examTimeStatus", reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          ifDisplayResult = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ifDisplayResult", "ifDisplayResult", reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          lastExamRecordId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastExamRecordId", "lastExamRecordId", reader)
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          passScore = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("passScore", "passScore", reader)
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          progressPercent = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("progressPercent", "progressPercent", reader)
          mask = mask and (1 shl 13).inv()
        }
        14 -> {
          // The error reports the property as scoreInDouble and the JSON key as score.
          scoreInDouble = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("scoreInDouble", "score", reader)
          mask = mask and (1 shl 14).inv()
        }
        15 -> {
          startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
          mask = mask and (1 shl 15).inv()
        }
        16 -> {
          times = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times", "times", reader)
          mask = mask and (1 shl 16).inv()
        }
        17 -> {
          totalQuestionNumbers = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalQuestionNumbers", "totalQuestionNumbers", reader)
          mask = mask and (1 shl 17).inv()
        }
        18 -> {
          userExamStatus = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userExamStatus", "userExamStatus", reader)
          mask = mask and (1 shl 18).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is left after this object for the caller.
    reader.endObject()
    // 0xfff80000 is the mask with bits 0 to 18 all cleared, so equality means all 19 keys
    // appeared; if only score was missing, bit 14 stays set, mask becomes 0xfff84000 and the
    // reflective branch runs.
    if (mask == 0xfff80000.toInt()) {
      // All parameters present, invoke constructor directly
      return ExamModel(
          courseId = courseId as String,
          courseLogoUrl = courseLogoUrl as String,
          courseName = courseName as String,
          displayResultTime = displayResultTime as String,
          endTime = endTime as String,
          examDuration = examDuration!!,
          examId = examId as String,
          examName = examName as String,
          examRecords = examRecords as List<ExamRecordModel>,
          examTimeStatus = examTimeStatus as String,
          ifDisplayResult = ifDisplayResult!!,
          lastExamRecordId = lastExamRecordId as String,
          passScore = passScore!!,
          progressPercent = progressPercent!!,
          scoreInDouble = scoreInDouble!!,
          startTime = startTime as String,
          times = times!!,
          totalQuestionNumbers = totalQuestionNumbers!!,
          userExamStatus = userExamStatus as String
      )
    } else {
      // Reflectively invoke constructor, as some parameters may be absent
      var localConstructor: Constructor<ExamModel>? = this.constructorRef
      if (localConstructor == null) {
        // Lookup is by exact parameter list: the 19 property types in declaration order, then an
        // Int for the mask and the marker type; reordering or retyping properties in ExamModel
        // without updating this list makes the lookup fail or, where types coincide, passes values
        // to the wrong properties.
        localConstructor = ExamModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java,
            String::class.java, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Passes mask so the constructor uses the declared default for each property whose bit is
      // still set, and null for the marker parameter.
      return localConstructor.newInstance(
          courseId,
          courseLogoUrl,
          courseName,
          displayResultTime,
          endTime,
          examDuration,
          examId,
          examName,
          examRecords,
          examTimeStatus,
          ifDisplayResult,
          lastExamRecordId,
          passScore,
          progressPercent,
          scoreInDouble,
          startTime,
          times,
          totalQuestionNumbers,
          userExamStatus,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ExamModel?) {
    // Accepts only non-null values; callers that may pass null need the nullSafe wrapper the
    // message names.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property, defaults included, but not scoreInt or passed; those are recomputed
    // from score and passScore when the JSON is read back.
    writer.beginObject()
    writer.name("courseId")
    stringAdapter.toJson(writer, value.courseId)
    writer.name("courseLogoUrl")
    stringAdapter.toJson(writer, value.courseLogoUrl)
    writer.name("courseName")
    stringAdapter.toJson(writer, value.courseName)
    writer.name("displayResultTime")
    stringAdapter.toJson(writer, value.displayResultTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value.endTime)
    writer.name("examDuration")
    intAdapter.toJson(writer, value.examDuration)
    writer.name("examId")
    stringAdapter.toJson(writer, value.examId)
    writer.name("examName")
    stringAdapter.toJson(writer, value.examName)
    writer.name("examRecords")
    examRecordsAdapter.toJson(writer, value.examRecords)
    writer.name("examTimeStatus")
    stringAdapter.toJson(writer, value.examTimeStatus)
    writer.name("ifDisplayResult")
    intAdapter.toJson(writer, value.ifDisplayResult)
    writer.name("lastExamRecordId")
    stringAdapter.toJson(writer, value.lastExamRecordId)
    writer.name("passScore")
    intAdapter.toJson(writer, value.passScore)
    writer.name("progressPercent")
    intAdapter.toJson(writer, value.progressPercent)
    // Written under score to match the key fromJson reads into scoreInDouble.
    writer.name("score")
    doubleAdapter.toJson(writer, value.scoreInDouble)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("times")
    intAdapter.toJson(writer, value.times)
    writer.name("totalQuestionNumbers")
    intAdapter.toJson(writer, value.totalQuestionNumbers)
    writer.name("userExamStatus")
    stringAdapter.toJson(writer, value.userExamStatus)
    writer.endObject()
  }

  /**
   * Capacity 31 is exactly the length of GeneratedJsonAdapter(ExamModel): 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ExamModel").append(')')
    }
}
