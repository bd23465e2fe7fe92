/*
 * Converts an ExamRecordModel to and from a JSON object with ten fields. fromJson reads each known
 * key through one of four shared adapters (String, Long, Double, Int) and clears one mask bit per
 * constructor parameter as it goes; unknown keys are skipped. If every key was seen, it calls the
 * constructor directly. Otherwise it calls the cached mask-taking constructor so the missing
 * fields get their declared defaults. toJson writes all ten fields in declaration order.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamRecordModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExamRecordModel>() {
  /**
   * Each key's position here is both its branch number in fromJson and its bit in mask0; for
   * example, "isPassed" is 8 and bit 0x100.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "examBeginTime",
      "examEndTime", "score", "rightNumbers", "wrongNumber", "totalQuestionNumbers", "examPaperId",
      "isPassed", "examName")

  /**
   * idAdapter serves all three String fields (id, examPaperId, examName), longAdapter both
   * timestamps, and intAdapter the four Int fields.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "examBeginTime")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "score")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "rightNumbers")

  @Volatile
  private var constructorRef: Constructor<ExamRecordModel>? = null

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ExamRecordModel").append(')')
  }

  override fun fromJson(reader: JsonReader): ExamRecordModel {
    var id: String? = null
    // Primitive locals start at their defaults, not null, so the mask-taking constructor, whose
    // parameters for them are primitive, never receives null. A value whose bit stays set is
    // replaced by the default anyway.
    var examBeginTime: Long? = 0L
    var examEndTime: Long? = 0L
    var score: Double? = 0.0
    var rightNumbers: Int? = 0
    var wrongNumber: Int? = 0
    var totalQuestionNumbers: Int? = 0
    var examPaperId: String? = null
    var isPassed: Int? = 0
    var examName: String? = null
    // -1 sets all bits, so all ten parameters start out marked as missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws instead of using the default. A repeated key keeps
          // its last value.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          examBeginTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examBeginTime",
              "examBeginTime", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          examEndTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examEndTime",
              "examEndTime", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          rightNumbers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rightNumbers",
              "rightNumbers", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          wrongNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wrongNumber",
              "wrongNumber", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          totalQuestionNumbers = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalQuestionNumbers", "totalQuestionNumbers", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          examPaperId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examPaperId",
              "examPaperId", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          isPassed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPassed",
              "isPassed", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          examName = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examName",
              "examName", reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including nested objects or arrays, must be
          // consumed before the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with its low ten bits cleared, meaning every key was seen. Example: if only
    // id and score arrive, mask0 is -1 without 0x1 and 0x8, which is 0xfffffff6, so the else
    // branch runs.
    return if (mask0 == 0xfffffc00.toInt()) {
      // All defaulted parameters are set, call the constructor directly
      @Suppress("UNCHECKED_CAST")
      ExamRecordModel(
        id = id as String,
        examBeginTime = examBeginTime as Long,
        examEndTime = examEndTime as Long,
        score = score as Double,
        rightNumbers = rightNumbers as Int,
        wrongNumber = wrongNumber as Int,
        totalQuestionNumbers = totalQuestionNumbers as Int,
        examPaperId = examPaperId as String,
        isPassed = isPassed as Int,
        examName = examName as String
      )
    } else {
      // The argument types are the ten fields in declaration order, then the Int mask, then the
      // marker, and they must match the constructor exactly. constructorRef is volatile;
      // concurrent first calls may each look it up, and the last write is kept.
      val localConstructor: Constructor<ExamRecordModel> = this.constructorRef ?:
          ExamRecordModel::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // In the example above, the set bits 1, 2 and 4 through 9 make those eight fields take their
      // defaults. The trailing null fills the marker slot.
      localConstructor.newInstance(
        id,
        examBeginTime,
        examEndTime,
        score,
        rightNumbers,
        wrongNumber,
        totalQuestionNumbers,
        examPaperId,
        isPassed,
        examName,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ExamRecordModel?) {
    // Null is refused here; wrap the adapter with nullSafe() to write null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written even when it equals its default, so the output always has all ten
    // keys.
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("examBeginTime")
    longAdapter.toJson(writer, value.examBeginTime)
    writer.name("examEndTime")
    longAdapter.toJson(writer, value.examEndTime)
    writer.name("score")
    doubleAdapter.toJson(writer, value.score)
    writer.name("rightNumbers")
    intAdapter.toJson(writer, value.rightNumbers)
    writer.name("wrongNumber")
    intAdapter.toJson(writer, value.wrongNumber)
    writer.name("totalQuestionNumbers")
    intAdapter.toJson(writer, value.totalQuestionNumbers)
    writer.name("examPaperId")
    idAdapter.toJson(writer, value.examPaperId)
    writer.name("isPassed")
    intAdapter.toJson(writer, value.isPassed)
    writer.name("examName")
    idAdapter.toJson(writer, value.examName)
    writer.endObject()
  }
}
