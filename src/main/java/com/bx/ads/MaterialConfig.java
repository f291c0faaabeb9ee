/*
 * Holds the material app key and the placement id as changeable static strings.
 */
package com.bx.ads;

public class MaterialConfig {
    public static String APP_KEY = "material_app";
    public static String PLACE_ID = "function_top";
}
