/*
 * One row of the network list: either a network with its SSID, section key and connected flag, or
 * a section header whose title is the key. Items are ordered by group key only, so sorting
 * collects the rows by section and leaves the names within a section in the order they were added.
 */
package com.fensaro.wifitools.wifispot.passwordshow.WifiConnect;

public class  WifiNetworkItem implements Comparable{
    private String title;
    private String groupKey;
    private boolean sectionHeader = false;
    private boolean connected;

    /**
     * The connected flag defaults to false.
     */
    public WifiNetworkItem(String title, String groupKey) {
        this.title = title;
        this.groupKey = groupKey;
    }
    public WifiNetworkItem(String title, String groupKey, boolean connected) {
        this.title = title;
        this.groupKey = groupKey;
        this.connected = connected;
    }
    /**
     * Throws on a null group key, so header items cannot be compared.
     */
    public int compareGroup(WifiNetworkItem to) {
        return groupKey.compareTo(to.groupKey);
    }
    public String getTitle() {
        return title;
    }
    public String getGroupKey() {
        return groupKey;
    }
    public void markSectionHeader() {
        sectionHeader = true;
    }
    /**
     * Takes a raw Object and casts it, so comparing with anything other than a WifiNetworkItem
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        return compareGroup((WifiNetworkItem) obj);
    }
    public boolean isConnected() {
        return connected;
    }
    public boolean isSectionHeader() {
        return sectionHeader;
    }
}
