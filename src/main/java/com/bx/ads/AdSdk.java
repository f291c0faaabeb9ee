/*
 * Each exposure or click becomes one Logger.log call with the four ids joined by slashes, e.g.
 * "material click k/p/m/1".
 */
package com.bx.ads;

/** Reports material ad exposures and clicks (recorded locally). */
public class AdSdk {
    public static void exposure(String appKey, String placeId, String placeMateId, String materialId) {
        Logger.log("material exposure " + appKey + "/" + placeId + "/" + placeMateId + "/" + materialId);
    }

    public static void click(String appKey, String placeId, String placeMateId, String materialId) {
        Logger.log("material click " + appKey + "/" + placeId + "/" + placeMateId + "/" + materialId);
    }
}
