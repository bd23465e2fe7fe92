/*
 * Converts CertificateInfoModel to and from JSON with Moshi, matching fields by their JSON names
 * such as issuedby and learnHour. fromJson records in a bitmask which fields appeared. If all
 * eleven came in, it calls the primary constructor. Otherwise it looks up the Kotlin defaults
 * constructor by reflection once, caches it in constructorRef, and passes the mask so missing
 * fields take their declared defaults. String fields share one adapter and learnHour uses a Double
 * adapter. Unknown names are skipped, and toJson always writes every field.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CertificateInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CertificateInfoModel>() {
  /**
   * The order of these names sets the indices that selectName returns, so it must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cerNo", "cerType", "courseInfo",
      "issuedby", "learnHour", "issuedDate", "stuEcatExam", "stuIdentification", "stuName",
      "stuPhoto", "stuSex")

  /**
   * One String adapter serves all ten string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cerNo")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "hours")

  @Volatile
  private var constructorRef: Constructor<CertificateInfoModel>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CertificateInfoModel").append(')') }

  override fun fromJson(reader: JsonReader): CertificateInfoModel {
    var cerNo: String? = null
    var cerType: String? = null
    var courseInfo: String? = null
    var dataReportOffice: String? = null
    // hours starts at 0.0 rather than null; when learnHour is absent its mask bit stays set and
    // the constructor uses the declared default instead.
    var hours: Double? = 0.0
    var issuedDate: String? = null
    var stuEcatExam: String? = null
    var stuIdentification: String? = null
    var stuName: String? = null
    var stuPhoto: String? = null
    var stuSex: String? = null
    // Each cleared bit marks a parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for a name not listed
      // there.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a known field throws unexpectedNull instead of falling back to the
          // default; the same holds in every branch below.
          cerNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cerNo", "cerNo",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          cerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cerType",
              "cerType", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          courseInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseInfo",
              "courseInfo", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          dataReportOffice = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("dataReportOffice", "issuedby", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          hours = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hours",
              "learnHour", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          issuedDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issuedDate",
              "issuedDate", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          stuEcatExam = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stuEcatExam",
              "stuEcatExam", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          stuIdentification = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stuIdentification", "stuIdentification", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          stuName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stuName",
              "stuName", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          stuPhoto = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stuPhoto",
              "stuPhoto", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          stuSex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stuSex",
              "stuSex", reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Eleven fields clear bits 0x1 through 0x400, and clearing those eleven bits from -1 leaves
    // -2048. If, say, stuSex is missing, bit 0x400 stays set, mask0 is -1024 and control falls
    // through to the reflective path.
    if (mask0 == -2048) {
      // Every parameter was present, so the primary constructor can be called directly.
      return CertificateInfoModel(
        cerNo = cerNo as String,
        cerType = cerType as String,
        courseInfo = courseInfo as String,
        dataReportOffice = dataReportOffice as String,
        hours = hours as Double,
        issuedDate = issuedDate as String,
        stuEcatExam = stuEcatExam as String,
        stuIdentification = stuIdentification as String,
        stuName = stuName as String,
        stuPhoto = stuPhoto as String,
        stuSex = stuSex as String
      )
    }
    // Some parameters are missing: use the synthetic constructor that fills in the defaults.
    val localConstructor: Constructor<CertificateInfoModel> = this.constructorRef
        ?: CertificateInfoModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java,
            Double::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The defaults constructor takes the eleven values, then the mask, whose set bits choose
    // declared defaults over the passed nulls, then a null marker argument.
    return localConstructor.newInstance(
      cerNo,
      cerType,
      courseInfo,
      dataReportOffice,
      hours,
      issuedDate,
      stuEcatExam,
      stuIdentification,
      stuName,
      stuPhoto,
      stuSex,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: CertificateInfoModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven fields are written every time under their JSON names, so a default empty string
    // is sent as an empty string rather than left out.
    writer.beginObject()
    writer.name("cerNo")
    stringAdapter.toJson(writer, value.cerNo)
    writer.name("cerType")
    stringAdapter.toJson(writer, value.cerType)
    writer.name("courseInfo")
    stringAdapter.toJson(writer, value.courseInfo)
    writer.name("issuedby")
    stringAdapter.toJson(writer, value.dataReportOffice)
    writer.name("learnHour")
    doubleAdapter.toJson(writer, value.hours)
    writer.name("issuedDate")
    stringAdapter.toJson(writer, value.issuedDate)
    writer.name("stuEcatExam")
    stringAdapter.toJson(writer, value.stuEcatExam)
    writer.name("stuIdentification")
    stringAdapter.toJson(writer, value.stuIdentification)
    writer.name("stuName")
    stringAdapter.toJson(writer, value.stuName)
    writer.name("stuPhoto")
    stringAdapter.toJson(writer, value.stuPhoto)
    writer.name("stuSex")
    stringAdapter.toJson(writer, value.stuSex)
    writer.endObject()
  }
}
