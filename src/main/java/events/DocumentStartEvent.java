/*
 * Event opening a document; explicit tells whether the start marker was written.
 */
package events;

import marks.Mark;

public final class DocumentStartEvent extends Event {

  /** True when the document starts with "---". */
  public final boolean explicit;

  public DocumentStartEvent(boolean explicit, Mark startMark, Mark endMark) {
    super(startMark, endMark);
    this.explicit = explicit;
  }

  @Override
  public String toString() {
    // An explicit start prints "+DOC ---", an implicit start prints "+DOC".
    return explicit ? "+DOC ---" : "+DOC";
  }
}
