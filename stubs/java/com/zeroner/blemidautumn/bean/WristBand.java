// Stand-in for the Zeroner watch SDK (com.zeroner.blemidautumn, not served by any registry): the watch the SDK talks to.
package com.zeroner.blemidautumn.bean;

public class WristBand {
    private String name;
    private String address;
    private int sdkType;

    public WristBand() {
    }

    public WristBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getSdkType() { return sdkType; }
    public void setSdkType(int sdkType) { this.sdkType = sdkType; }
}
