/*
 * An eager singleton. Each call parses the stored JSON again and filters it, so a newly stored
 * list takes effect on the next call.
 */
package app.hide.video.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.kts.model.RecommendApp;

/**
 * Picks one recommended app, for the banner and native ad fallbacks, from the list the recommend
 * fetch stored in the settings.
 */
public class RecommendAppRepository {

    private static final RecommendAppRepository instance = new RecommendAppRepository();

    public static RecommendAppRepository getInstance() {
        return instance;
    }

    /**
     * A random app of the stored list other than this app and, unless includeInstalled, other
     * than the installed ones; null when there is none.
     */
    public RecommendApp getRecommendApp(Context context, boolean includeInstalled) {
        // Gson returns null for null or empty input, so apps can be null and is checked before the
        // loop.
        List<RecommendApp> apps = new Gson().fromJson(new AppSettings(context).getRecommendAppJson(),
                new TypeToken<List<RecommendApp>>() {}.getType());
        List<RecommendApp> candidates = new ArrayList<>();
        if (apps != null) {
            for (RecommendApp app : apps) {
                // Entries with a null id are dropped before the install check. For example, with
                // stored apps X, this app and an installed Y, and includeInstalled false, only X
                // remains.
                if (app.getId() != null && !app.getId().equals(context.getPackageName())
                        && (includeInstalled || !DeviceState.getInstance().isAppInstalled(app.getId(), context))) {
                    candidates.add(app);
                }
            }
        }
        // An empty candidate list returns null, so nextInt is never called with 0, which would
        // throw.
        return candidates.isEmpty() ? null : candidates.get(new Random().nextInt(candidates.size()));
    }
}
