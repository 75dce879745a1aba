/*
 * Produces YAML parse events one at a time, as a state machine over a shared ParserState. Each
 * produce call runs the production chosen by kind and consumes tokens from the state's scanner. It
 * then sets state.current to the producer of the next event and returns one event. Producers
 * pushed on state.states wait until a nested node or collection is done, and the marks on
 * state.marks give errors the start of the open block collection. After stream end, current is
 * null and the chain stops.
 */
package parser.flow;

import events.DocumentEndEvent;
import events.DocumentStartEvent;
import events.Event;
import events.MappingEndEvent;
import events.SequenceEndEvent;
import events.StreamEndEvent;
import events.StreamStartEvent;

import java.util.List;

import marks.Mark;
import marks.MarkedException;

import org.yaml.snakeyaml.tokens.DirectiveToken;

import scanning.DefaultTokenScanner;

import tokens.Token;
import tokens.TokenNames;

/**
 * The parser's productions besides the flow entries of {@link FlowProducer}, chosen by kind.
 */
public final class ParserStep implements EventProducer {

  /**
   * Kinds select the case in produce; any kind not matched by an earlier case, including values
   * outside 0 to 18, runs the FLOW_SEQUENCE_FIRST_ENTRY branch.
   */
  static final int STREAM_START = 0;
  static final int IMPLICIT_DOCUMENT_START = 1;
  static final int DOCUMENT_START = 2;
  static final int DOCUMENT_END = 3;
  static final int DOCUMENT_CONTENT = 4;
  static final int BLOCK_NODE = 5;
  static final int BLOCK_SEQUENCE_FIRST_ENTRY = 6;
  static final int BLOCK_SEQUENCE_ENTRY = 7;
  static final int INDENTLESS_SEQUENCE_ENTRY = 8;
  static final int FLOW_MAPPING_EMPTY_VALUE = 9;
  static final int BLOCK_MAPPING_FIRST_KEY = 10;
  static final int FLOW_MAPPING_VALUE = 11;
  static final int BLOCK_MAPPING_KEY = 12;
  static final int FLOW_SEQUENCE_ENTRY_MAPPING_KEY = 13;
  static final int BLOCK_MAPPING_VALUE = 14;
  static final int FLOW_SEQUENCE_ENTRY_MAPPING_VALUE = 15;
  static final int FLOW_SEQUENCE_ENTRY_MAPPING_END = 16;
  static final int FLOW_MAPPING_FIRST_KEY = 17;
  static final int FLOW_SEQUENCE_FIRST_ENTRY = 18;

  /**
   * Shared by every step of one parse: each step reads its scanner and stacks and writes its
   * current producer.
   */
  public final ParserState state;

  /**
   * Fixed at construction, so each transition builds a new step rather than changing this one.
   */
  public final int kind;

  public ParserStep(ParserState state, int kind) {
    this.state = state;
    this.kind = kind;
  }

