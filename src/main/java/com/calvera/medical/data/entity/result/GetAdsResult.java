/*
 * Turns the "msglist" array of a response into a list of Ad objects, one per element, through the
 * static fromJsonObject; getAds returns that list. Unlike the opt-based field reads, a missing
 * "msglist" or an element that is not an object throws JSONException.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.Ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getAds result
 */
public class GetAdsResult extends BaseData {
    private static final long serialVersionUID = -5270704253762770389L;

    private List<Ad> ads;

    public static GetAdsResult fromJsonObject(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("msglist");
        final int length = jsonArray.length();
        GetAdsResult result = new GetAdsResult();
        // Sized to the element count, since exactly one Ad is added per element.
        result.ads = new ArrayList<Ad>(length);
        for (int i = 0; i<length; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            Ad ad = new Ad();
            ad.setAdvert_id(jo.optLong("advert_id"));
            ad.setAdvert_type(jo.optLong("advert_type"));
            ad.setName(jo.optString("name"));
            ad.setBrand_id(jo.optLong("brand_id"));
            // image is only set when the key exists, so an ad without it keeps whatever image Ad
            // starts with instead of receiving an empty string.
            if(jo.has("image"))
                ad.setImage(jo.optString("image"));
            result.ads.add(ad);
        }

        return result;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }
}
