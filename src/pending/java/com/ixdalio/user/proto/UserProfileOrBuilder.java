package com.ixdalio.user.proto;

import com.google.protobuf.i_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.t0_2;

/**
 * Read-only view shared by UserProfile and its Builder, so code can read fields from either. An
 * unset string field reads as an empty string, never null, and an unset accountStatus reads as 0,
 * which is Normal. The Bytes getters re-encode the current string as UTF-8 on each call.
 */
public interface UserProfileOrBuilder extends
        t0_2 {

    /**
     * <pre>
     * 用户ID
     * </pre>
     *
     * <code>string userId = 1;</code>
     */
    String getUserId();

    /**
     * <pre>
     * 用户ID
     * </pre>
     *
     * <code>string userId = 1;</code>
     */
    i_2
            getUserIdBytes();

    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>string userLoginName = 2;</code>
     */
    String getUserLoginName();

    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>string userLoginName = 2;</code>
     */
    i_2
            getUserLoginNameBytes();

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string userNickname = 3;</code>
     */
    String getUserNickname();

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string userNickname = 3;</code>
     */
    i_2
            getUserNicknameBytes();

    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>string userAvatar = 4;</code>
     */
    String getUserAvatar();

    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>string userAvatar = 4;</code>
     */
    i_2
            getUserAvatarBytes();

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string userGender = 5;</code>
     */
    String getUserGender();

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string userGender = 5;</code>
     */
    i_2
            getUserGenderBytes();

    /**
     * <pre>
     * 所在城市
     * </pre>
     *
     * <code>string userCity = 6;</code>
     */
    String getUserCity();

    /**
     * <pre>
     * 所在城市
     * </pre>
     *
     * <code>string userCity = 6;</code>
     */
    i_2
            getUserCityBytes();

    /**
     * <pre>
     * 所在企业
     * </pre>
     *
     * <code>string userCompany = 7;</code>
     */
    String getUserCompany();

    /**
     * <pre>
     * 所在企业
     * </pre>
     *
     * <code>string userCompany = 7;</code>
     */
    i_2
            getUserCompanyBytes();

    /**
     * <pre>
     * 工作年限
     * </pre>
     *
     * <code>string userWorkYear = 8;</code>
     */
    String getUserWorkYear();

    /**
     * <pre>
     * 工作年限
     * </pre>
     *
     * <code>string userWorkYear = 8;</code>
     */
    i_2
            getUserWorkYearBytes();

    /**
     * <pre>
     * 手机
     * </pre>
     *
     * <code>string userPhone = 9;</code>
     */
    String getUserPhone();

    /**
     * <pre>
     * 手机
     * </pre>
     *
     * <code>string userPhone = 9;</code>
     */
    i_2
            getUserPhoneBytes();

    /**
     * <pre>
     * 	账号状态
     * </pre>
     *
     * <code>AccountStatus accountStatus = 10;</code>
     */
    int getAccountStatusValue();

    /**
     * <pre>
     * 	账号状态
     * </pre>
     *
     * <code>AccountStatus accountStatus = 10;</code>
     */
    UserProfile.AccountStatus getAccountStatus();

    /**
     * <pre>
     * 用户身份标识专区标识
     * </pre>
     *
     * <code>string userIdentity = 11;</code>
     */
    String getUserIdentity();

    /**
     * <pre>
     * 用户身份标识专区标识
     * </pre>
     *
     * <code>string userIdentity = 11;</code>
     */
    i_2
            getUserIdentityBytes();

    /**
     * <pre>
     * 兴趣爱好标签
     * </pre>
     *
     * <code>string userInterest = 12;</code>
     */
    String getUserInterest();

    /**
     * <pre>
     * 兴趣爱好标签
     * </pre>
     *
     * <code>string userInterest = 12;</code>
     */
    i_2
            getUserInterestBytes();

    /**
     * Declared with the general message type, so callers that need the UserProfile default must
     * cast it or use UserProfile.getDefaultInstance() directly.
     */
    @Override
    s0_2 getDefaultInstanceForType();

    /**
     * UserProfile answers its memoized initialization query with 1, since no field of this message
     * is required. A freshly built or parsed profile therefore reports itself as initialized.
     */
    @Override
    boolean isInitialized();
}
