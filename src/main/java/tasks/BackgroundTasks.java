package tasks;

import com.brameza.clipboard.app.ClipboardApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jobs.TaskListener;

/**
 * Runs the app's background task (the startup task, again on every alarm) on one thread; the task
 * tells the observers when it finished.
 */
public final class BackgroundTasks {

    public static final class Runner {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }

    public final ClipboardApplication app;
    public final Runner runner = new Runner();
    public final List<TaskListener> observers = new ArrayList<>();

    public BackgroundTasks(ClipboardApplication app) {
        this.app = app;
    }

    public void onAlarm() {
        runner.executor.submit(new TargetTask(this, 7));
    }
}
