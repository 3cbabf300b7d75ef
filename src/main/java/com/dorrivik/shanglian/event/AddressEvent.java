/*
 * Event carrying an address, a location string, and lon and lat values, all as strings and all set
 * by the single constructor.
 */
package com.dorrivik.shanglian.event;

public class AddressEvent {
    public String address;
    public String location;

    public String lon;
    public String lat;

    public AddressEvent(String address, String location, String lon, String lat) {
        this.address = address;
        this.location = location;
        this.lon = lon;
        this.lat = lat;
    }
}
