package com.ixdalio.user.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by UserProfile and its Builder, so code can read fields from either. An
 * unset string field reads as an empty string, never null, and an unset accountStatus reads as 0,
 * which is Normal. The Bytes getters re-encode the current string as UTF-8 on each call.
 */
public interface UserProfileOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
            getUserInterestBytes();

    /**
     * Declared with the general message type, so callers that need the UserProfile default must
     * cast it or use UserProfile.getDefaultInstance() directly.
     */
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * UserProfile answers its memoized initialization query with 1, since no field of this message
     * is required. A freshly built or parsed profile therefore reports itself as initialized.
     */
    @Override
    boolean isInitialized();
}
