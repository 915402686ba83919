/*
 * Runs on each timer tick to track which processes are in the foreground. It detects one that
 * appears while this app is not in the foreground, and calls the owner's listener when that
 * process leaves the foreground. The first tick with processes stores a baseline list, and later
 * ticks compare against it. The task cancels itself when no foreground process is seen, after the
 * detected process disappears, or after 150 ticks with nothing detected, about five minutes at
 * ProcessWatcher's 2000 ms period.
 */
package app.hide.video.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

class ProcessWatchTask  extends TimerTask{
    final ProcessWatcher owner;

    String detectedProcess = null;
    List<String> knownProcesses = new ArrayList<>();

    int tickCount = 0;

    ProcessWatchTask(ProcessWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

            ActivityManager am = (ActivityManager)owner.context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            List<String> processNames = new ArrayList<>();
            if(pids != null) {
                for(ActivityManager.RunningAppProcessInfo p : pids)
                    if(p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        processNames.add(p.processName);
            }

            Log.d(toString(), " processNames.size() : " + processNames.size());

            if(processNames.size() == 0 ){
                cancel();
            }

            if(knownProcesses.size() == 0) {
                knownProcesses = processNames;
            } else if(detectedProcess != null) {
                if( !processNames.contains(detectedProcess)){
                    Log.d(toString(), "detector : " + detectedProcess);
                    if(owner.listener != null) {
                        owner.listener.finish();
                    }
                    cancel();
                }
            } else if(tickCount >= 150) {
                Log.d(toString(), "exit : " + detectedProcess);
                cancel();
            }
            // Only while this app is not in the foreground does the first unknown name become
            // detectedProcess, and the current list becomes the new baseline.
            if( ! (processNames.contains(owner.context.getPackageName())) )
                for (String appname : processNames) {
                    if(!knownProcesses.contains(appname)) {
                        Log.d(toString(), "appname : " + appname);
                        if(detectedProcess == null) detectedProcess = appname;
                        knownProcesses = processNames;
                    }
                }

        tickCount++;
    }
}