  @Override
  public final Event produce() {
    DefaultTokenScanner scanner = state.scanner;
    Token token;
    switch (kind) {
      case STREAM_START:
        // The first token is taken as the stream start without checking its id.
        token = scanner.nextToken();
        state.current = new ParserStep(state, IMPLICIT_DOCUMENT_START);
        return new StreamStartEvent(token.startMark, token.endMark);

      case IMPLICIT_DOCUMENT_START:
        // A document without "---" or directives.
        if (!scanner.checkToken(
            new int[] {ParserState.DIRECTIVE, ParserState.DOCUMENT_START, ParserState.STREAM_END})) {
          // No directives precede an implicit document, so only the two default handles may apply.
          resetTagHandles();
          // Start and end marks are both at the first content token, so the event has zero width.
          Mark mark = scanner.peekToken().startMark;
          // DOCUMENT_END sits below the root node, so it runs once that node is finished.
          state.states.push(new ParserStep(state, DOCUMENT_END));
          state.current = new ParserStep(state, BLOCK_NODE);
          return new DocumentStartEvent(false, mark, mark);
        }
        // Explicit documents and stream end are handled by a DOCUMENT_START step in this same
        // call, and that step sets the next producer.
        return new ParserStep(state, DOCUMENT_START).produce();

      case DOCUMENT_START:
        // Stray "..." markers are skipped, so "...\n..." gives no empty documents.
        while (scanner.checkToken(new int[] {ParserState.DOCUMENT_END})) {
          scanner.nextToken();
        }
        if (scanner.checkToken(new int[] {ParserState.STREAM_END})) {
          token = scanner.nextToken();
          // A null current producer means no more events.
          state.current = null;
          return new StreamEndEvent(token.startMark, token.endMark);
        }
        // Taken before the directives, so the document start event covers them.
        Mark startMark = scanner.peekToken().startMark;
        resetTagHandles();
        while (scanner.checkToken(new int[] {ParserState.DIRECTIVE})) {
          // Each directive is consumed; only TAG records a handle and its prefix, and other
          // directives are dropped.
          DirectiveToken<?> directive = (DirectiveToken<?>) scanner.nextToken().source;
          if (directive.getName().equals("TAG")) {
            List<?> value = directive.getValue();
            state.tagHandles.put((String) value.get(0), (String) value.get(1));
          }
        }
        // After directives a "---" is required; "%YAML 1.2\nfoo" throws with the directive's mark
        // as context.
        if (!scanner.checkToken(new int[] {ParserState.DOCUMENT_START})) {
          token = scanner.peekToken();
          throw new MarkedException(
              "while parsing a document", startMark,
              "expected '<document start>', but found '"
                  + TokenNames.name(token.tokenId()) + "'",
              token.startMark);
        }
        token = scanner.nextToken();
        state.states.push(new ParserStep(state, DOCUMENT_END));
        // Unlike the implicit case, content is not known to follow "---", so DOCUMENT_CONTENT
        // checks for an empty document.
        state.current = new ParserStep(state, DOCUMENT_CONTENT);
        return new DocumentStartEvent(true, startMark, token.endMark);

      case DOCUMENT_END:
        token = scanner.peekToken();
        Mark endMark = token.startMark;
        // Explicit only when "..." follows; an implicit end is zero width at the next token's
        // start.
        boolean explicit = scanner.checkToken(new int[] {ParserState.DOCUMENT_END});
        if (explicit) {
          endMark = scanner.nextToken().endMark;
        }
        state.current = new ParserStep(state, DOCUMENT_START);
        return new DocumentEndEvent(explicit, token.startMark, endMark);

      case DOCUMENT_CONTENT:
        // An explicit document may be empty.
        if (scanner.checkToken(new int[] {ParserState.DIRECTIVE, ParserState.DOCUMENT_START,
            ParserState.DOCUMENT_END, ParserState.STREAM_END})) {
          // Pops the DOCUMENT_END pushed when "---" was read, so "---\n---" gives an empty node
          // and then a document end.
          state.current = (EventProducer) state.states.pop();
          return ParserState.emptyNodeAt(state, scanner.peekToken().startMark);
        }
        return state.parseNode(true, false);

      case BLOCK_NODE:
        return state.parseNode(true, false);

      case BLOCK_SEQUENCE_FIRST_ENTRY:
        // Consumes the collection's start token and keeps its mark for a later error, then reads
        // the first entry in this same call.
        state.marks.push(scanner.nextToken().startMark);
        return new ParserStep(state, BLOCK_SEQUENCE_ENTRY).produce();

      case BLOCK_SEQUENCE_ENTRY:
        if (scanner.checkToken(new int[] {ParserState.BLOCK_ENTRY})) {
          token = scanner.nextToken();
          // The same kind follows each entry, looping until no "-" remains; "- \n- a" gives an
          // empty node, then "a".
          return nodeOrEmpty(token.endMark, new ParserStep(state, BLOCK_SEQUENCE_ENTRY),
              true, false, ParserState.BLOCK_ENTRY, ParserState.BLOCK_END);
        }
        return blockEnd("while parsing a block collection", false);

      case INDENTLESS_SEQUENCE_ENTRY:
        // No start token is taken here, so no mark is pushed and none is popped at the end.
        if (scanner.checkToken(new int[] {ParserState.BLOCK_ENTRY})) {
          token = scanner.nextToken();
          return nodeOrEmpty(token.endMark, new ParserStep(state, INDENTLESS_SEQUENCE_ENTRY),
              true, false,
              ParserState.BLOCK_ENTRY, ParserState.KEY, ParserState.VALUE, ParserState.BLOCK_END);
        }
        // Ends at the next key or value; there is no block end token to take.
        token = scanner.peekToken();
        // The sequence ends at a key, value or block end without consuming it, with a zero-width
        // end event.
        state.current = (EventProducer) state.states.pop();
        return new SequenceEndEvent(token.startMark, token.startMark);

      case FLOW_MAPPING_EMPTY_VALUE:
        // An empty value, after which a FlowProducer continues the flow mapping.
        state.current = new FlowProducer(state, false, 0);
        return ParserState.emptyNodeAt(state, scanner.peekToken().startMark);

      case BLOCK_MAPPING_FIRST_KEY:
        state.marks.push(scanner.nextToken().startMark);
        return new ParserStep(state, BLOCK_MAPPING_KEY).produce();

      case FLOW_MAPPING_VALUE:
        return value(new FlowProducer(state, false, 0), false,
            ParserState.FLOW_ENTRY, ParserState.FLOW_MAPPING_END);

      case BLOCK_MAPPING_KEY:
        if (scanner.checkToken(new int[] {ParserState.KEY})) {
          token = scanner.nextToken();
          // The key may hold an indentless sequence; "? \n: v" gives an empty key because ':'
          // follows the '?'.
          return nodeOrEmpty(token.endMark, new ParserStep(state, BLOCK_MAPPING_VALUE),
              true, true, ParserState.KEY, ParserState.VALUE, ParserState.BLOCK_END);
        }
        // Anything other than '?' must end the mapping, or blockEnd throws.
        return blockEnd("while parsing a block mapping", true);

      case FLOW_SEQUENCE_ENTRY_MAPPING_KEY:
        // The key indicator is consumed without checking its id.
        token = scanner.nextToken();
        return nodeOrEmpty(token.endMark, new ParserStep(state, FLOW_SEQUENCE_ENTRY_MAPPING_VALUE),
            false, false, ParserState.VALUE, ParserState.FLOW_ENTRY, ParserState.FLOW_SEQUENCE_END);

      case BLOCK_MAPPING_VALUE:
        return value(new ParserStep(state, BLOCK_MAPPING_KEY), true,
            ParserState.KEY, ParserState.VALUE, ParserState.BLOCK_END);

      case FLOW_SEQUENCE_ENTRY_MAPPING_VALUE:
        return value(new ParserStep(state, FLOW_SEQUENCE_ENTRY_MAPPING_END), false,
            ParserState.FLOW_ENTRY, ParserState.FLOW_SEQUENCE_END);

      case FLOW_SEQUENCE_ENTRY_MAPPING_END:
        // The single pair mapping inside a flow sequence ends without a token of its own.
        state.current = new FlowProducer(state, false, 1);
        token = scanner.peekToken();
        return new MappingEndEvent(token.startMark, token.startMark);

      case FLOW_MAPPING_FIRST_KEY:
        // The opening bracket's mark is kept, then a FlowProducer reads the first key in this same
        // call.
        state.marks.push(scanner.nextToken().startMark);
        return new FlowProducer(state, true, 0).produce();

      default: // FLOW_SEQUENCE_FIRST_ENTRY
        state.marks.push(scanner.nextToken().startMark);
        return new FlowProducer(state, true, 1).produce();
    }
  }

