/*
 * Implements Gson's JsonDeserializer for JavaRecommendBean, the hook Gson calls to turn a JSON
 * element into that type when this adapter is used.
 */
package com.calvera.medical.LearningCenter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JavaRecommendBeanDeserializer implements JsonDeserializer<JavaRecommendBean> {

    @Override
    public JavaRecommendBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return null;
    }
}
