/*
 * Only getters exist, so until the fields are written directly, status is null and success is
 * false.
 */
package app.hide.video.storage;

/**
 * The reply of kts/send_mail: {"status":"ok","success":true} when the mail was sent.
 */
public class SendMailResponse {

    private String status;

    private boolean success;

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }
}
