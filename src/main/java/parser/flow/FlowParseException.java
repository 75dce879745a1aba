/*
 * Exception thrown while parsing a flow collection, carrying context and problem messages with
 * their marks.
 */
package parser.flow;

import marks.Mark;
import marks.MarkedException;

public final class FlowParseException extends MarkedException {
  public FlowParseException(
      String context,
      Mark contextMark,
      String problem,
      Mark problemMark) {
    super(context, contextMark, problem, problemMark);
  }
}
