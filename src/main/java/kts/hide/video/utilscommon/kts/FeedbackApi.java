/*
 * Retrofit interface whose one call sends its three arguments as form fields; nothing is sent
 * until the returned Call is executed or enqueued.
 */
package kts.hide.video.utilscommon.kts;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends the feedback's email, title and content to kts/send_feedback.
 */
public interface FeedbackApi {
    @FormUrlEncoded
    @POST("kts/send_feedback")
    Call<Object> sendFeedback(@Field("email") String email, @Field("title") String title, @Field("content") String content);
}
