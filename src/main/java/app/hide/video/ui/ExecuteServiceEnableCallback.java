package app.hide.video.ui;

import kts.hide.video.backend.service.ExecuteService;

/**
 * Sets the ExecuteService silent flag when confirmed.
 */
class ExecuteServiceEnableCallback implements b.a.a.m.j_2 {
    final HideFolderVideoActivity activity;

    ExecuteServiceEnableCallback(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final b.a.a.m dialog, final b.a.a.c_2 which) {
        // A static field is shared across the process, so every later reader sees true.
        ExecuteService.isSilent = true;
    }
}
