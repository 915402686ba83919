/*
 * Holder for one hidden folder. Name and path stay null until set. getVideos returns the list
 * field itself, created empty once, so callers add the hidden videos they find to it directly.
 */
package kts.hide.video.model;

import java.util.ArrayList;
import java.util.List;

import app.hide.video.db.HideVideoFile;

/**
 * One hidden folder (<storage>/.HV/<name>) and the hidden videos found in it.
 */
public class HideFolderModel {
    private String name;
    private String path;
    private final List<HideVideoFile> videos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<HideVideoFile> getVideos() {
        return videos;
    }
}
