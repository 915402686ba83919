/*
 * Captures the generic type ArrayList<RelateApp> through subclassing, so Gson turns the group JSON
 * into RelateApp objects.
 */
package kts.hide.video.utilscommon.kts.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import kts.hide.video.utilscommon.kts.model.RelateApp;

class RelateAppTypeToken extends TypeToken<ArrayList<RelateApp>> {
    final RecommendAppActivity activity;

    RelateAppTypeToken(RecommendAppActivity activity) {
        this.activity = activity;
    }
}
