package com.google.auth.oauth2;

import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/**
 * The app's own helper (not part of the auth library): owner-only read and write permissions.
 */
public final class a_2 {
    public static Set<PosixFilePermission> s() {
        return PosixFilePermissions.fromString("rw-------");
    }
}
