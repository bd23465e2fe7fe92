// Protobuf-lite message (proto3: bool welcomeProtocolAgreed = 1;), in the form protoc's java lite generator writes.
package com.ixdalio.zh.setting;

public final class AppSettings extends
        com.google.protobuf.GeneratedMessageLite<AppSettings, AppSettings.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private AppSettings() {
    }

    private boolean welcomeProtocolAgreed_;

    public boolean getWelcomeProtocolAgreed() {
        return welcomeProtocolAgreed_;
    }

    private void setWelcomeProtocolAgreed(boolean value) {
        welcomeProtocolAgreed_ = value;
    }

    private void clearWelcomeProtocolAgreed() {
        welcomeProtocolAgreed_ = false;
    }

    public static AppSettings parseFrom(java.io.InputStream input) throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<AppSettings, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public boolean getWelcomeProtocolAgreed() {
            return instance.getWelcomeProtocolAgreed();
        }

        public Builder setWelcomeProtocolAgreed(boolean value) {
            copyOnWrite();
            instance.setWelcomeProtocolAgreed(value);
            return this;
        }

        public Builder clearWelcomeProtocolAgreed() {
            copyOnWrite();
            instance.clearWelcomeProtocolAgreed();
            return this;
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AppSettings();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{"welcomeProtocolAgreed_"};
                java.lang.String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<AppSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (AppSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<AppSettings>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    private static final AppSettings DEFAULT_INSTANCE;

    static {
        AppSettings defaultInstance = new AppSettings();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(AppSettings.class, defaultInstance);
    }

    public static AppSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AppSettings> PARSER;
}
