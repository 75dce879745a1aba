/*
 * Parse event for an alias node, which points back to an anchored node by its anchor name.
 */
package events;

import marks.Mark;

public final class AliasEvent extends Event {

  public final String anchor;

  public AliasEvent(String anchor, Mark startMark, Mark endMark) {
    super(startMark, endMark);
    this.anchor = anchor;
  }

  @Override
  public String toString() {
    // For anchor "a" this gives "=ALI *a".
    return "=ALI *" + anchor;
  }
}
