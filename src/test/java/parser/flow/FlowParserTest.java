/*
 * Checks that ParserState.parse turns YAML text into its event list, and that a flow collection
 * missing a comma throws FlowParseException with set messages and columns; both helpers wrap
 * parse.
 */
package parser.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Parsing a text's events; flow mappings and sequences. */
public class FlowParserTest {

    /**
     * The whole event stream becomes one string, so each expectation includes the opening
     * +STR/+DOC and closing -DOC/-STR.
     */
    static String events(String yaml) {
        return ParserState.parse(yaml).toString();
    }

    @Test
    public void flowCollectionsGiveTheirEvents() {
        assertEquals("[+STR, +DOC, +MAP {}, =VAL :a, =VAL :1, =VAL :b, +SEQ [], =VAL :x, =VAL :y, -SEQ, -MAP,"
                + " -DOC, -STR]", events("{a: 1, b: [x, y]}"));
        assertEquals("[+STR, +DOC, +SEQ [], +MAP {}, =VAL :k, =VAL :v, -MAP, =VAL :w, -SEQ, -DOC, -STR]",
                events("[k: v, w]"));
        // A key with no value, bare or after a colon, still yields an empty =VAL :.
        assertEquals("[+STR, +DOC, +MAP {}, =VAL :a, =VAL :, =VAL :b, =VAL :, -MAP, -DOC, -STR]",
                events("{a, b: }"));
        assertEquals("[+STR, +DOC ---, +MAP, =VAL :k, +SEQ [], =VAL &n :1, =ALI *n, -SEQ, =VAL :l,"
                + " =VAL <tag:yaml.org,2002:str> \"2, -MAP, -DOC, -STR]", events("---\nk: [&n 1, *n]\nl: !!str \"2\"\n"));
    }

    /**
     * Columns count from zero: the context column is where the enclosing collection opens.
     */
    static void assertFails(String yaml, String context, String problem, int contextColumn, int problemColumn) {
        FlowParseException error = assertThrows(FlowParseException.class, () -> ParserState.parse(yaml));
        assertEquals(context, error.context);
        assertEquals(problem, error.problem);
        assertEquals(contextColumn, error.contextMark.column);
        assertEquals(problemColumn, error.problemMark.column);
    }

    @Test
    public void missingCommaInAFlowMappingFails() {
        // The scalar b starts at column 8, right after "[1] ".
        assertFails("{a: [1] b: 2}", "while parsing a flow mapping", "expected ',' or '}', but got <scalar>", 0, 8);
    }

    @Test
    public void missingCommaInAFlowSequenceFails() {
        // Here d sits at column 11, after "{b: c} ".
        assertFails("[a, {b: c} d]", "while parsing a flow sequence", "expected ',' or ']', but got <scalar>", 0, 11);
    }
}
