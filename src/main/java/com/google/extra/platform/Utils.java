/*
 * Loads platform.properties from the classpath root once, on first use of the class, and returns
 * its prjid and appid values, or null for a missing key.
 */
package com.google.extra.platform;

import java.io.InputStream;
import java.util.Properties;

/** The platform's ids of this game, from platform.properties beside the classes. */
public class Utils {
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = Utils.class.getResourceAsStream("/platform.properties")) {
            settings.load(in);
        } catch (Exception e) {
            // A missing or unreadable file fails class initialisation, so every later use of Utils
            // fails too.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String get_prjid() {
        return settings.getProperty("prjid");
    }

    public static String get_appid() {
        return settings.getProperty("appid");
    }
}
