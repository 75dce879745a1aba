package util;

import com.quadatia.andes.log.AndesLogger;

/**
 * Holds the app logger.
 */
public final class Logs {

    public static final AndesLogger LOG = new AndesLogger(Logs.class);
}
