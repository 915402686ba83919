package kts.hide.video.utilscommon.prompt;

import app.hide.video.storage.ItemState;

import j.b.l;

/**
 * Sends email, title and content to kts/send_mail; the reply parses as ItemState.
 */
public interface SendMailApi {
    @j.b.d_2
    @l("kts/send_mail")
    j.b_2<ItemState> sendMail(@j.b.b_2("email") String email, @j.b.b_2("title") String title, @j.b.b_2("content") String content);
}
