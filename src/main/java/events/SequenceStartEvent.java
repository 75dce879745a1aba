/*
 * Event opening a block or flow sequence; it carries the anchor, tag and style from
 * CollectionStartEvent.
 */
package events;

import marks.Mark;

import styles.FlowStyle;

public final class SequenceStartEvent extends CollectionStartEvent {

  public SequenceStartEvent(
      String anchor, String tag, boolean implicit, Mark startMark, Mark endMark,
      FlowStyle flowStyle) {
    super(anchor, tag, implicit, startMark, endMark, flowStyle);
  }

  @Override
  public String toString() {
    // Flow style adds " []", then the anchor and tag follow: anchor a with tag t gives "+SEQ [] &a
    // <t>".
    return "+SEQ" + (flowStyle == FlowStyle.FLOW ? " []" : "") + properties(anchor, tag);
  }
}
