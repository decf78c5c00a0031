/*
 * Stand-in for the Baidu location SDK's BDLocation (vendor, not served): one located position,
 * with its city and nearby places when the client's option asked for them (else null).
 */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    private final String city;
    private final List<Poi> poiList;

    BDLocation(String city, List<Poi> poiList) {
        this.city = city;
        this.poiList = poiList;
    }

    public String getCity() {
        return city;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
