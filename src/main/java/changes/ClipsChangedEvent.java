package changes;

/**
 * Published on the app's bus whenever the stored clips change.
 */
public final class ClipsChangedEvent {}
