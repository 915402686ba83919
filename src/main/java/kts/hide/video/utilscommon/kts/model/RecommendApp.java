/*
 * Read-only holder of five strings exposed only through getters; the class assigns none of them,
 * so each stays null unless something sets the private fields directly.
 */
package kts.hide.video.utilscommon.kts.model;

/**
 * One recommended app as the recommend server lists it; id is the app's package name.
 */
public class RecommendApp {

    private String id;
    private String title;
    private String description;
    private String urlIcon;
    private String urlBanner;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public String getUrlBanner() {
        return urlBanner;
    }
}
