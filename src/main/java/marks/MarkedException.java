package marks;

/**
 * A parse error: what was being parsed and where it began, what went wrong and where.
 */
public class MarkedException extends RuntimeException {

  public final String context;

  public final Mark contextMark;

  public final String problem;

  public final Mark problemMark;

  public MarkedException(String context, Mark contextMark, String problem, Mark problemMark) {
    super(context + " (" + contextMark + "): " + problem + " (" + problemMark + ")");
    this.context = context;
    this.contextMark = contextMark;
    this.problem = problem;
    this.problemMark = problemMark;
  }
}
