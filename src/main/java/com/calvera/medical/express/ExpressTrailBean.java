/*
 * Reply holding a status code and the tracking steps of one parcel, in the order the list holds
 * them.
 */
package com.calvera.medical.express;

import java.util.List;

/**
 * Tracking trail of one parcel: a time and a description per step.
 */
public class ExpressTrailBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One tracking step; time stays the string received and context is the step's description
     * text.
     */
    public static class DataDTO {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
