/*
 * Builds the list of majors from a flat JSON object whose keys are ids and whose values are names.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.Major;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getMajors result
 */
public class GetMajorsResult extends BaseData {

    private static final long serialVersionUID = -5180731682687946854L;

    private List<Major> majors;

    public static GetMajorsResult fromJsonObject(JSONObject json) throws JSONException {
        // names() returns null for an object with no keys, which is handled as length 0. Each key
        // is then paired with its value, so {"3": "Anatomy"} yields a Major with id "3" and name
        // "Anatomy".
        JSONArray jsonArray = json.names();
        final int length = jsonArray == null ? 0 : jsonArray.length();
        GetMajorsResult result = new GetMajorsResult();
        result.majors = new ArrayList<Major>(length);
        for (int i= 0; i<length; i++) {
            Major major = new Major();
            major.setId(jsonArray.getString(i));
            major.setName(json.optString(jsonArray.getString(i)));
            result.majors.add(major);
        }

        return result;
    }

    public List<Major> getMajors() {
        return majors;
    }

    public void setMajors(List<Major> majors) {
        this.majors = majors;
    }
}
