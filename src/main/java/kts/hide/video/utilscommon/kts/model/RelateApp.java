/*
 * Holds one list; getApps hands back that list itself, not a copy.
 */
package kts.hide.video.utilscommon.kts.model;

import java.util.List;

/**
 * A group of related apps, by package name.
 */
public class RelateApp {

    private List<String> apps;

    public List<String> getApps() {
        return apps;
    }
}
