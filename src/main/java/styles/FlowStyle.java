package styles;

/**
 * How a collection is written: in brackets (FLOW) or by indentation (BLOCK).
 */
public enum FlowStyle {
  FLOW,
  BLOCK
}
