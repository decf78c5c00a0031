/*
 * Holds a reply made of a success flag and a list of entities, each with an id, a name and a
 * count; getters and setters store and return the fields unchanged.
 */
package com.calvera.medical.QuestionSugar;

import java.util.List;

/**
 * Chapter list of one question category: each entity is a question set with its id, name and
 * question count.
 */
public class ChoiceBean {

    /**
     * Primitive boolean, so an absent flag reads as false; its getter is getSuccess rather than
     * isSuccess.
     */
    private boolean success;
    private List<EntityDTO> entity;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<EntityDTO> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityDTO> entity) {
        this.entity = entity;
    }

    public static class EntityDTO {
        private String id;
        private String name;
        /**
         * An int count, which is 0 when the entity carries no value.
         */
        private int num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
