/*
 * Gson maps one socket frame onto a nested tree: AnswerBean holds a ResultDTO, which holds a list
 * of DataDTO rows, and each row holds its answer, its type and a list of ReferenceDTO titles.
 * DataDTO also serves as a chat row built on the client with the three-argument constructor. Its
 * fields lift, images and streamComplete have no @SerializedName, so Gson binds them only by their
 * field names. The toString methods chain down the tree, so printing an AnswerBean shows the whole
 * frame down to the reference titles.
 */
package com.calvera.medical.Answering;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One streamed frame of the AI assistant socket: {"result":{"data":[{answer,type,reference}]}}.
 * DataDTO is also the chat row: lift, images and streamComplete are set on the client.
 */
public class AnswerBean {

    /**
     * Null when the frame has no "result" key, so getResult() can return null.
     */
    @SerializedName("result")
    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AnswerBean{result=" + result + '}';
    }

    public static class ResultDTO {
        /**
         * Has no default value, unlike reference, so a frame without "data" leaves this null.
         */
        @SerializedName("data")
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public void setData(List<DataDTO> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "ResultDTO{data=" + data + '}';
        }

        public static class DataDTO {
            @SerializedName("answer")
            private String answer;
            /** "TEXT" or "IMAGE" (answer then holds the image URL). */
            @SerializedName("type")
            private String type;
            /**
             * Starts as an empty list. Gson builds DataDTO through its no-arg constructor, so a
             * frame without "reference" keeps this empty list rather than null. An explicit JSON
             * null still overwrites it.
             */
            @SerializedName("reference")
            private List<ReferenceDTO> reference = new ArrayList<>();

            /** true = assistant row (left), false = the user's own question (right). */
            private Boolean lift;
            /**
             * Has no initializer, so it stays null until setImages is called.
             */
            private List<String> images;
            /**
             * A primitive, so it is false on every new row until it is set.
             */
            private boolean streamComplete;

            public DataDTO() {
            }

            /**
             * Builds a client-side row. Reference keeps its empty list, images stays null and
             * streamComplete stays false, while the boolean lift is boxed into the Boolean field.
             */
            public DataDTO(String answer, String type, boolean lift) {
                this.answer = answer;
                this.type = type;
                this.lift = lift;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<ReferenceDTO> getReference() {
                return reference;
            }

            public void setReference(List<ReferenceDTO> reference) {
                this.reference = reference;
            }

            /**
             * Returns a Boolean that is null on rows from the no-arg constructor or from frames
             * without "lift". Unboxing that null into a boolean throws NullPointerException.
             */
            public Boolean getLift() {
                return lift;
            }

            public void setLift(Boolean lift) {
                this.lift = lift;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public boolean isStreamComplete() {
                return streamComplete;
            }

            public void setStreamComplete(boolean streamComplete) {
                this.streamComplete = streamComplete;
            }

            @Override
            public String toString() {
                // Leaves out images and streamComplete, so log output does not show the
                // client-side state.
                return "DataDTO{answer='" + answer + "', type='" + type + "', lift=" + lift
                        + ", reference=" + reference + '}';
            }

            public static class ReferenceDTO {
                @SerializedName("title")
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                @Override
                public String toString() {
                    return "ReferenceDTO{title='" + title + "'}";
                }
            }
        }
    }
}
