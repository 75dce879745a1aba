/*
 * A last-in, first-out stack of untyped items kept in an ArrayList.
 */
package collections;

import java.util.ArrayList;

public final class SimpleStack {

  private final ArrayList<Object> items = new ArrayList<>();

  public void push(Object item) {
    items.add(item);
  }

  public Object pop() {
    // Takes the most recently pushed item; on an empty stack the index is -1 and ArrayList throws.
    return items.remove(items.size() - 1);
  }
}