  /**
   * A node, after which next resumes; or, when one of the empty ids follows, an empty node at
   * the mark, with next as the current producer.
   */
  private Event nodeOrEmpty(
      Mark mark, EventProducer next, boolean block, boolean indentless, int... empty) {
    // next is pushed before parseNode so it runs after the node; in the empty case it becomes
    // current directly and nothing is pushed.
    if (!state.scanner.checkToken(empty)) {
      state.states.push(next);
      return state.parseNode(block, indentless);
    }
    state.current = next;
    return ParserState.emptyNodeAt(state, mark);
  }

  /**
   * The value of a pair: a node after ':', an empty node after a bare ':', or an empty node when
   * the ':' is missing. next produces the following key or entry.
   */
  private Event value(EventProducer next, boolean block, int... empty) {
    DefaultTokenScanner scanner = state.scanner;
    // With ':' present, the empty node sits at the end of the ':'; indentless follows block, so
    // only block values allow an indentless sequence.
    if (scanner.checkToken(new int[] {ParserState.VALUE})) {
      return nodeOrEmpty(scanner.nextToken().endMark, next, block, block, empty);
    }
    // A missing ':' gives an empty value at the next token, as for b in "{a: 1, b}".
    state.current = next;
    return ParserState.emptyNodeAt(state, scanner.peekToken().startMark);
  }

  /** The block end of a block collection, or the error when something else follows. */
  private Event blockEnd(String context, boolean mapping) {
    DefaultTokenScanner scanner = state.scanner;
    // The error pops the collection's start mark for its context; success pops both stacks,
    // matching the pushes of the FIRST_ENTRY and FIRST_KEY kinds.
    if (!scanner.checkToken(new int[] {ParserState.BLOCK_END})) {
      Token token = scanner.peekToken();
      throw new MarkedException(
          context, (Mark) state.marks.pop(),
          "expected <block end>, but found '"
              + TokenNames.name(token.tokenId()) + "'",
          token.startMark);
    }
    Token token = scanner.nextToken();
    state.current = (EventProducer) state.states.pop();
    state.marks.pop();
    return mapping
        ? new MappingEndEvent(token.startMark, token.endMark)
        : new SequenceEndEvent(token.startMark, token.endMark);
  }

  private void resetTagHandles() {
    // Run at each document start, so %TAG handles from one document do not reach the next.
    state.tagHandles.clear();
    state.tagHandles.put("!", "!");
    state.tagHandles.put("!!", "tag:yaml.org,2002:");
  }
}
