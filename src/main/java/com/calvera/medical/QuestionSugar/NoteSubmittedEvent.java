package com.calvera.medical.QuestionSugar;

/**
 * Posted (sticky) by NoteActivity after a note was saved, so the question page shows it.
 */
public class NoteSubmittedEvent {
    private final String questionId;
    private final String noteContent;

    public NoteSubmittedEvent(String questionId, String noteContent) {
        this.questionId = questionId;
        this.noteContent = noteContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getNoteContent() {
        return noteContent;
    }
}
