package parser.flow;

import events.Event;

/**
 * One production of the parser: gives the next event and sets the state's next producer.
 */
public interface EventProducer {

  Event produce();
}
