/*
 * Produces the next parser event inside a flow mapping (kind 0) or flow sequence, one event per
 * produce call. Each call reads tokens from the shared scanner and either sets state.current or
 * pushes a continuation onto state.states before parsing a node. On the closing token it emits the
 * end event, restores the enclosing producer from state.states and pops state.marks. For "[x, y]":
 * the first call parses x and pushes a producer with first false; the next consumes ',' and parses
 * y; the last sees ']' and emits SequenceEndEvent.
 */
package parser.flow;

import collections.SimpleStack;

import events.Event;
import events.MappingEndEvent;
import events.MappingStartEvent;
import events.SequenceEndEvent;

import marks.Mark;

import scanning.DefaultTokenScanner;

import styles.FlowStyle;

import tokens.Token;
import tokens.TokenNames;

/**
 * An {@link EventProducer} for the next event inside a flow mapping ({@code kind} 0) or a flow
 * sequence (any other {@code kind}).
 */
public final class FlowProducer
    implements EventProducer {

  public final ParserState context;

  /**
   * True for the first entry, which needs no separating comma.
   */
  public final boolean first;

  public final int kind;

  public FlowProducer(ParserState context, boolean first, int kind) {
    this.kind = kind;
    this.context = context;
    this.first = first;
  }

  @Override
  public final Event produce() {
    switch (kind) {
      case 0:
        return produceNextEntry(context, first);
      default:
        return produceNextSequence(context, first);
    }
  }

  private static Event produceNextEntry(
      ParserState state,
      boolean first) {
    DefaultTokenScanner scanner = state.scanner;

    SimpleStack markStack = state.marks;
    SimpleStack stateStack = state.states;
    if (!scanner.checkToken(new int[] {ParserState.FLOW_MAPPING_END})) {
      // Every entry after the first must be preceded by a comma; on error the popped mark gives
      // the collection's context position.
      if (!first) {
        // Handle comma.
        if (!scanner.checkToken(new int[] {ParserState.FLOW_ENTRY})) {
          Token token = scanner.peekToken();
          throw new FlowParseException(
              "while parsing a flow mapping",
              (Mark) markStack.pop(),
              "expected ',' or '}', but got "
                  .concat(TokenNames.name(token.tokenId())),
              token.startMark);
        }
        scanner.nextToken();
      }

      // The key token is consumed; if a value, comma or end follows at once, the key is empty and
      // an empty node is emitted at the key's end mark.
      if (scanner.checkToken(new int[] {ParserState.KEY})) {
        Token keyToken = scanner.nextToken();
        if (scanner.checkToken(
            new int[] {ParserState.VALUE, ParserState.FLOW_ENTRY, ParserState.FLOW_MAPPING_END})) {
          // Nothing follows the key here.
          state.current = new ParserStep(state, ParserStep.FLOW_MAPPING_VALUE);
          return ParserState.emptyNodeAt(state, keyToken.endMark);
        }
        // The value step is pushed so that it runs once the key node's events are done.
        state.states.push(new ParserStep(state, ParserStep.FLOW_MAPPING_VALUE));
        return state.parseNode(false, false);
      }

      // Any other token starts an entry with no key token; the node is parsed as the key and the
      // pushed step handles the empty value.
      if (!scanner.checkToken(new int[] {ParserState.FLOW_MAPPING_END})) {
        // An entry without a key token.
        stateStack.push(new ParserStep(state, ParserStep.FLOW_MAPPING_EMPTY_VALUE));
        return state.parseNode(false, false);
      }
    }

    // Got the end of the mapping. Return a MappingEndEvent, and update the current state.
    Token endToken = scanner.nextToken();
    Event event = new MappingEndEvent(endToken.startMark, endToken.endMark);
    // Returns control to the producer that was active before this mapping began.
    state.current = (EventProducer) stateStack.pop();
    markStack.pop();
    return event;
  }

  private static Event produceNextSequence(
      ParserState state,
      boolean first) {
    DefaultTokenScanner scanner = state.scanner;

    SimpleStack stateStack = state.states;
    SimpleStack markStack = state.marks;

    if (!scanner.checkToken(new int[] {ParserState.FLOW_SEQUENCE_END})) {
      if (!first) {
        if (!scanner.checkToken(new int[] {ParserState.FLOW_ENTRY})) {
          Token token = scanner.peekToken();
          throw new FlowParseException(
              "while parsing a flow sequence",
              (Mark) markStack.pop(),
              "expected ',' or ']', but got "
                  .concat(TokenNames.name(token.tokenId())),
              token.startMark);
        }
        scanner.nextToken();
      }
      // A key inside a flow sequence starts a mapping without consuming the key token.
      if (scanner.checkToken(new int[] {ParserState.KEY})) {
        Token token = scanner.peekToken();
        Event event = new MappingStartEvent(
            null, null, true, token.startMark, token.endMark, FlowStyle.FLOW);
        state.current = new ParserStep(state, ParserStep.FLOW_SEQUENCE_ENTRY_MAPPING_KEY);
        return event;
      }
      if (!scanner.checkToken(new int[] {ParserState.FLOW_SEQUENCE_END})) {
        // The continuation has first set to false, so the next call requires a comma before
        // another entry.
        stateStack.push(new FlowProducer(state, false, 1));
        return state.parseNode(false, false);
      }
    }

    // Got the end of the sequence.
    Token token = scanner.nextToken();
    Event event = new SequenceEndEvent(token.startMark, token.endMark);
    state.current = (EventProducer) stateStack.pop();
    markStack.pop();
    return event;
  }
}
