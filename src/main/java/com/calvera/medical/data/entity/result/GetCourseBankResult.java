/*
 * Parses a question-bank paper. The "paperInfo" object goes to PaperInfo.fromJsonObject, and every
 * entry of the nested "data" arrays goes to PaperContent.fromJsonObject. Both keys are required:
 * getJSONObject and getJSONArray throw JSONException when either is missing. The paper contents
 * come back as one flat list.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.PaperContent;
import com.calvera.medical.data.entity.PaperInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getCourseBank result
 */
public class GetCourseBankResult extends BaseData {
    private static final long serialVersionUID = -5270704253762770389L;

    private PaperInfo paperInfo;
    private List<PaperContent> paperContents;

    public static GetCourseBankResult fromJsonObject(JSONObject jsonObject) throws JSONException {
        GetCourseBankResult result = new GetCourseBankResult();
        result.paperInfo = PaperInfo.fromJsonObject(jsonObject.getJSONObject("paperInfo"));
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        final int length = jsonArray.length();
        List<PaperContent> paperContentList = new ArrayList<PaperContent>();
        for (int i = 0; i < length; i++) {
            // "data" is an array of arrays, and each inner array's objects are appended in turn,
            // so [[a, b], [c]] flattens to [a, b, c] and the group boundaries are lost.
            JSONArray jo_array = jsonArray.getJSONArray(i);
            final int length_1 = jo_array.length();

            for (int j= 0; j<length_1; j++) {

                // An inner entry that is not an object reaches PaperContent.fromJsonObject as
                // null, since optJSONObject does not throw.
                JSONObject jo = jo_array.optJSONObject(j);
                paperContentList.add(PaperContent.fromJsonObject(jo));
            }

        }
        result.paperContents = paperContentList;

        return result;
    }

    public PaperInfo getPaperInfo() {
        return paperInfo;
    }

    public void setPaperInfo(PaperInfo paperInfo) {
        this.paperInfo = paperInfo;
    }

    public List<PaperContent> getPaperContents() {
        return paperContents;
    }

    public void setPaperContents(List<PaperContent> paperContents) {
        this.paperContents = paperContents;
    }
}
