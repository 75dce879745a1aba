package mapping;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

/**
 * Shared Jackson mappers.
 */
public final class Mappers {

    /**
     * A single mapper shared by every caller; any configuration change made on it applies to all
     * of them.
     */
    public static final ObjectMapper YAML = new ObjectMapper(new YAMLFactory());
}
