/*
 * Outer holder for the UserProfile messages; its private constructor blocks instantiation.
 */
package com.ixdalio.user.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserProfileOuterClass {
    private UserProfileOuterClass() {
    }

    /**
     * Leaves the given registry unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
