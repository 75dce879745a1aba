/*
 * First event of a parse, before any document, printed as "+STR".
 */
package events;

import marks.Mark;

public final class StreamStartEvent extends Event {

  public StreamStartEvent(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }

  @Override
  public String toString() {
    return "+STR";
  }
}
