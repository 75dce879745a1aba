/*
 * Event closing a document; explicit tells whether the end marker was written.
 */
package events;

import marks.Mark;

public final class DocumentEndEvent extends Event {

  /** True when the document ends with "...". */
  public final boolean explicit;

  public DocumentEndEvent(boolean explicit, Mark startMark, Mark endMark) {
    super(startMark, endMark);
    this.explicit = explicit;
  }

  @Override
  public String toString() {
    // An explicit end prints "-DOC ...", an implicit end prints "-DOC".
    return explicit ? "-DOC ..." : "-DOC";
  }
}
