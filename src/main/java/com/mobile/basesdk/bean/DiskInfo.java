/*
 * Describes a disk with the int fields disk_id, disksize, diskfree, diskused, formatstate,
 * sleepstate, subareacnt, diskcnt and useforbackup, plus the disk_type and diskname strings. Only
 * disk_id, disk_type, the three size fields and formatstate have getters; the rest are written
 * through setters alone.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class DiskInfo implements Serializable {
    private int disk_id;
    private String disk_type;
    /**
     * Size, free and used are each stored as set, and none is derived from the others, so a caller
     * cannot assume diskfree equals disksize minus diskused.
     */
    private int diskfree;
    private int disksize;
    private int diskused;
    private int formatstate;
    private int diskcnt;
    private String diskname;
    private int sleepstate;
    private int subareacnt;
    private int useforbackup;

    public int getDisk_id() {
        return disk_id;
    }

    public String getDisk_type() {
        return disk_type;
    }

    public int getDiskfree() {
        return diskfree;
    }

    public int getDisksize() {
        return disksize;
    }

    public int getDiskused() {
        return diskused;
    }

    public int getFormatstate() {
        return formatstate;
    }

    public void setDisk_id(int disk_id) {
        this.disk_id = disk_id;
    }

    public void setDiskcnt(int diskcnt) {
        this.diskcnt = diskcnt;
    }

    public void setDiskfree(int diskfree) {
        this.diskfree = diskfree;
    }

    public void setDiskname(String diskname) {
        this.diskname = diskname;
    }

    public void setDisksize(int disksize) {
        this.disksize = disksize;
    }

    public void setDiskused(int diskused) {
        this.diskused = diskused;
    }

    public void setFormatstate(int formatstate) {
        this.formatstate = formatstate;
    }

    public void setSleepstate(int sleepstate) {
        this.sleepstate = sleepstate;
    }

    public void setSubareacnt(int subareacnt) {
        this.subareacnt = subareacnt;
    }

    public void setUseforbackup(int useforbackup) {
        this.useforbackup = useforbackup;
    }
}
