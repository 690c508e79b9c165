/*
 * Stand-in for Brigadier's SuggestionsBuilder: collects suggested texts for the typed input.
 */
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsBuilder {

    private final List<String> texts = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
    }

    public SuggestionsBuilder suggest(String text) {
        this.texts.add(text);
        return this;
    }

    public Suggestions build() {
        // Here order and duplicates are kept; Brigadier removes duplicates and sorts, ignoring
        // case.
        return new Suggestions(new ArrayList<>(this.texts));
    }
}
