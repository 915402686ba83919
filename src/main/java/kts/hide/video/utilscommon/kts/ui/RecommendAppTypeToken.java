/*
 * Subclassing TypeToken records ArrayList<RecommendApp> as a full generic type, so Gson can read a
 * list of RecommendApp from JSON.
 */
package kts.hide.video.utilscommon.kts.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import kts.hide.video.utilscommon.kts.model.RecommendApp;

class RecommendAppTypeToken extends TypeToken<ArrayList<RecommendApp>> {
    final RecommendAppActivity activity;

    RecommendAppTypeToken(RecommendAppActivity activity) {
        this.activity = activity;
    }
}
