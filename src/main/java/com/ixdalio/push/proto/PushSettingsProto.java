// Protobuf-lite message (proto3: bool pushEnable = 1;), in the form protoc's java lite generator writes.
package com.ixdalio.push.proto;

public final class PushSettingsProto extends
        com.google.protobuf.GeneratedMessageLite<PushSettingsProto, PushSettingsProto.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private PushSettingsProto() {
    }

    private boolean pushEnable_;

    public boolean getPushEnable() {
        return pushEnable_;
    }

    private void setPushEnable(boolean value) {
        pushEnable_ = value;
    }

    private void clearPushEnable() {
        pushEnable_ = false;
    }

    public static PushSettingsProto parseFrom(java.io.InputStream input) throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<PushSettingsProto, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public boolean getPushEnable() {
            return instance.getPushEnable();
        }

        public Builder setPushEnable(boolean value) {
            copyOnWrite();
            instance.setPushEnable(value);
            return this;
        }

        public Builder clearPushEnable() {
            copyOnWrite();
            instance.clearPushEnable();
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
                return new PushSettingsProto();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{"pushEnable_"};
                java.lang.String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<PushSettingsProto> parser = PARSER;
                if (parser == null) {
                    synchronized (PushSettingsProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<PushSettingsProto>(DEFAULT_INSTANCE);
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

    private static final PushSettingsProto DEFAULT_INSTANCE;

    static {
        PushSettingsProto defaultInstance = new PushSettingsProto();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(PushSettingsProto.class, defaultInstance);
    }

    public static PushSettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PushSettingsProto> PARSER;
}
