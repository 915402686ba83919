/*
 * Retrofit interface with a single GET on the relative path "recommend", whose body converts to
 * RecommendAppWordpress.
 */
package kts.hide.video.utilscommon.kts.model;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The recommend server: the recommended apps and the groups of related apps.
 */
public interface RecommendAppApi {

    @GET("recommend")
    Call<RecommendAppWordpress> getRecommendApps();
}
