package events;

import marks.Mark;

/**
 * A parse event. toString writes it as the YAML test suite does, e.g. "+MAP {}" or "=VAL :a".
 */
public abstract class Event {

  public final Mark startMark;

  public final Mark endMark;

  protected Event(Mark startMark, Mark endMark) {
    this.startMark = startMark;
    this.endMark = endMark;
  }

  /** " &anchor <tag>" for what a node carries. */
  protected static String properties(String anchor, String tag) {
    return (anchor != null ? " &" + anchor : "") + (tag != null ? " <" + tag + ">" : "");
  }
}
