/*
 * Loads a native library from an absolute path built from a name-to-directory map, or through the
 * standard search path for names not in that map.
 */
package com.bratevik.utils;

import java.util.HashMap;
import java.util.Map;

public class LoadLibraryHelper {


    private static Map<String, String> mLibPathMap = new HashMap<>();
    public static void loadLibrary(String libName) {
        if (mLibPathMap.containsKey(libName)) {
            final String abiPath = mLibPathMap.get(libName);
            // No separator is added, so the stored path must end in one: "dir/" and "foo" give
            // "dir/libfoo.so".
            final String absolute = abiPath + "lib" + libName + ".so";
            YLog.info("LoadLibraryHelper", "absolute: " + absolute);
            System.load(absolute);
        } else {
            System.loadLibrary(libName);
            YLog.info("LoadLibraryHelper", "load: %" + libName);
        }
    }

    public static void setLibPathMap(Map<String, String> libPathMap) {
        // Replaces the whole map and does not merge it into the old one.
        mLibPathMap = libPathMap;
    }

}
