package com.zenlanor.cma.storage;

import java.io.File;

/**
 * The app's folders on external storage, relative to its root.
 */
public final class StoragePaths {

    /** The app's own folder. */
    public static final String rootDirectory = "jdoe";

    /** Where downloaded app packages are kept until they are installed. */
    public static final String apkDirectory = rootDirectory + File.separator + "apk";

    private StoragePaths() {
    }
}
