package parser.flow;

import collections.SimpleStack;

import events.AliasEvent;
import events.Event;
import events.MappingStartEvent;
import events.ScalarEvent;
import events.SequenceStartEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import marks.Mark;
import marks.MarkedException;

import org.yaml.snakeyaml.tokens.AliasToken;
import org.yaml.snakeyaml.tokens.AnchorToken;
import org.yaml.snakeyaml.tokens.ScalarToken;
import org.yaml.snakeyaml.tokens.TagToken;
import org.yaml.snakeyaml.tokens.TagTuple;

import scanning.DefaultTokenScanner;

import styles.FlowStyle;

import tokens.Token;
import tokens.TokenNames;

/**
 * A YAML event parser over SnakeYAML's scanner: stream, documents, block and flow nodes, scalars,
 * aliases, anchors and tags. The current producer gives the next event; states holds the
 * producers to resume and marks the start marks of the open collections.
 */
public final class ParserState {

  // Token ids (SnakeYAML's Token.ID ordinal + 1).
  static final int ALIAS = 1;
  static final int ANCHOR = 2;
  static final int BLOCK_END = 3;
  static final int BLOCK_ENTRY = 4;
  static final int BLOCK_MAPPING_START = 5;
  static final int BLOCK_SEQUENCE_START = 6;
  static final int DIRECTIVE = 7;
  static final int DOCUMENT_END = 8;
  static final int DOCUMENT_START = 9;
  static final int FLOW_ENTRY = 10;
  static final int FLOW_MAPPING_END = 11;
  static final int FLOW_MAPPING_START = 12;
  static final int FLOW_SEQUENCE_END = 13;
  static final int FLOW_SEQUENCE_START = 14;
  static final int KEY = 15;
  static final int SCALAR = 16;
  static final int STREAM_END = 17;
  static final int TAG = 19;
  static final int VALUE = 20;

  public final DefaultTokenScanner scanner;

  public final SimpleStack marks = new SimpleStack();

  public final SimpleStack states = new SimpleStack();

  /** The producer of the next event; null once the stream has ended. */
  public EventProducer current;

  /** Tag handles of the current document, with their prefixes. */
  public final Map<String, String> tagHandles = new HashMap<>();

  public ParserState(String text) {
    this.scanner = new DefaultTokenScanner(text);
    this.current = new ParserStep(this, ParserStep.STREAM_START);
  }

  /** Every event of a text, from stream start to stream end. */
  public static List<Event> parse(String text) {
    ParserState state = new ParserState(text);
    List<Event> events = new ArrayList<>();
    while (state.current != null) {
      events.add(state.current.produce());
    }
    return events;
  }

  /** An empty plain scalar at the mark. */
  public static Event emptyNodeAt(ParserState state, Mark mark) {
    return new ScalarEvent(null, null, true, "", mark, mark, ':');
  }

  /**
   * The first event of a node: an alias, a scalar or a collection start, after its anchor and tag.
   * Block collections are allowed only when block is set; indentless lets a block sequence start
   * without indentation, as a mapping value.
   */
  public Event parseNode(boolean block, boolean indentless) {
    if (scanner.checkToken(new int[] {ALIAS})) {
      Token token = scanner.nextToken();
      current = (EventProducer) states.pop();
      return new AliasEvent(((AliasToken) token.source).getValue(), token.startMark, token.endMark);
    }
    String anchor = null;
    TagTuple tagValue = null;
    Mark startMark = null;
    Mark endMark = null;
    Mark tagMark = null;
    // Anchor and tag come in either order.
    while (scanner.checkToken(new int[] {ANCHOR, TAG})) {
      Token token = scanner.nextToken();
      if (token.tokenId() == ANCHOR) {
        anchor = ((AnchorToken) token.source).getValue();
      } else {
        tagValue = ((TagToken) token.source).getValue();
        tagMark = token.startMark;
      }
      startMark = startMark == null ? token.startMark : startMark;
      endMark = token.endMark;
    }
    String tag = null;
    if (tagValue != null) {
      String handle = tagValue.getHandle();
      if (handle != null && !tagHandles.containsKey(handle)) {
        throw new MarkedException(
            "while parsing a node", startMark, "found undefined tag handle " + handle, tagMark);
      }
      tag = handle == null ? tagValue.getSuffix() : tagHandles.get(handle) + tagValue.getSuffix();
    }
    if (startMark == null) {
      startMark = scanner.peekToken().startMark;
      endMark = startMark;
    }
    boolean implicit = tag == null || tag.equals("!");
    if (indentless && scanner.checkToken(new int[] {BLOCK_ENTRY})) {
      current = new ParserStep(this, ParserStep.INDENTLESS_SEQUENCE_ENTRY);
      return new SequenceStartEvent(
          anchor, tag, implicit, startMark, scanner.peekToken().endMark, FlowStyle.BLOCK);
    }
    if (scanner.checkToken(new int[] {SCALAR})) {
      Token token = scanner.nextToken();
      ScalarToken scalar = (ScalarToken) token.source;
      Character style = scalar.getStyle().getChar();
      current = (EventProducer) states.pop();
      return new ScalarEvent(
          anchor, tag, (scalar.getPlain() && tag == null) || "!".equals(tag), scalar.getValue(),
          startMark, token.endMark, style == null ? ':' : style);
    }
    if (scanner.checkToken(new int[] {FLOW_SEQUENCE_START})) {
      current = new ParserStep(this, ParserStep.FLOW_SEQUENCE_FIRST_ENTRY);
      return new SequenceStartEvent(
          anchor, tag, implicit, startMark, scanner.peekToken().endMark, FlowStyle.FLOW);
    }
    if (scanner.checkToken(new int[] {FLOW_MAPPING_START})) {
      current = new ParserStep(this, ParserStep.FLOW_MAPPING_FIRST_KEY);
      return new MappingStartEvent(
          anchor, tag, implicit, startMark, scanner.peekToken().endMark, FlowStyle.FLOW);
    }
    if (block && scanner.checkToken(new int[] {BLOCK_SEQUENCE_START})) {
      current = new ParserStep(this, ParserStep.BLOCK_SEQUENCE_FIRST_ENTRY);
      return new SequenceStartEvent(
          anchor, tag, implicit, startMark, scanner.peekToken().startMark, FlowStyle.BLOCK);
    }
    if (block && scanner.checkToken(new int[] {BLOCK_MAPPING_START})) {
      current = new ParserStep(this, ParserStep.BLOCK_MAPPING_FIRST_KEY);
      return new MappingStartEvent(
          anchor, tag, implicit, startMark, scanner.peekToken().startMark, FlowStyle.BLOCK);
    }
    if (anchor != null || tag != null) {
      // An anchor or tag without content stands for an empty scalar.
      current = (EventProducer) states.pop();
      return new ScalarEvent(anchor, tag, implicit, "", startMark, endMark, ':');
    }
    Token token = scanner.peekToken();
    throw new MarkedException(
        "while parsing a " + (block ? "block" : "flow") + " node", startMark,
        "expected the node content, but found '"
            + TokenNames.name(token.tokenId()) + "'",
        token.startMark);
  }
}
