package com.quadatia.andes.storage;

/**
 * The record CyboStorage keeps on disk. Boxed, so a value missing from the file stays null until
 * verifyData fills it.
 */
public class CyboData {
    public String deviceId;
    public Long installedTs;
    public Long ratingTs;
    public Long donatedTs;
    public Long runCount;
    public Long activity;
}
