/*
 * Holds a status string plus lists of recommended and related apps, each reached through a getter
 * and setter pair.
 */
package kts.hide.video.utilscommon.kts.model;

import java.util.List;

public class RecommendAppWordpress {

    private String status;
    /**
     * Stays null until setRecommendApp is called; the same holds for relateApp with its setter.
     */
    private List<RecommendApp> recommendApp;
    private List<RelateApp> relateApp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<RecommendApp> getRecommendApp() {
        return recommendApp;
    }

    public void setRecommendApp(List<RecommendApp> recommendApp) {
        this.recommendApp = recommendApp;
    }

    public List<RelateApp> getRelateApp() {
        return relateApp;
    }

    public void setRelateApp(List<RelateApp> relateApp) {
        this.relateApp = relateApp;
    }

}
