/*
 * Maps the stored UserProfile to the UserInfoModel that screens read. A non-numeric work year
 * becomes -1, and an empty identity gives an empty label list.
 */
package mapper

import com.ixdalio.user.api.UserInfoModel
import com.ixdalio.user.api.UserInfoRequest
import com.ixdalio.user.api.UserLabel
import com.ixdalio.user.proto.UserProfile

/**
 * The user as the screens read it, from the local profile; the identity is the first label's name.
 */
fun UserProfile.toUserInfoModel() = UserInfoModel(
    id = userId,
    loginName = userLoginName,
    nickName = userNickname,
    picture = userAvatar,
    sex = userGender,
    cityName = userCity,
    unit = userCompany,
    yearOfWork = userWorkYear.toIntOrNull() ?: -1,
    phone = userPhone,
    userLabelList = if (userIdentity.isEmpty()) ArrayList() else mutableListOf(UserLabel(labelName = userIdentity))
)

/**
 * The request carries only id, loginName and tokenValue; the rest of the model is dropped.
 */
fun UserInfoModel.toRequest() = UserInfoRequest(userId = id, username = loginName, token = tokenValue)
