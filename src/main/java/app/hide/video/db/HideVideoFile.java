/*
 * Holds one hidden-video row as eleven boxed fields, each with a getter and a setter. DaoSession
 * registers this class with HideVideoFileDao, whose table DaoMaster creates and drops. The
 * accessors only read and assign fields, with no checks, conversions or copies.
 */
package app.hide.video.db;

/**
 * Row for a hidden video. Every field is a boxed type, so any column may be null, and the
 * no-argument constructor leaves all of them null.
 */
public class HideVideoFile {
    public HideVideoFile() {
    }


    /**
     * The class overrides neither equals nor hashCode, so two instances with identical field
     * values are unequal and hash differently. Hash-based collections therefore match them by
     * instance identity.
     */
    private Long id;
    private String filePath;
    private String title;
    private String folderDirect;
    private Long lastModified;
    private Long playedTime;
    private String fileExtension;
    private Integer height;
    private Integer width;
    private Long duration;
    private Long size;

    /**
     * Arguments are positional, and neighbouring ones share types: lastModified and playedTime,
     * height and width, duration and size. A swapped pair still compiles and is stored silently.
     */
    public HideVideoFile(Long id, String filePath, String title, String folderDirect, Long lastModified,
            Long playedTime, String fileExtension, Integer height, Integer width, Long duration, Long size) {
        // Each argument is stored as given, null included, and no range or consistency check runs,
        // so a negative size or duration is kept unchanged.
        this.id = id;
        this.filePath = filePath;
        this.title = title;
        this.folderDirect = folderDirect;
        this.lastModified = lastModified;
        this.playedTime = playedTime;
        this.fileExtension = fileExtension;
        this.height = height;
        this.width = width;
        this.duration = duration;
        this.size = size;
    }

    public Long getId() {
        // Returns null for an object built with the no-argument constructor until setId is called.
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        // The path is neither validated nor normalised, so an empty string or a relative path is
        // stored unchanged.
        this.filePath = filePath;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolderDirect() {
        return this.folderDirect;
    }

    public void setFolderDirect(String folderDirect) {
        this.folderDirect = folderDirect;
    }

    public Long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Long getPlayedTime() {
        return this.playedTime;
    }

    public void setPlayedTime(Long playedTime) {
        this.playedTime = playedTime;
    }

    public String getFileExtension() {
        return this.fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public Integer getHeight() {
        // Unboxing this into an int throws NullPointerException when the height is null, and the
        // same holds for every numeric getter here.
        return this.height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Long getDuration() {
        return this.duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getSize() {
        return this.size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

}
