/*
 * Converts ExamResultModel to and from a JSON object with nineteen keys using Moshi. The field
 * adapters are fetched once from the Moshi instance and read or write each value. While reading,
 * fromJson records in a bit mask which keys arrived. When every key is present it calls the
 * primary constructor directly. Otherwise it looks up the default-argument constructor by
 * reflection, caches it, and passes it the mask so that missing properties take their declared
 * defaults.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamResultModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExamResultModel>() {
  /**
   * Order matters: selectName returns the index of the matched name, and fromJson uses indices 0
   * to 18 both as its when branches and as bit positions in the mask. The keys examinationScore
   * and passScore feed the properties examinationScoreInDouble and passScoreInDouble.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "beginTime", "conclusions", "currentUserScoreRanking", "description", "displayResultTime",
      "duration", "endTime", "examinationScore", "ifDisplayAnswer", "ifDisplayDefeatPercent",
      "ifDisplayDefeatTerm", "ifDisplayResult", "ifDisplayShare", "name", "passScore",
      "questionTypeSummaries", "recordId", "totalExaminationUserNumbers", "totalScore")

  /**
   * Serves all seven String properties. A JSON null read through it is rejected with
   * unexpectedNull in fromJson, so none of them accepts null.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "beginTime")

  /**
   * Uses the primitive int type and serves all eight Int properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "currentUserScoreRanking")

  /**
   * Serves the three Double properties: the two scores read under examinationScore and passScore,
   * and totalScore.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "examinationScoreInDouble")

  /**
   * Built from a parameterized List<QuestionTypeModel> type so that elements decode as
   * QuestionTypeModel. As with the other adapters, a null list is rejected in fromJson.
   */
  private val nullableListOfQuestionTypeModelNullableAnyAdapter:
      JsonAdapter<List<QuestionTypeModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionTypeModel::class.java),
      emptySet(), "questionTypeSummaries")

  @Volatile
  private var constructorRef: Constructor<ExamResultModel>? = null

  override fun fromJson(reader: JsonReader): ExamResultModel {
    // These placeholder nulls and zeros reach the constructor only for properties whose mask bit
    // stays set, and there the defaults replace them.
    var beginTime: String? = null
    var conclusions: String? = null
    var currentUserScoreRanking_0: Int = 0
    var description: String? = null
    var displayResultTime: String? = null
    var duration_0: Int = 0
    var endTime: String? = null
    var examinationScoreInDouble_0: Double = 0.0
    var ifDisplayAnswer_0: Int = 0
    var ifDisplayDefeatPercent_0: Int = 0
    var ifDisplayDefeatTerm_0: Int = 0
    var ifDisplayResult_0: Int = 0
    var ifDisplayShare_0: Int = 0
    var name: String? = null
    var passScoreInDouble_0: Double = 0.0
    var questionTypeSummaries_0: List<QuestionTypeModel>? = null
    var recordId: String? = null
    var totalExaminationUserNumbers_0: Int = 0
    var totalScore_0: Double = 0.0
    // Each cleared bit marks a property read from JSON; set bits take the constructor defaults.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read again and overwrites the earlier value. Its bit is
      // already cleared, so the mask does not change.
      when (reader.selectName(options)) {
        0 -> {
          beginTime = nullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("beginTime", "beginTime", reader)
          // -2 is the inverse of 1 and clears bit 0. Each later branch clears the bit for its own
          // index n, the inverse of 1 shl n; for example, -129 clears bit 7 for examinationScore.
          mask0 = mask0 and -2
        }
        1 -> {
          conclusions = nullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("conclusions", "conclusions", reader)
          mask0 = mask0 and -3
        }
        2 -> {
          currentUserScoreRanking_0 = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("currentUserScoreRanking", "currentUserScoreRanking", reader)
          mask0 = mask0 and -5
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and -9
        }
        4 -> {
          displayResultTime = nullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayResultTime", "displayResultTime", reader)
          mask0 = mask0 and -17
        }
        5 -> {
          duration_0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and -33
        }
        6 -> {
          endTime = nullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("endTime", "endTime", reader)
          mask0 = mask0 and -65
        }
        7 -> {
          // The first argument is the property name and the second the JSON key, so the error
          // shows both.
          examinationScoreInDouble_0 = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("examinationScoreInDouble", "examinationScore", reader)
          mask0 = mask0 and -129
        }
        8 -> {
          ifDisplayAnswer_0 = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ifDisplayAnswer", "ifDisplayAnswer", reader)
          mask0 = mask0 and -257
        }
        9 -> {
          ifDisplayDefeatPercent_0 = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ifDisplayDefeatPercent", "ifDisplayDefeatPercent", reader)
          mask0 = mask0 and -513
        }
        10 -> {
          ifDisplayDefeatTerm_0 = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ifDisplayDefeatTerm", "ifDisplayDefeatTerm", reader)
          mask0 = mask0 and -1025
        }
        11 -> {
          ifDisplayResult_0 = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ifDisplayResult", "ifDisplayResult", reader)
          mask0 = mask0 and -2049
        }
        12 -> {
          ifDisplayShare_0 = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ifDisplayShare", "ifDisplayShare", reader)
          mask0 = mask0 and -4097
        }
        13 -> {
          name = nullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and -8193
        }
        14 -> {
          passScoreInDouble_0 = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("passScoreInDouble", "passScore", reader)
          mask0 = mask0 and -16385
        }
        15 -> {
          questionTypeSummaries_0 =
              nullableListOfQuestionTypeModelNullableAnyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionTypeSummaries", "questionTypeSummaries", reader)
          mask0 = mask0 and -32769
        }
        16 -> {
          recordId = nullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("recordId", "recordId", reader)
          mask0 = mask0 and -65537
        }
        17 -> {
          totalExaminationUserNumbers_0 = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalExaminationUserNumbers", "totalExaminationUserNumbers",
              reader)
          mask0 = mask0 and -131073
        }
        18 -> {
          totalScore_0 = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalScore", "totalScore", reader)
          mask0 = mask0 and -262145
        }
        -1 -> {
          // Unrecognised names (index -1) are skipped together with their value, whatever its
          // shape.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -524288 is -1 with its low 19 bits cleared, meaning every key from 0 to 18 was read. In that
    // case every String and the list were assigned non-null values, so the !! assertions hold and
    // no defaults are needed.
    if (mask0 == -524288) {
      return ExamResultModel(beginTime!!,conclusions!!,currentUserScoreRanking_0,description!!,
          displayResultTime!!,duration_0,endTime!!,examinationScoreInDouble_0,ifDisplayAnswer_0,
          ifDisplayDefeatPercent_0,ifDisplayDefeatTerm_0,ifDisplayResult_0,ifDisplayShare_0,name!!,
          passScoreInDouble_0,questionTypeSummaries_0!!,recordId!!,totalExaminationUserNumbers_0,
          totalScore_0)
    }
    // The parameter types must follow ExamResultModel's constructor order. After them come one Int
    // mask and the marker parameter of Kotlin's synthetic default-argument constructor. Any change
    // to the model's parameters must be mirrored here.
    val localConstructor: Constructor<ExamResultModel> = this.constructorRef ?:
        ExamResultModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        String::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType,
        List::class.java, String::class.java, Int::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passes mask0 so that set bits select defaults, and null for the marker. Example: if only
    // name was present, mask0 is -1 and -8193 = -8193. Only bit 13 is clear, so the other eighteen
    // properties take their defaults.
    return localConstructor.newInstance(beginTime,conclusions,currentUserScoreRanking_0,description,
        displayResultTime,duration_0,endTime,examinationScoreInDouble_0,ifDisplayAnswer_0,
        ifDisplayDefeatPercent_0,ifDisplayDefeatTerm_0,ifDisplayResult_0,ifDisplayShare_0,name,
        passScoreInDouble_0,questionTypeSummaries_0,recordId,totalExaminationUserNumbers_0,
        totalScore_0, mask0, null)
  }

  /**
   * A null model is rejected rather than written as JSON null. Each key is written under the same
   * JSON name that fromJson reads, so this adapter can read its own output back.
   */
  override fun toJson(writer: JsonWriter, value_: ExamResultModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("beginTime")
    this.nullableStringAdapter.toJson(writer, value_.beginTime)
    writer.name("conclusions")
    this.nullableStringAdapter.toJson(writer, value_.conclusions)
    writer.name("currentUserScoreRanking")
    this.intAdapter.toJson(writer, value_.currentUserScoreRanking)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.name("displayResultTime")
    this.nullableStringAdapter.toJson(writer, value_.displayResultTime)
    writer.name("duration")
    this.intAdapter.toJson(writer, value_.duration)
    writer.name("endTime")
    this.nullableStringAdapter.toJson(writer, value_.endTime)
    // Written under examinationScore, the key fromJson maps to index 7.
    writer.name("examinationScore")
    this.doubleAdapter.toJson(writer, value_.examinationScoreInDouble)
    writer.name("ifDisplayAnswer")
    this.intAdapter.toJson(writer, value_.ifDisplayAnswer)
    writer.name("ifDisplayDefeatPercent")
    this.intAdapter.toJson(writer, value_.ifDisplayDefeatPercent)
    writer.name("ifDisplayDefeatTerm")
    this.intAdapter.toJson(writer, value_.ifDisplayDefeatTerm)
    writer.name("ifDisplayResult")
    this.intAdapter.toJson(writer, value_.ifDisplayResult)
    writer.name("ifDisplayShare")
    this.intAdapter.toJson(writer, value_.ifDisplayShare)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("passScore")
    this.doubleAdapter.toJson(writer, value_.passScoreInDouble)
    writer.name("questionTypeSummaries")
    this.nullableListOfQuestionTypeModelNullableAnyAdapter.toJson(writer, value_.questionTypeSummaries)
    writer.name("recordId")
    this.nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("totalExaminationUserNumbers")
    this.intAdapter.toJson(writer, value_.totalExaminationUserNumbers)
    writer.name("totalScore")
    this.doubleAdapter.toJson(writer, value_.totalScore)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length of the text: 21 for the prefix, 15 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ExamResultModel").append(')') }
}
