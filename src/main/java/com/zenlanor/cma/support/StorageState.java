/*
 * An enum with no constants that holds one flag value and a check that external storage is
 * reported as mounted.
 */
package com.zenlanor.cma.support;

import android.os.Environment;

public enum StorageState {
    ;
    
    public static final int FLAG_ONE = 1 << 0;
    
    private static final int[] FLAGS = {
        FLAG_ONE
    };
    
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
