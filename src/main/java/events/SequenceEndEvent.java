/*
 * Event closing a sequence, printed as "-SEQ" in both block and flow style.
 */
package events;

import marks.Mark;

public final class SequenceEndEvent extends Event {

  public SequenceEndEvent(Mark startMark, Mark endMark) {
    super(startMark, endMark);
  }

  @Override
  public String toString() {
    return "-SEQ";
  }
}
