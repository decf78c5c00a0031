/*
 * Immutable event that carries a single position value to whoever receives it.
 */
package com.calvera.medical.QuestionSugar;

public class SubmitEvent {
    private final int currentPosition;

    public SubmitEvent(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
