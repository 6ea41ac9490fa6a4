package com.selvirel.fabian.ui.utils;

/**
 * Lets a question page ask its host to move to the next question.
 */
public interface CallBack {
    /**
     * Takes no arguments, so the host must track the current position itself.
     */
    void nextPage();
}
