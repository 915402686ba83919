/*
 * Plain holder for one file found by the device scan; VideoExtensions fills name with the absolute
 * path, size with File.length in bytes and lastModified with File.lastModified in milliseconds. id
 * stays null until LocalFileDao inserts the object and sets it from the row id.
 */
package app.hide.video.db;

/**
 * A video file found on the device by a scan: its full path, size and last modification time.
 */
public class LocalFile {

    private Long id;
    private String name;
    private Long size;
    private Long lastModified;

    public LocalFile() {
    }

    public LocalFile(Long id, String name, Long size, Long lastModified) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return this.size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

}
