/*
 * One resolved location: administrative parts, the formatted address, string coordinates and an
 * isContact flag.
 */
package com.ixvoro.android.beststore.model.response;

public class MapLocationChildModel {
    public String city;
    public String county;
    public String formatAddress;
    public String latitude;
    public String longitude;
    public String province;
    public String street;
    public String township;
    public boolean isContact;

    /**
     * Lists every field for logging. String values are quoted and the boolean is printed bare, for
     * example isContact=false.
     */
    @Override
    public String toString() {
        return "MapLocationChildModel{" +
                "city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", formatAddress='" + formatAddress + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", province='" + province + '\'' +
                ", street='" + street + '\'' +
                ", township='" + township + '\'' +
                ", isContact=" + isContact +
                '}';
    }
}
