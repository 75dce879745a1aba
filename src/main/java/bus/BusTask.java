package bus;

import com.quadatia.epic.concurrent.EventBus;

/**
 * Dispatches a value on a bus when run. Kind 4 is the only kind: a plain dispatch.
 */
public final class BusTask implements Runnable {

    public final EventBus bus;
    public final Object value;
    public final boolean onlyIfChanged;

    public BusTask(EventBus bus, int kind, Object value, boolean onlyIfChanged) {
        this.bus = bus;
        this.value = value;
        this.onlyIfChanged = onlyIfChanged;
    }

    @Override
    public void run() {
        bus.dispatch(value, onlyIfChanged);
    }
}
