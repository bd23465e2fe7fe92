/*
 * Converts JobBean to and from a JSON object with 22 named fields using Moshi. fromJson matches
 * each name against options, reads the value with one of four shared value adapters, and clears
 * that field's bit in a mask. The final mask picks either the plain constructor, when every field
 * came, or a reflected defaults constructor that is looked up on first need and cached in
 * constructorRef. toJson writes every field back in the same order as options. Unknown names are
 * skipped, and an explicit JSON null for any field throws.
 */
package com.ixdalio.zh.job.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class JobBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JobBean>() {
  /**
   * Position in this list is the index selectName returns, so it must stay in step with the when
   * branches and with the bit each branch clears; for example "companyId" is index 5 and clears
   * bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "avgOnlineTime",
      "avgSalary", "city", "companyAbbreviation", "companyId", "companyLogo", "companyName",
      "degreeCode", "degreeCodeName", "id", "interviewCount", "positionName", "salaryMax",
      "salaryMin", "salaryMonth", "scaleCode", "scaleName", "state", "tags", "workExpCode",
      "workExpCodeName")

  /**
   * One String adapter serves all eighteen String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  /**
   * Adapter for the primitive long, shared by companyId and id.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "companyId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "interviewCount")

  /**
   * Built with Types so the List keeps its String element type for tags.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  private var constructorRef: Constructor<JobBean>? = null

  /**
   * Reads one JSON object into a JobBean; each local starts as null or zero and is only a
   * placeholder until its key is seen.
   */
  override fun fromJson(reader: JsonReader): JobBean {
    var address: String? = null
    var avgOnlineTime: String? = null
    var avgSalary: String? = null
    var city: String? = null
    var companyAbbreviation: String? = null
    // If companyId is absent this zero is still passed, but with its mask bit still set the
    // defaults constructor ignores it and uses the declared default.
    var companyId: Long = 0L
    var companyLogo: String? = null
    var companyName: String? = null
    var degreeCode: String? = null
    var degreeCodeName: String? = null
    var id: Long = 0L
    var interviewCount: Int = 0
    var positionName: String? = null
    var salaryMax: String? = null
    var salaryMin: String? = null
    var salaryMonth: String? = null
    var scaleCode: String? = null
    var scaleName: String? = null
    var state: String? = null
    var tags: List<String>? = null
    var workExpCode: String? = null
    var workExpCodeName: String? = null
    // One bit per field; a bit is cleared once that field has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value; its bit is already clear,
      // so the mask does not change.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with the reader's path, unlike an absent key, which
          // is left for the defaults constructor to fill.
          address = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address", "address",
              reader)
          // (1 shl 0).inv() is all ones except bit 0, so the and clears only this field's bit and
          // keeps the others.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          avgOnlineTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("avgOnlineTime",
              "avgOnlineTime", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          avgSalary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("avgSalary",
              "avgSalary", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          companyAbbreviation = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("companyAbbreviation", "companyAbbreviation", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          companyId = longAdapter.fromJson(reader) ?: throw unexpectedNull("companyId",
              "companyId", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          companyLogo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("companyLogo",
              "companyLogo", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          companyName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("companyName",
              "companyName", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          degreeCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("degreeCode",
              "degreeCode", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          degreeCodeName = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("degreeCodeName", "degreeCodeName", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          interviewCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("interviewCount",
              "interviewCount", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          positionName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("positionName",
              "positionName", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          salaryMax = stringAdapter.fromJson(reader) ?: throw unexpectedNull("salaryMax",
              "salaryMax", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          salaryMin = stringAdapter.fromJson(reader) ?: throw unexpectedNull("salaryMin",
              "salaryMin", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          salaryMonth = stringAdapter.fromJson(reader) ?: throw unexpectedNull("salaryMonth",
              "salaryMonth", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          scaleCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("scaleCode",
              "scaleCode", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          scaleName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("scaleName",
              "scaleName", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          state = stringAdapter.fromJson(reader) ?: throw unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          tags = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          workExpCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("workExpCode",
              "workExpCode", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          workExpCodeName = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("workExpCodeName", "workExpCodeName", reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is needed first because selectName consumes nothing when it returns -1;
          // skipValue then drops the value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is left just after this object for the caller.
    reader.endObject()
    // Clearing bits 0 to 21 of -1 leaves only the top ten bits set, which is 0xffc00000; any other
    // value means at least one key never appeared.
    if (mask0 == 0xffc00000.toInt()) {
      // Every field was present; call the primary constructor directly.
      return JobBean(
          address = address as String,
          avgOnlineTime = avgOnlineTime as String,
          avgSalary = avgSalary as String,
          city = city as String,
          companyAbbreviation = companyAbbreviation as String,
          companyId = companyId,
          companyLogo = companyLogo as String,
          companyName = companyName as String,
          degreeCode = degreeCode as String,
          degreeCodeName = degreeCodeName as String,
          id = id,
          interviewCount = interviewCount,
          positionName = positionName as String,
          salaryMax = salaryMax as String,
          salaryMin = salaryMin as String,
          salaryMonth = salaryMonth as String,
          scaleCode = scaleCode as String,
          scaleName = scaleName as String,
          state = state as String,
          tags = tags as List<String>,
          workExpCode = workExpCode as String,
          workExpCodeName = workExpCodeName as String
      )
    }
    // Some fields were absent; the synthetic defaults constructor fills them in from the mask.
    val localConstructor: Constructor<JobBean> = this.constructorRef
        ?: JobBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Long::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, List::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The parameter types looked up above must match JobBean's fields in order, followed by the
    // Int mask and the marker, or the lookup fails with NoSuchMethodException; mask0 is passed as
    // is, and each bit still set makes the constructor use that field's default, so a missing city
    // leaves bit 3 set and city falls back to its default.
    return localConstructor.newInstance(
        address,
        avgOnlineTime,
        avgSalary,
        city,
        companyAbbreviation,
        companyId,
        companyLogo,
        companyName,
        degreeCode,
        degreeCodeName,
        id,
        interviewCount,
        positionName,
        salaryMax,
        salaryMin,
        salaryMonth,
        scaleCode,
        scaleName,
        state,
        tags,
        workExpCode,
        workExpCodeName,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Writes one object; a null bean throws here instead of writing JSON null, and wrapping the
   * adapter with nullSafe handles null before this runs.
   */
  override fun toJson(writer: JsonWriter, value_: JobBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order and spelling as options, so output read back by fromJson
    // clears every bit and takes the direct constructor path.
    writer.beginObject()
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("avgOnlineTime")
    stringAdapter.toJson(writer, value_.avgOnlineTime)
    writer.name("avgSalary")
    stringAdapter.toJson(writer, value_.avgSalary)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("companyAbbreviation")
    stringAdapter.toJson(writer, value_.companyAbbreviation)
    writer.name("companyId")
    longAdapter.toJson(writer, value_.companyId)
    writer.name("companyLogo")
    stringAdapter.toJson(writer, value_.companyLogo)
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("degreeCode")
    stringAdapter.toJson(writer, value_.degreeCode)
    writer.name("degreeCodeName")
    stringAdapter.toJson(writer, value_.degreeCodeName)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("interviewCount")
    intAdapter.toJson(writer, value_.interviewCount)
    writer.name("positionName")
    stringAdapter.toJson(writer, value_.positionName)
    writer.name("salaryMax")
    stringAdapter.toJson(writer, value_.salaryMax)
    writer.name("salaryMin")
    stringAdapter.toJson(writer, value_.salaryMin)
    writer.name("salaryMonth")
    stringAdapter.toJson(writer, value_.salaryMonth)
    writer.name("scaleCode")
    stringAdapter.toJson(writer, value_.scaleCode)
    writer.name("scaleName")
    stringAdapter.toJson(writer, value_.scaleName)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("workExpCode")
    stringAdapter.toJson(writer, value_.workExpCode)
    writer.name("workExpCodeName")
    stringAdapter.toJson(writer, value_.workExpCodeName)
    // Closes the object; without it the writer would be left inside an unfinished object.
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(JobBean)"
}
