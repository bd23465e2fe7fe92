package com.ixdalio.user.proto;

import com.google.protobuf.q_2;

public final class UserProfileOuterClass {
    private UserProfileOuterClass() {
    }

    /**
     * Leaves the registry unchanged, since this file declares no extensions.
     */
    public static void registerAllExtensions(
            q_2 registry) {
    }
}
