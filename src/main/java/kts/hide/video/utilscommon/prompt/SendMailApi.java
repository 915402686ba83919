package kts.hide.video.utilscommon.prompt;

import app.hide.video.storage.SendMailResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends email, title and content to kts/send_mail; the reply parses as SendMailResponse.
 */
public interface SendMailApi {
    @FormUrlEncoded
    @POST("kts/send_mail")
    Call<SendMailResponse> sendMail(@Field("email") String email, @Field("title") String title, @Field("content") String content);
}
