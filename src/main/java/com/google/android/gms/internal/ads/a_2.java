package com.google.android.gms.internal.ads;

import org.yaml.snakeyaml.tokens.Token;

/**
 * Token names for parse errors.
 */
public final class a_2 {

  /** The name of a token id (Token.ID ordinal + 1), e.g. 16 gives "<scalar>". */
  public static String u(int tokenId) {
    return Token.ID.values()[tokenId - 1].toString();
  }
}
