/*
 * Connects the rate prompt to the exit flow: dismissing it finishes the exit, and rating it turns
 * off the flag that ExitHelper.show checks.
 */
package kts.hide.video.utilscommon.prompt;

import kts.hide.video.utilscommon.AppSettings;

class ExitRatePromptListener implements RatePrompt.RatePromptListener
{
    final ExitHelper helper;
    final AppSettings settings;

    ExitRatePromptListener(ExitHelper helper, AppSettings settings)
    {
        this.helper = helper;
        this.settings = settings;
    }

        @Override
        public void onDismissed() {
            if (helper.listener != null) {
                helper.listener.onDismissed();
            }
        }

        @Override
        public void onRated() {
            // After this, show() skips the rate prompt as long as the flag stays false.
            settings.setRateReview(false);
        }
}
