package com.klg.jclass.util.jar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One file of an archive: its name inside the archive, where it is read from (a directory or an
 * archive of the search path; null for the archive itself), its sizes and time.
 */
public class JarEntry {

    protected String fileName;
    protected String location;
    protected boolean dependency;
    protected boolean include;
    protected Long size;
    protected Long compressedSize;
    protected String referencedBy;
    protected long time;

    /**
     * @param fileName name inside the archive, with '/' separators
     * @param location directory or archive the file is read from, or null
     * @param dependency whether the file was added as a dependency of another
     * @param include whether the file goes into the archive
     * @param size uncompressed size, -1 if unknown
     * @param compressedSize compressed size, -1 if unknown
     * @param referencedBy file name of the class that needs this one, or null
     * @param time modification time in milliseconds
     */
    public JarEntry(String fileName, String location, boolean dependency, boolean include, long size,
                    long compressedSize, String referencedBy, long time) {
        this.fileName = fileName;
        this.location = location;
        this.dependency = dependency;
        this.include = include;
        this.size = Long.valueOf(size);
        this.compressedSize = Long.valueOf(compressedSize);
        this.referencedBy = referencedBy;
        this.time = time;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** The file name of the class that needs this one, or null. */
    public String getReferencedBy() {
        return referencedBy;
    }

    public Long getSize() {
        return size;
    }

    public Long getCompressedSize() {
        return compressedSize;
    }

    /** The date as MM/dd/yy. */
    public String getDate() {
        return new SimpleDateFormat("MM/dd/yy").format(new Date(time));
    }

    /** The time of day as HH:mm. */
    public String getTime() {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    void update(Long size, Long compressedSize, long time, String location) {
        this.size = size;
        this.compressedSize = compressedSize;
        this.time = time;
        this.location = location;
    }

    public String toString() {
        return fileName;
    }
}
