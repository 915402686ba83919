/*
 * Holder for one folder. Name and path stay null until set. The video list is created empty once
 * and getVideos returns the list itself, so callers fill it in place.
 */
package kts.hide.video.model;

import java.util.ArrayList;
import java.util.List;

import app.hide.video.db.VideoFile;

/**
 * One device folder and the videos of the database that lie in it.
 */
public class FolderModel {
    private String name;
    private String path;
    private final List<VideoFile> videos = new ArrayList<>();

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

    public List<VideoFile> getVideos() {
        return videos;
    }
}
