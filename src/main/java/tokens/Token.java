package tokens;

import marks.Mark;

/**
 * A token of SnakeYAML's scanner, with its id (Token.ID ordinal + 1) and marks.
 */
public final class Token {

  public final org.yaml.snakeyaml.tokens.Token source;

  public final Mark startMark;

  public final Mark endMark;

  public Token(org.yaml.snakeyaml.tokens.Token source) {
    this.source = source;
    this.startMark = mark(source.getStartMark());
    this.endMark = mark(source.getEndMark());
  }

  public int tokenId() {
    return source.getTokenId().ordinal() + 1;
  }

  private static Mark mark(org.yaml.snakeyaml.error.Mark mark) {
    return new Mark(mark.getLine(), mark.getColumn());
  }
}
