/*
 * Wraps a WifiManager for radio state, scan requests and details of the current connection, and
 * adds static helpers that read scan results. getChannelsScore turns the results into a crowding
 * count for each 2.4 GHz channel, and both getBestChannels and getWorstChannels rank those counts.
 * convertFrequencyToChannel and getVulnerableNetworks work on their input on their own. The static
 * helpers keep no state, so each call recomputes from the list it is given.
 */
package com.talritro.utils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class WifiUtils {

    private final WifiManager wifiManager;

    public WifiUtils(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public boolean isWifiEnable() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * Only requests a scan and does not wait for it; results must be read from the manager
     * afterwards.
     */
    public void startScan() {
        wifiManager.startScan();
    }

    public void setWifiEnable(boolean enable) {
        wifiManager.setWifiEnabled(enable);
    }

    @Nullable
    public String getConnectedSSID() {
        // Removes every double quote, so a name reported as "Home" in quotes comes back as Home.
        return wifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");
    }

    public int getSpeedLink() {
        return wifiManager.getConnectionInfo().getLinkSpeed();
    }

    public String getPrivateIP() {
        return privateIPAddress();
    }

    private String privateIPAddress() {
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

        // Convert little-endian to big-endian if needed
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }

        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        String ipAddressString = null;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException e) {
            // do nothing
        }

        return ipAddressString;
    }

    /**
     * Maps a centre frequency in MHz to a channel number with 5 MHz spacing, for example 2437 to 6
     * and 5180 to 36; 2484 is channel 14. Frequencies outside both bands give -1.
     */
    public static int convertFrequencyToChannel(int freq) {
        if (freq >= 2412 && freq <= 2484) {
            return freq == 2484 ? 14 : (freq - 2412) / 5 + 1;
        } else if (freq >= 5170 && freq <= 5825) {
            // For example, 5825 gives (5825 - 5170) / 5 + 34 = 165.
            return (freq - 5170) / 5 + 34;
        } else {
            return -1;
        }
    }

    /**
     * Returns fourteen counts, where index i stands for channel i + 1. Each result adds one to
     * every channel whose window, about 22 MHz around that channel's centre, contains its
     * frequency, so a network at 2437 MHz counts toward channels 4 to 8. Frequencies outside 2401
     * to 2495 MHz add nothing.
     */
    private static List<Integer> getChannelsScore(List<ScanResult> scanResults) {
        List<Integer> channels = new ArrayList<Integer>();
        for (int i=0; i<14; i++) {
            channels.add(i, 0);
        }

        for (ScanResult scanResult : scanResults) {
            if(scanResult.frequency >= 2401 && scanResult.frequency <= 2423) {
                channels.set(0, channels.get(0) + 1);
            }

            if(scanResult.frequency >= 2404 && scanResult.frequency <= 2428) {
                channels.set(1, channels.get(1) + 1);
            }

            if(scanResult.frequency >= 2411 && scanResult.frequency <= 2433) {
                channels.set(2, channels.get(2) + 1);
            }

            if(scanResult.frequency >= 2416 && scanResult.frequency <= 2438) {
                channels.set(3, channels.get(3) + 1);
            }

            if(scanResult.frequency >= 2421 && scanResult.frequency <= 2443) {
                channels.set(4, channels.get(4) + 1);
            }

            if(scanResult.frequency >= 2426 && scanResult.frequency <= 2448) {
                channels.set(5, channels.get(5) + 1);
            }

            if(scanResult.frequency >= 2431 && scanResult.frequency <= 2453) {
                channels.set(6, channels.get(6) + 1);
            }

            if(scanResult.frequency >= 2436 && scanResult.frequency <= 2458) {
                channels.set(7, channels.get(7) + 1);
            }

            if(scanResult.frequency >= 2441 && scanResult.frequency <= 2463) {
                channels.set(8, channels.get(8) + 1);
            }

            if(scanResult.frequency >= 2446 && scanResult.frequency <= 2468) {
                channels.set(9, channels.get(9) + 1);
            }

            if(scanResult.frequency >= 2451 && scanResult.frequency <= 2473) {
                channels.set(10, channels.get(10) + 1);
            }

            if(scanResult.frequency >= 2456 && scanResult.frequency <= 2478) {
                channels.set(11, channels.get(11) + 1);
            }

            if(scanResult.frequency >= 2461 && scanResult.frequency <= 2483) {
                channels.set(12, channels.get(12) + 1);
            }

            if(scanResult.frequency >= 2473 && scanResult.frequency <= 2495) {
                channels.set(13, channels.get(13) + 1);
            }
        }
        return channels;
    }

    public static List<String> getBestChannels(List<ScanResult> scanResults) {
        List<Integer> scores = getChannelsScore(scanResults);
        List<String> channels = new ArrayList<String>();

        // 1000 is only a starting value; with fewer than 1000 results, the first channel always
        // starts the list.
        int best = 1000;

        for (int i=0; i<scores.size(); i++) {
            // A channel is kept when its count is at most one above the lowest count seen so far,
            // and a new lower count clears the list. Order therefore matters: counts 0, 1, 2 give
            // channels 1 and 2, but counts 1, 0 give only channel 2.
            if (scores.get(i) < best || scores.get(i) == best-1) {
                channels.clear();
                best = scores.get(i);
                channels.add(String.valueOf(i + 1));
            } else if (scores.get(i) == best || scores.get(i) - 1 == best) {
                channels.add(String.valueOf(i + 1));
            }
        }

        return channels;
    }

    public static List<String> getWorstChannels(List<ScanResult> scanResults) {
        List<Integer> scores = getChannelsScore(scanResults);
        List<String> channels = new ArrayList<String>();

        // Starting at 0 means that when every count is 0, as with an empty scan list, all fourteen
        // channels are returned; otherwise the list holds each channel tied for the highest count.
        int worst = 0;

        for (int i=0; i<scores.size(); i++) {
            if (scores.get(i) > worst) {
                channels.clear();
                worst = scores.get(i);
                channels.add(String.valueOf(i + 1));
            } else if (scores.get(i) == worst) {
                channels.add(String.valueOf(i + 1));
            }
        }

        return channels;
    }

    /**
     * Returns one labelled string per flagged network, in scan order; networks that match none of
     * the three tests are left out.
     */
    public static List<String> getVulnerableNetworks(List<ScanResult> scanResults) {
        List<String> ssids = new ArrayList<String>();

        // The checks run in order, so each network gets at most one label, and the Open label
        // wins. A network is open when its first tag is ESS or WPS, as in the scan list; the other
        // matches are case-sensitive substring tests.
        for (ScanResult scanResult : scanResults) {
            if (scanResult.capabilities.startsWith("[ESS]") || scanResult.capabilities.startsWith("[WPS]")) {
                ssids.add(scanResult.SSID + " (Open)");
            } else if (scanResult.capabilities.contains("WEP")) {
                ssids.add(scanResult.SSID + " (WEP)");
            } else if (scanResult.capabilities.contains("WPS")) {
                ssids.add(scanResult.SSID + " (WPS)");
            }
        }

        return ssids;
    }
}
