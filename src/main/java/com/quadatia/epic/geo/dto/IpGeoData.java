/*
 * Jackson-mapped result of an IP geolocation lookup, with one public field per JSON property.
 * @JsonProperty gives several fields a Java name that differs from their JSON key: JSON "as" fills
 * address, "lon" fills lng and "query" fills ipGeo. The no-argument constructor lets Jackson
 * create an instance and then set the fields. The full constructor sets all fourteen fields in
 * declaration order, and toString prints each of them.
 */
package com.quadatia.epic.geo.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IpGeoData {

    // *********************************************************************************************
    // Fields
    // *********************************************************************************************

    @JsonProperty("as") public String address;
    @JsonProperty public String city;
    @JsonProperty(value = "country") public String countryGeo;
    @JsonProperty public String countryCode;
    @JsonProperty(value = "isp") public String ispName;
    /**
     * Declared as Double, so a coordinate missing from the JSON stays null rather than becoming
     * 0.0.
     */
    @JsonProperty public Double lat;
    @JsonProperty(value = "lon") public Double lng;
    @JsonProperty(value = "org") public String organization;
    @JsonProperty(value = "query") public String ipGeo;
    @JsonProperty public String region;
    @JsonProperty public String regionName;
    @JsonProperty public String status;
    @JsonProperty public String timezone;
    @JsonProperty public String zip;

    // *********************************************************************************************
    // Constructors
    // *********************************************************************************************

    public IpGeoData() { }

    /**
     * Parameters follow field declaration order, so swapping two String arguments, such as region
     * and regionName, compiles without error but fills the wrong fields.
     */
    public IpGeoData(
            String address, String city, String countryGeo, String countryCode, String ispName, Double lat,
            Double lng, String organization, String ipGeo, String region, String regionName,
            String status, String timezone, String zip) {

        this.address = address;
        this.city = city;
        this.countryGeo = countryGeo;
        this.countryCode = countryCode;
        this.ispName = ispName;
        this.lat = lat;
        this.lng = lng;
        this.organization = organization;
        this.ipGeo = ipGeo;
        this.region = region;
        this.regionName = regionName;
        this.status = status;
        this.timezone = timezone;
        this.zip = zip;
    }

    // *********************************************************************************************
    // Methods
    // *********************************************************************************************

    @Override
    public String toString() {

        // Every value is printed inside quotes, numbers and nulls included: a missing city prints
        // city: "null" and a latitude of 1.5 prints lat: "1.5".
        StringBuilder sb = new StringBuilder();

        sb.append("IpGeoData { ");
        sb.append("address: \"").append(address).append("\", ");
        sb.append("city: \"").append(city).append("\", ");
        sb.append("countryGeo: \"").append(countryGeo).append("\", ");
        sb.append("countryCode: \"").append(countryCode).append("\", ");
        sb.append("ispName: \"").append(ispName).append("\", ");
        sb.append("lat: \"").append(lat).append("\", ");
        sb.append("lng: \"").append(lng).append("\", ");
        sb.append("organization: \"").append(organization).append("\", ");
        sb.append("ipGeo: \"").append(ipGeo).append("\", ");
        sb.append("region: \"").append(region).append("\", ");
        sb.append("regionName: \"").append(regionName).append("\", ");
        sb.append("status: \"").append(status).append("\", ");
        sb.append("timezone: \"").append(timezone).append("\", ");
        // The last field ends with a quote and a space instead of a comma before the closing
        // brace.
        sb.append("zip: \"").append(zip).append("\" ").append("}");

        return sb.toString();
    }
}
