package jobs;

/**
 * Callback run when a task finishes; no result is passed.
 */
public interface TaskListener {

    void onTaskFinished();
}
