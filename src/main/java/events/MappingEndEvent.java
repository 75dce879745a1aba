/*
 * Event closing a mapping, printed as "-MAP" in both block and flow style.
 */
package events;

import marks.Mark;

public final class MappingEndEvent extends Event {

  public MappingEndEvent(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }

  @Override
  public String toString() {
    return "-MAP";
  }
}
