/*
 * Last event of a parse, after every document, printed as "-STR".
 */
package events;

import marks.Mark;

public final class StreamEndEvent extends Event {

  public StreamEndEvent(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }

  @Override
  public String toString() {
    return "-STR";
  }
}
