/*
 * Converts between a JSON object and UserInfoModel with Moshi, reading and writing 29 named
 * fields. fromJson matches each name against options, reads its value with the adapter for that
 * type, and clears one bit of a mask per field found. toJson writes all 29 names back in the same
 * fixed order. The JSON keys idcard, mobile and name map to the properties idCard, phone and
 * loginName. When every field was present the model is built directly; otherwise a cached
 * reflective constructor receives the mask so that absent fields take the class's defaults.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Each instance resolves its value adapters once from the given Moshi and reuses them for every
 * read and write.
 */
class UserInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoModel>() {
  /**
   * The position of each name here is the index selectName returns and the bit fromJson clears, so
   * adding, removing or reordering a name shifts every later case and mask, including the
   * all-present value 0xE0000000.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "birthday", "business",
      "cityId", "cityName", "closeAccount", "countyId", "countyName", "id", "idcard", "isNewUser",
      "mobile", "name", "nickName", "occupationId", "occupationName", "password", "picture",
      "position", "profession", "provinceId", "provinceName", "realName", "sex", "tokenName",
      "tokenValue", "unit", "userLabelList", "yearOfWork")

  /**
   * Shared by all 24 String properties; a null result from it is rejected by the callers in
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  /**
   * Int::class.java is the primitive int type, and this one adapter serves both closeAccount and
   * yearOfWork.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "closeAccount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isNewUser")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "occupationId")

  /**
   * Built for the parameterized type List<UserLabel>, so each element is read and written with the
   * adapter Moshi resolves for UserLabel.
   */
  private val userLabelListAdapter: JsonAdapter<List<UserLabel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserLabel::class.java), emptySet(),
      "userLabelList")

  @Volatile
  private var constructorRef: Constructor<UserInfoModel>? = null

  /**
   * Reads one JSON object, with the reader positioned at its start. Every known name must carry a
   * non-null value or unexpectedNull throws, unknown names are skipped, and a repeated name keeps
   * its last value.
   */
  override fun fromJson(reader: JsonReader): UserInfoModel {
    reader.beginObject()
    // Bit n stays set until the field at options index n has been read; starting at -1 sets all 32
    // bits, and bits 29 to 31 are never cleared.
    var i = -1
    var address: String? = null
    var birthday: String? = null
    var business: String? = null
    var cityId: String? = null
    var cityName: String? = null
    // Primitive fields start at 0 or false; if the field is absent, its bit stays set and the mask
    // path replaces this placeholder with the class's default.
    var closeAccount: Int = 0
    var countyId: String? = null
    var countyName: String? = null
    var id: String? = null
    var idcard: String? = null
    var isNewUser: Boolean = false
    var mobile: String? = null
    var name: String? = null
    var nickName: String? = null
    var occupationId: Long = 0
    var occupationName: String? = null
    var password: String? = null
    var picture: String? = null
    var position: String? = null
    var profession: String? = null
    var provinceId: String? = null
    var provinceName: String? = null
    var realName: String? = null
    var sex: String? = null
    var tokenName: String? = null
    var tokenValue: String? = null
    var unit: String? = null
    var userLabelList: List<UserLabel>? = null
    var yearOfWork: Int = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // unexpectedNull takes the property name first and the JSON name second, so its message
          // names both.
          address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address",
              reader)
          // 0xFFFFFFFE has only bit 0 clear, so this marks address, at index 0, as present; each
          // later case clears the single bit matching its own index.
          i = i and 0xFFFFFFFE.toInt()
        }
        1 -> {
          birthday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthday",
              "birthday", reader)
          i = i and 0xFFFFFFFD.toInt()
        }
        2 -> {
          business = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("business",
              "business", reader)
          i = i and 0xFFFFFFFB.toInt()
        }
        3 -> {
          cityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityId", "cityId",
              reader)
          i = i and 0xFFFFFFF7.toInt()
        }
        4 -> {
          cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName",
              "cityName", reader)
          i = i and 0xFFFFFFEF.toInt()
        }
        5 -> {
          closeAccount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeAccount",
              "closeAccount", reader)
          i = i and 0xFFFFFFDF.toInt()
        }
        6 -> {
          countyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countyId",
              "countyId", reader)
          i = i and 0xFFFFFFBF.toInt()
        }
        7 -> {
          countyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countyName",
              "countyName", reader)
          i = i and 0xFFFFFF7F.toInt()
        }
        8 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          i = i and 0xFFFFFEFF.toInt()
        }
        9 -> {
          // The JSON key idcard fills the property idCard, which is why the two names passed to
          // unexpectedNull differ.
          idcard = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idCard", "idcard",
              reader)
          i = i and 0xFFFFFDFF.toInt()
        }
        10 -> {
          isNewUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewUser",
              "isNewUser", reader)
          i = i and 0xFFFFFBFF.toInt()
        }
        11 -> {
          // The JSON key mobile fills the phone property.
          mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "mobile",
              reader)
          i = i and 0xFFFFF7FF.toInt()
        }
        12 -> {
          // The JSON key name fills the loginName property.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginName", "name",
              reader)
          i = i and 0xFFFFEFFF.toInt()
        }
        13 -> {
          nickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickName",
              "nickName", reader)
          i = i and 0xFFFFDFFF.toInt()
        }
        14 -> {
          occupationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occupationId",
              "occupationId", reader)
          i = i and 0xFFFFBFFF.toInt()
        }
        15 -> {
          occupationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "occupationName", "occupationName", reader)
          i = i and 0xFFFF7FFF.toInt()
        }
        16 -> {
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
          i = i and 0xFFFEFFFF.toInt()
        }
        17 -> {
          picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture",
              "picture", reader)
          i = i and 0xFFFDFFFF.toInt()
        }
        18 -> {
          position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
          i = i and 0xFFFBFFFF.toInt()
        }
        19 -> {
          profession = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profession",
              "profession", reader)
          i = i and 0xFFF7FFFF.toInt()
        }
        20 -> {
          provinceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provinceId",
              "provinceId", reader)
          i = i and 0xFFEFFFFF.toInt()
        }
        21 -> {
          provinceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provinceName",
              "provinceName", reader)
          i = i and 0xFFDFFFFF.toInt()
        }
        22 -> {
          realName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realName",
              "realName", reader)
          i = i and 0xFFBFFFFF.toInt()
        }
        23 -> {
          sex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
          i = i and 0xFF7FFFFF.toInt()
        }
        24 -> {
          tokenName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenName",
              "tokenName", reader)
          i = i and 0xFEFFFFFF.toInt()
        }
        25 -> {
          tokenValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenValue",
              "tokenValue", reader)
          i = i and 0xFDFFFFFF.toInt()
        }
        26 -> {
          unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
          i = i and 0xFBFFFFFF.toInt()
        }
        27 -> {
          // A list that is present but null throws like the scalar fields, while an absent list
          // leaves its bit set for the mask path.
          userLabelList = userLabelListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "userLabelList", "userLabelList", reader)
          i = i and 0xF7FFFFFF.toInt()
        }
        28 -> {
          yearOfWork = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yearOfWork",
              "yearOfWork", reader)
          // Bit 28 is the highest field bit, belonging to the last of the 29 names.
          i = i and 0xEFFFFFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested object or array whole, leaving the reader at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xE0000000 has only bits 29 to 31 set, which is what remains once all 29 fields were read.
    // For example, with address missing, i ends as 0xE0000001 and the else branch runs.
    if (i == 0xE0000000.toInt()) {
      // Each non-null assertion is backed by a cleared bit, because a bit is cleared only after a
      // non-null value has been stored in its variable.
      return UserInfoModel(
          address = address!!,
          birthday = birthday!!,
          business = business!!,
          cityId = cityId!!,
          cityName = cityName!!,
          closeAccount = closeAccount,
          countyId = countyId!!,
          countyName = countyName!!,
          id = id!!,
          idCard = idcard!!,
          isNewUser = isNewUser,
          phone = mobile!!,
          loginName = name!!,
          nickName = nickName!!,
          occupationId = occupationId,
          occupationName = occupationName!!,
          password = password!!,
          picture = picture!!,
          position = position!!,
          profession = profession!!,
          provinceId = provinceId!!,
          provinceName = provinceName!!,
          realName = realName!!,
          sex = sex!!,
          tokenName = tokenName!!,
          tokenValue = tokenValue!!,
          unit = unit!!,
          userLabelList = userLabelList!!.toMutableList(),
          yearOfWork = yearOfWork
      )
    } else {
      // The volatile field is read once, so the null check and the later use see the same value.
      val localConstructor: Constructor<UserInfoModel>? = this.constructorRef
      val constructor: Constructor<UserInfoModel> = if (localConstructor == null) {
        // Looks up Kotlin's default-argument constructor: the 29 property types in declaration
        // order, then an Int mask and the marker type, with List as the raw class.
        val newConstructor = UserInfoModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = newConstructor
        newConstructor
            } else {
        localConstructor
      }
      // Passing the mask i makes each parameter whose bit is still set take the class's default
      // instead of the null or zero given here; the trailing null fills the marker slot. Unlike
      // the direct path, userLabelList is passed as read, without toMutableList.
      return constructor.newInstance(
          address,
          birthday,
          business,
          cityId,
          cityName,
          closeAccount,
          countyId,
          countyName,
          id,
          idcard,
          isNewUser,
          mobile,
          name,
          nickName,
          occupationId,
          occupationName,
          password,
          picture,
          position,
          profession,
          provinceId,
          provinceName,
          realName,
          sex,
          tokenName,
          tokenValue,
          unit,
          userLabelList,
          yearOfWork,
          i,
          null
      )
        }
    }

  /**
   * Writes every property under its JSON key in options order, so the output always has all 29
   * keys; a null model throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: UserInfoModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    stringAdapter.toJson(writer, value.address)
    writer.name("birthday")
    stringAdapter.toJson(writer, value.birthday)
    writer.name("business")
    stringAdapter.toJson(writer, value.business)
    writer.name("cityId")
    stringAdapter.toJson(writer, value.cityId)
    writer.name("cityName")
    stringAdapter.toJson(writer, value.cityName)
    writer.name("closeAccount")
    intAdapter.toJson(writer, value.closeAccount)
    writer.name("countyId")
    stringAdapter.toJson(writer, value.countyId)
    writer.name("countyName")
    stringAdapter.toJson(writer, value.countyName)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("idcard")
    stringAdapter.toJson(writer, value.idCard)
    writer.name("isNewUser")
    booleanAdapter.toJson(writer, value.isNewUser)
    writer.name("mobile")
    // phone is written under the key mobile, the same key fromJson reads it from.
    stringAdapter.toJson(writer, value.phone)
    writer.name("name")
    stringAdapter.toJson(writer, value.loginName)
    writer.name("nickName")
    stringAdapter.toJson(writer, value.nickName)
    writer.name("occupationId")
    longAdapter.toJson(writer, value.occupationId)
    writer.name("occupationName")
    stringAdapter.toJson(writer, value.occupationName)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("picture")
    stringAdapter.toJson(writer, value.picture)
    writer.name("position")
    stringAdapter.toJson(writer, value.position)
    writer.name("profession")
    stringAdapter.toJson(writer, value.profession)
    writer.name("provinceId")
    stringAdapter.toJson(writer, value.provinceId)
    writer.name("provinceName")
    stringAdapter.toJson(writer, value.provinceName)
    writer.name("realName")
    stringAdapter.toJson(writer, value.realName)
    writer.name("sex")
    stringAdapter.toJson(writer, value.sex)
    writer.name("tokenName")
    stringAdapter.toJson(writer, value.tokenName)
    writer.name("tokenValue")
    stringAdapter.toJson(writer, value.tokenValue)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    writer.name("userLabelList")
    userLabelListAdapter.toJson(writer, value.userLabelList)
    writer.name("yearOfWork")
    intAdapter.toJson(writer, value.yearOfWork)
    writer.endObject()
  }

  /**
   * The builder is presized for the fixed label text.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserInfoModel").append(')') }
}
