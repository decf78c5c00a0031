package com.calvera.medical.QuestionSugar;

import com.calvera.medical.bean.MessageEvent;

/**
 * Posted (sticky) by NoteActivity after a note was saved, so the question page shows it. It is a
 * bean.MessageEvent, so the older question pages (second.DailyTestListFragment) receive it too.
 */
public class NoteSubmittedEvent extends MessageEvent {

    public NoteSubmittedEvent(String questionId, String noteContent) {
        super(questionId, noteContent);
    }

    public String getQuestionId() {
        return getId();
    }

    public String getNoteContent() {
        return getMessage();
    }
}
