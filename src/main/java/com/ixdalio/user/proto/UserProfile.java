package com.ixdalio.user.proto;

/**
 * <pre>
 * 用户档案信息
 * </pre>
 */
public final class UserProfile extends
        com.google.protobuf.GeneratedMessageLite<UserProfile, UserProfile.Builder> implements
        UserProfileOrBuilder {
    private UserProfile() {
        userId_ = "";
        userLoginName_ = "";
        userNickname_ = "";
        userAvatar_ = "";
        userGender_ = "";
        userCity_ = "";
        userCompany_ = "";
        userWorkYear_ = "";
        userPhone_ = "";
        userIdentity_ = "";
        userInterest_ = "";
    }

    /**
     * <pre>
     * 	账户状态
     * </pre>
     */
    public enum AccountStatus
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <pre>
         * 	正常
         * </pre>
         *
         * <code>Normal = 0;</code>
         */
        Normal(0),
        /**
         * <pre>
         * 申请注销
         * </pre>
         *
         * <code>ApplyCancellation = 1;</code>
         */
        ApplyCancellation(1),
        /**
         * <pre>
         * 注销
         * </pre>
         *
         * <code>Cancellation = 2;</code>
         */
        Cancellation(2),
        UNRECOGNIZED(-1);

        /**
         * <pre>
         * 	正常
         * </pre>
         *
         * <code>Normal = 0;</code>
         */
        public static final int Normal_VALUE = 0;
        /**
         * <pre>
         * 申请注销
         * </pre>
         *
         * <code>ApplyCancellation = 1;</code>
         */
        public static final int ApplyCancellation_VALUE = 1;
        /**
         * <pre>
         * 注销
         * </pre>
         *
         * <code>Cancellation = 2;</code>
         */
        public static final int Cancellation_VALUE = 2;

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value."
                );
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static AccountStatus valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static AccountStatus forNumber(int value) {
            switch (value) {
                case 0:
                    return Normal;
                case 1:
                    return ApplyCancellation;
                case 2:
                    return Cancellation;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<AccountStatus>
                internalGetValueMap() {
            return internalValueMap;
        }

        private static final com.google.protobuf.Internal.EnumLiteMap<
                AccountStatus> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<AccountStatus>() {
                    public AccountStatus findValueByNumber(int number) {
                        return AccountStatus.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
                internalGetVerifier() {
            return AccountStatusVerifier.INSTANCE;
        }

        public static final class AccountStatusVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            public static final com.google.protobuf.Internal.EnumVerifier
                    INSTANCE = new AccountStatusVerifier();

            private AccountStatusVerifier() {
            }

            public boolean isInRange(int number) {
                return AccountStatus.forNumber(number) != null;
            }
        }

        private final int value;

        private AccountStatus(int value) {
            this.value = value;
        }
    }

    public static final int USER_ID_FIELD_NUMBER = 1;
    private String userId_;

    /**
     * <pre>
     * 用户ID
     * </pre>
     *
     * <code>string userId = 1;</code>
     */
    public String getUserId() {
        return userId_;
    }

    /**
     * <pre>
     * 用户ID
     * </pre>
     *
     * <code>string userId = 1;</code>
     */
    public com.google.protobuf.ByteString
            getUserIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userId_);
    }

    /**
     * <pre>
     * 用户ID
     * </pre>
     *
     * <code>string userId = 1;</code>
     */
    private void setUserId(
            String value
    ) {
        value.getClass();

        userId_ = value;
    }

    /**
     * <pre>
     * 用户ID
     * </pre>
     *
     * <code>string userId = 1;</code>
     */
    private void clearUserId() {

        userId_ = getDefaultInstance().getUserId();
    }

    /**
     * <pre>
     * 用户ID
     * </pre>
     *
     * <code>string userId = 1;</code>
     */
    private void setUserIdBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userId_ = value.toStringUtf8();
    }

    public static final int USER_LOGIN_NAME_FIELD_NUMBER = 2;
    private String userLoginName_;

    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>string userLoginName = 2;</code>
     */
    public String getUserLoginName() {
        return userLoginName_;
    }

    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>string userLoginName = 2;</code>
     */
    public com.google.protobuf.ByteString
            getUserLoginNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userLoginName_);
    }

    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>string userLoginName = 2;</code>
     */
    private void setUserLoginName(
            String value
    ) {
        value.getClass();

        userLoginName_ = value;
    }

    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>string userLoginName = 2;</code>
     */
    private void clearUserLoginName() {

        userLoginName_ = getDefaultInstance().getUserLoginName();
    }

    /**
     * <pre>
     * 登录名
     * </pre>
     *
     * <code>string userLoginName = 2;</code>
     */
    private void setUserLoginNameBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userLoginName_ = value.toStringUtf8();
    }

    public static final int USER_NICKNAME_FIELD_NUMBER = 3;
    private String userNickname_;

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string userNickname = 3;</code>
     */
    public String getUserNickname() {
        return userNickname_;
    }

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string userNickname = 3;</code>
     */
    public com.google.protobuf.ByteString
            getUserNicknameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userNickname_);
    }

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string userNickname = 3;</code>
     */
    private void setUserNickname(
            String value
    ) {
        value.getClass();

        userNickname_ = value;
    }

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string userNickname = 3;</code>
     */
    private void clearUserNickname() {

        userNickname_ = getDefaultInstance().getUserNickname();
    }

    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string userNickname = 3;</code>
     */
    private void setUserNicknameBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userNickname_ = value.toStringUtf8();
    }

    public static final int USER_AVATAR_FIELD_NUMBER = 4;
    private String userAvatar_;

    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>string userAvatar = 4;</code>
     */
    public String getUserAvatar() {
        return userAvatar_;
    }

    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>string userAvatar = 4;</code>
     */
    public com.google.protobuf.ByteString
            getUserAvatarBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userAvatar_);
    }

    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>string userAvatar = 4;</code>
     */
    private void setUserAvatar(
            String value
    ) {
        value.getClass();

        userAvatar_ = value;
    }

    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>string userAvatar = 4;</code>
     */
    private void clearUserAvatar() {

        userAvatar_ = getDefaultInstance().getUserAvatar();
    }

    /**
     * <pre>
     * 头像
     * </pre>
     *
     * <code>string userAvatar = 4;</code>
     */
    private void setUserAvatarBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userAvatar_ = value.toStringUtf8();
    }

    public static final int USER_GENDER_FIELD_NUMBER = 5;
    private String userGender_;

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string userGender = 5;</code>
     */
    public String getUserGender() {
        return userGender_;
    }

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string userGender = 5;</code>
     */
    public com.google.protobuf.ByteString
            getUserGenderBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userGender_);
    }

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string userGender = 5;</code>
     */
    private void setUserGender(
            String value
    ) {
        value.getClass();

        userGender_ = value;
    }

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string userGender = 5;</code>
     */
    private void clearUserGender() {

        userGender_ = getDefaultInstance().getUserGender();
    }

    /**
     * <pre>
     * 性别
     * </pre>
     *
     * <code>string userGender = 5;</code>
     */
    private void setUserGenderBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userGender_ = value.toStringUtf8();
    }

    public static final int USER_CITY_FIELD_NUMBER = 6;
    private String userCity_;

    /**
     * <pre>
     * 所在城市
     * </pre>
     *
     * <code>string userCity = 6;</code>
     */
    public String getUserCity() {
        return userCity_;
    }

    /**
     * <pre>
     * 所在城市
     * </pre>
     *
     * <code>string userCity = 6;</code>
     */
    public com.google.protobuf.ByteString
            getUserCityBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userCity_);
    }

    /**
     * <pre>
     * 所在城市
     * </pre>
     *
     * <code>string userCity = 6;</code>
     */
    private void setUserCity(
            String value
    ) {
        value.getClass();

        userCity_ = value;
    }

    /**
     * <pre>
     * 所在城市
     * </pre>
     *
     * <code>string userCity = 6;</code>
     */
    private void clearUserCity() {

        userCity_ = getDefaultInstance().getUserCity();
    }

    /**
     * <pre>
     * 所在城市
     * </pre>
     *
     * <code>string userCity = 6;</code>
     */
    private void setUserCityBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userCity_ = value.toStringUtf8();
    }

    public static final int USER_COMPANY_FIELD_NUMBER = 7;
    private String userCompany_;

    /**
     * <pre>
     * 所在企业
     * </pre>
     *
     * <code>string userCompany = 7;</code>
     */
    public String getUserCompany() {
        return userCompany_;
    }

    /**
     * <pre>
     * 所在企业
     * </pre>
     *
     * <code>string userCompany = 7;</code>
     */
    public com.google.protobuf.ByteString
            getUserCompanyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userCompany_);
    }

    /**
     * <pre>
     * 所在企业
     * </pre>
     *
     * <code>string userCompany = 7;</code>
     */
    private void setUserCompany(
            String value
    ) {
        value.getClass();

        userCompany_ = value;
    }

    /**
     * <pre>
     * 所在企业
     * </pre>
     *
     * <code>string userCompany = 7;</code>
     */
    private void clearUserCompany() {

        userCompany_ = getDefaultInstance().getUserCompany();
    }

    /**
     * <pre>
     * 所在企业
     * </pre>
     *
     * <code>string userCompany = 7;</code>
     */
    private void setUserCompanyBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userCompany_ = value.toStringUtf8();
    }

    public static final int USER_WORK_YEAR_FIELD_NUMBER = 8;
    private String userWorkYear_;

    /**
     * <pre>
     * 工作年限
     * </pre>
     *
     * <code>string userWorkYear = 8;</code>
     */
    public String getUserWorkYear() {
        return userWorkYear_;
    }

    /**
     * <pre>
     * 工作年限
     * </pre>
     *
     * <code>string userWorkYear = 8;</code>
     */
    public com.google.protobuf.ByteString
            getUserWorkYearBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userWorkYear_);
    }

    /**
     * <pre>
     * 工作年限
     * </pre>
     *
     * <code>string userWorkYear = 8;</code>
     */
    private void setUserWorkYear(
            String value
    ) {
        value.getClass();

        userWorkYear_ = value;
    }

    /**
     * <pre>
     * 工作年限
     * </pre>
     *
     * <code>string userWorkYear = 8;</code>
     */
    private void clearUserWorkYear() {

        userWorkYear_ = getDefaultInstance().getUserWorkYear();
    }

    /**
     * <pre>
     * 工作年限
     * </pre>
     *
     * <code>string userWorkYear = 8;</code>
     */
    private void setUserWorkYearBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userWorkYear_ = value.toStringUtf8();
    }

    public static final int USER_PHONE_FIELD_NUMBER = 9;
    private String userPhone_;

    /**
     * <pre>
     * 手机
     * </pre>
     *
     * <code>string userPhone = 9;</code>
     */
    public String getUserPhone() {
        return userPhone_;
    }

    /**
     * <pre>
     * 手机
     * </pre>
     *
     * <code>string userPhone = 9;</code>
     */
    public com.google.protobuf.ByteString
            getUserPhoneBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userPhone_);
    }

    /**
     * <pre>
     * 手机
     * </pre>
     *
     * <code>string userPhone = 9;</code>
     */
    private void setUserPhone(
            String value
    ) {
        value.getClass();

        userPhone_ = value;
    }

    /**
     * <pre>
     * 手机
     * </pre>
     *
     * <code>string userPhone = 9;</code>
     */
    private void clearUserPhone() {

        userPhone_ = getDefaultInstance().getUserPhone();
    }

    /**
     * <pre>
     * 手机
     * </pre>
     *
     * <code>string userPhone = 9;</code>
     */
    private void setUserPhoneBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userPhone_ = value.toStringUtf8();
    }

    public static final int ACCOUNT_STATUS_FIELD_NUMBER = 10;
    private int accountStatus_;

    /**
     * <pre>
     * 	账号状态
     * </pre>
     *
     * <code>AccountStatus accountStatus = 10;</code>
     */
    public int getAccountStatusValue() {
        return accountStatus_;
    }

    /**
     * <pre>
     * 	账号状态
     * </pre>
     *
     * <code>AccountStatus accountStatus = 10;</code>
     */
    public AccountStatus getAccountStatus() {
        AccountStatus result = AccountStatus.forNumber(accountStatus_);
        return result == null ? AccountStatus.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 	账号状态
     * </pre>
     *
     * <code>AccountStatus accountStatus = 10;</code>
     */
    private void setAccountStatusValue(int value) {

        accountStatus_ = value;
    }

    /**
     * <pre>
     * 	账号状态
     * </pre>
     *
     * <code>AccountStatus accountStatus = 10;</code>
     */
    private void setAccountStatus(AccountStatus value) {
        accountStatus_ = value.getNumber();

    }

    /**
     * <pre>
     * 	账号状态
     * </pre>
     *
     * <code>AccountStatus accountStatus = 10;</code>
     */
    private void clearAccountStatus() {

        accountStatus_ = 0;
    }

    public static final int USER_IDENTITY_FIELD_NUMBER = 11;
    private String userIdentity_;

    /**
     * <pre>
     * 用户身份标识专区标识
     * </pre>
     *
     * <code>string userIdentity = 11;</code>
     */
    public String getUserIdentity() {
        return userIdentity_;
    }

    /**
     * <pre>
     * 用户身份标识专区标识
     * </pre>
     *
     * <code>string userIdentity = 11;</code>
     */
    public com.google.protobuf.ByteString
            getUserIdentityBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userIdentity_);
    }

    /**
     * <pre>
     * 用户身份标识专区标识
     * </pre>
     *
     * <code>string userIdentity = 11;</code>
     */
    private void setUserIdentity(
            String value
    ) {
        value.getClass();

        userIdentity_ = value;
    }

    /**
     * <pre>
     * 用户身份标识专区标识
     * </pre>
     *
     * <code>string userIdentity = 11;</code>
     */
    private void clearUserIdentity() {

        userIdentity_ = getDefaultInstance().getUserIdentity();
    }

    /**
     * <pre>
     * 用户身份标识专区标识
     * </pre>
     *
     * <code>string userIdentity = 11;</code>
     */
    private void setUserIdentityBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userIdentity_ = value.toStringUtf8();
    }

    public static final int USER_INTEREST_FIELD_NUMBER = 12;
    private String userInterest_;

    /**
     * <pre>
     * 兴趣爱好标签
     * </pre>
     *
     * <code>string userInterest = 12;</code>
     */
    public String getUserInterest() {
        return userInterest_;
    }

    /**
     * <pre>
     * 兴趣爱好标签
     * </pre>
     *
     * <code>string userInterest = 12;</code>
     */
    public com.google.protobuf.ByteString
            getUserInterestBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userInterest_);
    }

    /**
     * <pre>
     * 兴趣爱好标签
     * </pre>
     *
     * <code>string userInterest = 12;</code>
     */
    private void setUserInterest(
            String value
    ) {
        value.getClass();

        userInterest_ = value;
    }

    /**
     * <pre>
     * 兴趣爱好标签
     * </pre>
     *
     * <code>string userInterest = 12;</code>
     */
    private void clearUserInterest() {

        userInterest_ = getDefaultInstance().getUserInterest();
    }

    /**
     * <pre>
     * 兴趣爱好标签
     * </pre>
     *
     * <code>string userInterest = 12;</code>
     */
    private void setUserInterestBytes(
            com.google.protobuf.ByteString value
    ) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        userInterest_ = value.toStringUtf8();
    }

    public static UserProfile parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserProfile parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserProfile parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserProfile parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserProfile parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserProfile parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserProfile parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserProfile parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserProfile parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserProfile parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserProfile parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserProfile parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UserProfile prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 用户档案信息
     * </pre>
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserProfile, Builder> implements
            UserProfileOrBuilder {
        // Construct using com.ixdalio.user.proto.UserProfile.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>string userId = 1;</code>
         */
        public String getUserId() {
            return instance.getUserId();
        }

        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>string userId = 1;</code>
         */
        public com.google.protobuf.ByteString
                getUserIdBytes() {
            return instance.getUserIdBytes();
        }

        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>string userId = 1;</code>
         */
        public Builder setUserId(
                String value) {
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }

        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>string userId = 1;</code>
         */
        public Builder clearUserId() {
            copyOnWrite();
            instance.clearUserId();
            return this;
        }

        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>string userId = 1;</code>
         */
        public Builder setUserIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * 登录名
         * </pre>
         *
         * <code>string userLoginName = 2;</code>
         */
        public String getUserLoginName() {
            return instance.getUserLoginName();
        }

        /**
         * <pre>
         * 登录名
         * </pre>
         *
         * <code>string userLoginName = 2;</code>
         */
        public com.google.protobuf.ByteString
                getUserLoginNameBytes() {
            return instance.getUserLoginNameBytes();
        }

        /**
         * <pre>
         * 登录名
         * </pre>
         *
         * <code>string userLoginName = 2;</code>
         */
        public Builder setUserLoginName(
                String value) {
            copyOnWrite();
            instance.setUserLoginName(value);
            return this;
        }

        /**
         * <pre>
         * 登录名
         * </pre>
         *
         * <code>string userLoginName = 2;</code>
         */
        public Builder clearUserLoginName() {
            copyOnWrite();
            instance.clearUserLoginName();
            return this;
        }

        /**
         * <pre>
         * 登录名
         * </pre>
         *
         * <code>string userLoginName = 2;</code>
         */
        public Builder setUserLoginNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserLoginNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string userNickname = 3;</code>
         */
        public String getUserNickname() {
            return instance.getUserNickname();
        }

        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string userNickname = 3;</code>
         */
        public com.google.protobuf.ByteString
                getUserNicknameBytes() {
            return instance.getUserNicknameBytes();
        }

        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string userNickname = 3;</code>
         */
        public Builder setUserNickname(
                String value) {
            copyOnWrite();
            instance.setUserNickname(value);
            return this;
        }

        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string userNickname = 3;</code>
         */
        public Builder clearUserNickname() {
            copyOnWrite();
            instance.clearUserNickname();
            return this;
        }

        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string userNickname = 3;</code>
         */
        public Builder setUserNicknameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserNicknameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 头像
         * </pre>
         *
         * <code>string userAvatar = 4;</code>
         */
        public String getUserAvatar() {
            return instance.getUserAvatar();
        }

        /**
         * <pre>
         * 头像
         * </pre>
         *
         * <code>string userAvatar = 4;</code>
         */
        public com.google.protobuf.ByteString
                getUserAvatarBytes() {
            return instance.getUserAvatarBytes();
        }

        /**
         * <pre>
         * 头像
         * </pre>
         *
         * <code>string userAvatar = 4;</code>
         */
        public Builder setUserAvatar(
                String value) {
            copyOnWrite();
            instance.setUserAvatar(value);
            return this;
        }

        /**
         * <pre>
         * 头像
         * </pre>
         *
         * <code>string userAvatar = 4;</code>
         */
        public Builder clearUserAvatar() {
            copyOnWrite();
            instance.clearUserAvatar();
            return this;
        }

        /**
         * <pre>
         * 头像
         * </pre>
         *
         * <code>string userAvatar = 4;</code>
         */
        public Builder setUserAvatarBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserAvatarBytes(value);
            return this;
        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string userGender = 5;</code>
         */
        public String getUserGender() {
            return instance.getUserGender();
        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string userGender = 5;</code>
         */
        public com.google.protobuf.ByteString
                getUserGenderBytes() {
            return instance.getUserGenderBytes();
        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string userGender = 5;</code>
         */
        public Builder setUserGender(
                String value) {
            copyOnWrite();
            instance.setUserGender(value);
            return this;
        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string userGender = 5;</code>
         */
        public Builder clearUserGender() {
            copyOnWrite();
            instance.clearUserGender();
            return this;
        }

        /**
         * <pre>
         * 性别
         * </pre>
         *
         * <code>string userGender = 5;</code>
         */
        public Builder setUserGenderBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserGenderBytes(value);
            return this;
        }

        /**
         * <pre>
         * 所在城市
         * </pre>
         *
         * <code>string userCity = 6;</code>
         */
        public String getUserCity() {
            return instance.getUserCity();
        }

        /**
         * <pre>
         * 所在城市
         * </pre>
         *
         * <code>string userCity = 6;</code>
         */
        public com.google.protobuf.ByteString
                getUserCityBytes() {
            return instance.getUserCityBytes();
        }

        /**
         * <pre>
         * 所在城市
         * </pre>
         *
         * <code>string userCity = 6;</code>
         */
        public Builder setUserCity(
                String value) {
            copyOnWrite();
            instance.setUserCity(value);
            return this;
        }

        /**
         * <pre>
         * 所在城市
         * </pre>
         *
         * <code>string userCity = 6;</code>
         */
        public Builder clearUserCity() {
            copyOnWrite();
            instance.clearUserCity();
            return this;
        }

        /**
         * <pre>
         * 所在城市
         * </pre>
         *
         * <code>string userCity = 6;</code>
         */
        public Builder setUserCityBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserCityBytes(value);
            return this;
        }

        /**
         * <pre>
         * 所在企业
         * </pre>
         *
         * <code>string userCompany = 7;</code>
         */
        public String getUserCompany() {
            return instance.getUserCompany();
        }

        /**
         * <pre>
         * 所在企业
         * </pre>
         *
         * <code>string userCompany = 7;</code>
         */
        public com.google.protobuf.ByteString
                getUserCompanyBytes() {
            return instance.getUserCompanyBytes();
        }

        /**
         * <pre>
         * 所在企业
         * </pre>
         *
         * <code>string userCompany = 7;</code>
         */
        public Builder setUserCompany(
                String value) {
            copyOnWrite();
            instance.setUserCompany(value);
            return this;
        }

        /**
         * <pre>
         * 所在企业
         * </pre>
         *
         * <code>string userCompany = 7;</code>
         */
        public Builder clearUserCompany() {
            copyOnWrite();
            instance.clearUserCompany();
            return this;
        }

        /**
         * <pre>
         * 所在企业
         * </pre>
         *
         * <code>string userCompany = 7;</code>
         */
        public Builder setUserCompanyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserCompanyBytes(value);
            return this;
        }

        /**
         * <pre>
         * 工作年限
         * </pre>
         *
         * <code>string userWorkYear = 8;</code>
         */
        public String getUserWorkYear() {
            return instance.getUserWorkYear();
        }

        /**
         * <pre>
         * 工作年限
         * </pre>
         *
         * <code>string userWorkYear = 8;</code>
         */
        public com.google.protobuf.ByteString
                getUserWorkYearBytes() {
            return instance.getUserWorkYearBytes();
        }

        /**
         * <pre>
         * 工作年限
         * </pre>
         *
         * <code>string userWorkYear = 8;</code>
         */
        public Builder setUserWorkYear(
                String value) {
            copyOnWrite();
            instance.setUserWorkYear(value);
            return this;
        }

        /**
         * <pre>
         * 工作年限
         * </pre>
         *
         * <code>string userWorkYear = 8;</code>
         */
        public Builder clearUserWorkYear() {
            copyOnWrite();
            instance.clearUserWorkYear();
            return this;
        }

        /**
         * <pre>
         * 工作年限
         * </pre>
         *
         * <code>string userWorkYear = 8;</code>
         */
        public Builder setUserWorkYearBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserWorkYearBytes(value);
            return this;
        }

        /**
         * <pre>
         * 手机
         * </pre>
         *
         * <code>string userPhone = 9;</code>
         */
        public String getUserPhone() {
            return instance.getUserPhone();
        }

        /**
         * <pre>
         * 手机
         * </pre>
         *
         * <code>string userPhone = 9;</code>
         */
        public com.google.protobuf.ByteString
                getUserPhoneBytes() {
            return instance.getUserPhoneBytes();
        }

        /**
         * <pre>
         * 手机
         * </pre>
         *
         * <code>string userPhone = 9;</code>
         */
        public Builder setUserPhone(
                String value) {
            copyOnWrite();
            instance.setUserPhone(value);
            return this;
        }

        /**
         * <pre>
         * 手机
         * </pre>
         *
         * <code>string userPhone = 9;</code>
         */
        public Builder clearUserPhone() {
            copyOnWrite();
            instance.clearUserPhone();
            return this;
        }

        /**
         * <pre>
         * 手机
         * </pre>
         *
         * <code>string userPhone = 9;</code>
         */
        public Builder setUserPhoneBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserPhoneBytes(value);
            return this;
        }

        /**
         * <pre>
         * 	账号状态
         * </pre>
         *
         * <code>AccountStatus accountStatus = 10;</code>
         */
        public int getAccountStatusValue() {
            return instance.getAccountStatusValue();
        }

        /**
         * <pre>
         * 	账号状态
         * </pre>
         *
         * <code>AccountStatus accountStatus = 10;</code>
         */
        public Builder setAccountStatusValue(int value) {
            copyOnWrite();
            instance.setAccountStatusValue(value);
            return this;
        }

        /**
         * <pre>
         * 	账号状态
         * </pre>
         *
         * <code>AccountStatus accountStatus = 10;</code>
         */
        public AccountStatus getAccountStatus() {
            return instance.getAccountStatus();
        }

        /**
         * <pre>
         * 	账号状态
         * </pre>
         *
         * <code>AccountStatus accountStatus = 10;</code>
         */
        public Builder setAccountStatus(AccountStatus value) {
            copyOnWrite();
            instance.setAccountStatus(value);
            return this;
        }

        /**
         * <pre>
         * 	账号状态
         * </pre>
         *
         * <code>AccountStatus accountStatus = 10;</code>
         */
        public Builder clearAccountStatus() {
            copyOnWrite();
            instance.clearAccountStatus();
            return this;
        }

        /**
         * <pre>
         * 用户身份标识专区标识
         * </pre>
         *
         * <code>string userIdentity = 11;</code>
         */
        public String getUserIdentity() {
            return instance.getUserIdentity();
        }

        /**
         * <pre>
         * 用户身份标识专区标识
         * </pre>
         *
         * <code>string userIdentity = 11;</code>
         */
        public com.google.protobuf.ByteString
                getUserIdentityBytes() {
            return instance.getUserIdentityBytes();
        }

        /**
         * <pre>
         * 用户身份标识专区标识
         * </pre>
         *
         * <code>string userIdentity = 11;</code>
         */
        public Builder setUserIdentity(
                String value) {
            copyOnWrite();
            instance.setUserIdentity(value);
            return this;
        }

        /**
         * <pre>
         * 用户身份标识专区标识
         * </pre>
         *
         * <code>string userIdentity = 11;</code>
         */
        public Builder clearUserIdentity() {
            copyOnWrite();
            instance.clearUserIdentity();
            return this;
        }

        /**
         * <pre>
         * 用户身份标识专区标识
         * </pre>
         *
         * <code>string userIdentity = 11;</code>
         */
        public Builder setUserIdentityBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserIdentityBytes(value);
            return this;
        }

        /**
         * <pre>
         * 兴趣爱好标签
         * </pre>
         *
         * <code>string userInterest = 12;</code>
         */
        public String getUserInterest() {
            return instance.getUserInterest();
        }

        /**
         * <pre>
         * 兴趣爱好标签
         * </pre>
         *
         * <code>string userInterest = 12;</code>
         */
        public com.google.protobuf.ByteString
                getUserInterestBytes() {
            return instance.getUserInterestBytes();
        }

        /**
         * <pre>
         * 兴趣爱好标签
         * </pre>
         *
         * <code>string userInterest = 12;</code>
         */
        public Builder setUserInterest(
                String value) {
            copyOnWrite();
            instance.setUserInterest(value);
            return this;
        }

        /**
         * <pre>
         * 兴趣爱好标签
         * </pre>
         *
         * <code>string userInterest = 12;</code>
         */
        public Builder clearUserInterest() {
            copyOnWrite();
            instance.clearUserInterest();
            return this;
        }

        /**
         * <pre>
         * 兴趣爱好标签
         * </pre>
         *
         * <code>string userInterest = 12;</code>
         */
        public Builder setUserInterestBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserInterestBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserProfile();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "userId_",
                        "userLoginName_",
                        "userNickname_",
                        "userAvatar_",
                        "userGender_",
                        "userCity_",
                        "userCompany_",
                        "userWorkYear_",
                        "userPhone_",
                        "accountStatus_",
                        "userIdentity_",
                        "userInterest_",
                };
                String info =
                        "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208" +
                                "\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\f\u000b\u0208" +
                                "\f\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UserProfile> parser = PARSER;
                if (parser == null) {
                    synchronized (UserProfile.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE
                                    );
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final UserProfile DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new UserProfile();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(UserProfile.class, DEFAULT_INSTANCE);
    }

    public static UserProfile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserProfile> PARSER;

}
