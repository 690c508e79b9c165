/*
 * Stand-in for Brigadier's Suggestions: the suggested texts, in the order they were suggested.
 */
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {

    private final List<String> texts;

    Suggestions(List<String> texts) {
        this.texts = texts;
    }

    public List<String> getTexts() {
        return this.texts;
    }
}
