package com.zalletro.harjinder.a12bead.config;

/**
 * A remove-ads purchase as stored under RemoveAds: the device it was bought on and its status,
 * read back by the splash screen through the properties deviceid and removeAds.
 */
public class ConfigEntry {
    /**
     * Stored keys follow the getter names, so renaming getDeviceid or getRemoveAds renames what
     * the splash screen reads.
     */
    private final String deviceid;
    private final String orderId;
    private final String removeAds;
    private final String dateTime;

    public ConfigEntry(String deviceId, String orderId, String status, String dateTime) {
        this.deviceid = deviceId;
        this.orderId = orderId;
        // The status is a string, "true" or "false", not a boolean.
        this.removeAds = status;
        this.dateTime = dateTime;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRemoveAds() {
        return removeAds;
    }

    public String getDateTime() {
        return dateTime;
    }
}
