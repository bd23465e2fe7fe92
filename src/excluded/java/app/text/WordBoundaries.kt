/*
 * Finds the start and end of the word or punctuation run around an offset, using a WordIterator
 * over the whole text. When the iterator returns BreakIterator.DONE, the offset passed in is
 * returned unchanged.
 */
package app.text

import java.text.BreakIterator
import java.util.Locale

class WordBoundaries(
    locale: Locale,
    text: CharSequence,
) {

    val breakIterator = WordIterator(text, 0, text.length, locale)

    fun getWordStart(i: Int): Int {
        // Uses the punctuation rule when the boundary before i is on punctuation, and the word
        // rule otherwise.
        return if (breakIterator.isOnPunctuation(breakIterator.precedingBoundary(i))) {
            breakIterator.punctuationBeginning(i)
        } else {
            breakIterator.previousWordBeginning(i)
        }.takeIf { it != BreakIterator.DONE } ?: i
    }

    fun getWordEnd(i: Int): Int {
        return if (breakIterator.isAfterPunctuation(breakIterator.followingBoundary(i))) {
            breakIterator.punctuationEnd(i)
        } else {
            breakIterator.nextWordEnd(i)
        }.takeIf { it != BreakIterator.DONE } ?: i
    }
}
