/*
 * Bundles HomeData, Weather and StationInfo, the payload types of getHomeList, getWeather and
 * getStationInfo.
 */
package com.zenvanix.app.data.model;

public class HomeSnapshot {
    public HomeData data;
    public Weather weather;
    public StationInfo stationInfo;
}
