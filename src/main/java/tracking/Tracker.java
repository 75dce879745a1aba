package tracking;

import com.quadatia.epic.concurrent.EventBus;

/**
 * The app's event bus.
 */
public class Tracker extends EventBus {}
