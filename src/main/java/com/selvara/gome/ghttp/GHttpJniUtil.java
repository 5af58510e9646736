/*
 * Loads native library ghomeJni at class init; declares one native string lookup by int index.
 */
package com.selvara.gome.ghttp;

public class GHttpJniUtil {
    public static native String getPrivateKeyPass(int index);//调用C++的函数来实现NDK开发

    static {
        System.loadLibrary("ghomeJni");
    }
}
