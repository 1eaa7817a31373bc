/*
 * Supplies a file attribute for temp-file creation, and the int kind set in the constructor picks
 * the result: kind 1 builds POSIX permissions from PermissionUtil.ownerReadWrite(), and any other
 * kind throws an IOException naming the default file system.
 */
package com.google.common.io;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;

public final class a_2 implements Closer.Suppressor, TempFileCreator.JavaNioCreator.PermissionSupplier {
    // Selects which behaviour get() provides
    public final int a;

    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public FileAttribute get() throws IOException {
        // Only the value 1 is handled, so 0 and every other value fall to the default branch and
        // throw.
        switch (this.a) {
            case 1: {
                TempFileCreator.JavaNioCreator.PermissionSupplier supplier = TempFileCreator.JavaNioCreator.b;
                return PosixFilePermissions.asFileAttribute(com.google.auth.oauth2.PermissionUtil.ownerReadWrite());
            }
            default: {
                TempFileCreator.JavaNioCreator.PermissionSupplier supplier = TempFileCreator.JavaNioCreator.b;
                throw new IOException("unrecognized FileSystem type " + FileSystems.getDefault());
            }
        }
    }

    public a_2(int kind) {
        this.a = kind;
    }
}
