package tokens;

import org.yaml.snakeyaml.tokens.Token;

/**
 * Token names for parse errors.
 */
public final class TokenNames {

  /** The name of a token id (Token.ID ordinal + 1), e.g. 16 gives "<scalar>". */
  public static String name(int tokenId) {
    return Token.ID.values()[tokenId - 1].toString();
  }
}
