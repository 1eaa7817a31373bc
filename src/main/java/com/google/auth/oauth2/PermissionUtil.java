package com.google.auth.oauth2;

import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/**
 * The app's own helper (not part of the auth library): owner-only read and write permissions.
 */
public final class PermissionUtil {
    public static Set<PosixFilePermission> ownerReadWrite() {
        return PosixFilePermissions.fromString("rw-------");
    }
}
