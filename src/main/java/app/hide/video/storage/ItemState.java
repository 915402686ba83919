package app.hide.video.storage;

public class ItemState {

    private Boolean enabled;

    private String name;

    public Boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }
}
