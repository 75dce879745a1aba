package events;

import marks.Mark;

public final class ScalarEvent extends Event {

  public final String anchor;

  public final String tag;

  /** True when the tag may be left to the value (a plain scalar without tag, or tag "!"). */
  public final boolean implicit;

  public final String value;

  /** ':' plain, '\'' single quoted, '"' double quoted, '|' literal, '>' folded. */
  public final char style;

  public ScalarEvent(
      String anchor, String tag, boolean implicit, String value, Mark startMark, Mark endMark,
      char style) {
    super(startMark, endMark);
    this.anchor = anchor;
    this.tag = tag;
    this.implicit = implicit;
    this.value = value;
    this.style = style;
  }

  @Override
  public String toString() {
    return "=VAL" + properties(anchor, tag) + " " + style + value;
  }
}
