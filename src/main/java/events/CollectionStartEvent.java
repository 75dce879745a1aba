package events;

import marks.Mark;

import styles.FlowStyle;

/**
 * The start of a mapping or a sequence.
 */
public abstract class CollectionStartEvent extends Event {

  public final String anchor;

  public final String tag;

  /** True when no tag, or tag "!", was given. */
  public final boolean implicit;

  public final FlowStyle flowStyle;

  protected CollectionStartEvent(
      String anchor, String tag, boolean implicit, Mark startMark, Mark endMark,
      FlowStyle flowStyle) {
    super(startMark, endMark);
    this.anchor = anchor;
    this.tag = tag;
    this.implicit = implicit;
    this.flowStyle = flowStyle;
  }
}
