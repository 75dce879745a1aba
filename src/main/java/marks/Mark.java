package marks;

/**
 * A position in the parsed text, counted from 0.
 */
public final class Mark {

  public final int line;

  public final int column;

  public Mark(int line, int column) {
    this.line = line;
    this.column = column;
  }

  /** Lines and columns as a reader counts them, from 1. */
  @Override
  public String toString() {
    return "line " + (line + 1) + ", column " + (column + 1);
  }
}
