/*
 * Passes question lists between screens through a process-wide map. put stores a copy under a new
 * random UUID key, and take removes and returns it. Each key yields its list once; after that, or
 * for a null key, take returns null.
 */
package com.calvera.medical.HongXiQuestion.WrongQuestion;

import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.QuestionListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WrongQuestionTransferStore {
    private static final ConcurrentHashMap<String, List<QuestionListBean.QuestionDTO>> DATA = new ConcurrentHashMap<>();

    private WrongQuestionTransferStore() {
    }

    /**
     * A null list throws NullPointerException when it is copied. Entries that are never taken stay
     * in the map for the life of the process.
     */
    public static String put(List<QuestionListBean.QuestionDTO> questions) {
        String key = UUID.randomUUID().toString();
        DATA.put(key, new ArrayList<>(questions));
        return key;
    }

    public static List<QuestionListBean.QuestionDTO> take(String key) {
        return key == null ? null : DATA.remove(key);
    }
}
