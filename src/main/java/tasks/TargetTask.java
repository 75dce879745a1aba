package tasks;

import com.brameza.clipboard.activity.MainActivity;

import jobs.TaskListener;

/**
 * A task on a target, chosen by kind: 6 refreshes MainActivity's list, 7 is the startup and alarm
 * task of BackgroundTasks, which tells its observers that it finished.
 */
public final class TargetTask implements Runnable {

    public final Object target;
    public final int kind;

    public TargetTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((MainActivity) target).refreshList(null);
                break;
            case 7:
                for (TaskListener listener : ((BackgroundTasks) target).observers) {
                    listener.onTaskFinished();
                }
                break;
        }
    }
}
