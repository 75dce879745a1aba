package search;

/**
 * The screen that owns a search view.
 */
public interface SearchHandler {

    /**
     * Hides the search view, clears it and shows all rows again.
     */
    void hideSearch();
}
