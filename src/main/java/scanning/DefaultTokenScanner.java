/*
 * Wraps SnakeYAML's ScannerImpl over a whole string with default LoaderOptions. It turns the
 * parser's integer ids into Token.ID choices and wraps each returned token in the local Token
 * type.
 */
package scanning;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.reader.StreamReader;
import org.yaml.snakeyaml.scanner.ScannerImpl;

import tokens.Token;

/**
 * SnakeYAML's scanner, asked with token ids (Token.ID ordinal + 1).
 */
public final class DefaultTokenScanner {

  private final ScannerImpl scanner;

  public DefaultTokenScanner(String text) {
    this.scanner = new ScannerImpl(new StreamReader(text), new LoaderOptions());
  }

  /** True when the next token has one of the ids. */
  public boolean checkToken(int[] ids) {
    org.yaml.snakeyaml.tokens.Token.ID[] all = org.yaml.snakeyaml.tokens.Token.ID.values();
    org.yaml.snakeyaml.tokens.Token.ID[] choices = new org.yaml.snakeyaml.tokens.Token.ID[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Id 1 selects the first Token.ID constant; an id of 0 or above the constant count throws
      // ArrayIndexOutOfBoundsException.
      choices[i] = all[ids[i] - 1];
    }
    return scanner.checkToken(choices);
  }

  public Token peekToken() {
    // Peeking does not consume, and each call builds a new wrapper.
    return new Token(scanner.peekToken());
  }

  public Token nextToken() {
    return new Token(scanner.getToken());
  }
}
