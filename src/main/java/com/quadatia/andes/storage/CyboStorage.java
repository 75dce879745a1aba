/*
 * Keeps a small persistent record on top of DiskBackedStore, which holds the loaded object in
 * data: a device id, install, rating and donation timestamps, and run and activity counters.
 * verifyData fills in each field that was not stored, so the long getters can unbox without null
 * checks once it has run. Each setter and increment changes the in-memory value first and then
 * calls writeToDiskAsync, so reads see the new value at once. Errors passed to onError are logged
 * as warnings.
 */
package com.quadatia.andes.storage;

import android.util.Log;

import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.storage.DiskBackedStore;

import strings.Strings;

import java.io.File;

public class CyboStorage extends DiskBackedStore {
    private static final long DEFAULT_ACTIVITY           = 0L;
    private static final long DEFAULT_RUN_COUNT          = 0L;
    private static final long DEFAULT_DONATED_TS = 0L;
    private static final String DEFAULT_DEVICE_ID = "";
    private static final AndesLogger log = new AndesLogger(CyboStorage.class);
    
    public String deviceId() {
        return ((CyboData) data).deviceId;
    }
    
    public long donatedTs() {
        return ((CyboData) data).donatedTs;
    }
    
    public long installedTs() {
        return ((CyboData) data).installedTs;
    }
    
    @Override
    public void onError(Throwable error) {
        Log.w(log.tag, AndesLogger.formatMessage(Strings.errorMessage(error)), error);
    }

    public long ratingTs() {
        return ((CyboData) data).ratingTs;
    }

    @Override
    public void verifyData() {
        // One timestamp is shared, so a fresh record gets equal install and rating times.
        long ts  = System.currentTimeMillis();
        
        /**
         * Assign default values to anything that was not stored.
         */
        if (data == null) {
            data = new CyboData();
        }
        
        if (((CyboData) data).deviceId == null) {
            ((CyboData) data).deviceId = DEFAULT_DEVICE_ID;
        }
        
        // Missing install and rating times default to now, while the donation time and both
        // counters default to zero.
        if (((CyboData) data).installedTs  == null) { ((CyboData) data).installedTs   = ts; }
        if (((CyboData) data).ratingTs     == null) { ((CyboData) data).ratingTs      = ts; }
        if (((CyboData) data).donatedTs    == null) { ((CyboData) data).donatedTs     = DEFAULT_DONATED_TS; }
        if (((CyboData) data).runCount     == null) { ((CyboData) data).runCount      = DEFAULT_RUN_COUNT; }
        if (((CyboData) data).activity     == null) { ((CyboData) data).activity = DEFAULT_ACTIVITY; }
    }
    
    public void deviceId(String deviceId) {
        ((CyboData) data).deviceId = deviceId;
        writeToDiskAsync();
    }
    
    public void donatedTs(long donatedTs) {
        ((CyboData) data).donatedTs = donatedTs;
        writeToDiskAsync();
    }

    public void installedTs(long ts) {
        ((CyboData) data).installedTs = ts;
        writeToDiskAsync();
    }
    
    public void ratingTs(long ratingTs) {
        ((CyboData) data).ratingTs = ratingTs;
        writeToDiskAsync();
    }

    /**
     * Passes the folder, the store name and CyboData's class so the base store can load and save
     * the record.
     */
    public CyboStorage(File baseFolder) {
        super(baseFolder, "CyboStorage", CyboData.class);
    }
    
    public long activity() {
        return ((CyboData) data).activity;
    }
    
    /**
     * Pre-increments the stored value, schedules a write and returns the new count, e.g. 4 becomes
     * 5 and 5 is returned.
     */
    public long activityInc() {
        ++((CyboData) data).activity;
        writeToDiskAsync();
        return activity();
    }
    
    public long runCount() {
        return ((CyboData) data).runCount;
    }
    
    public long runCountInc() {
        ++((CyboData) data).runCount;
        writeToDiskAsync();
        return runCount();
    }
}
