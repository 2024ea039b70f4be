/*
 * Shows Wi-Fi scan results as rows with SSID, a security label and a signal icon. add installs the
 * list and must precede counting or binding, since getItemCount reads it directly. Clicks are
 * forwarded to the listener from setOnClickListener. setItemConnected moves the "connected" label
 * to the row whose SSID matches and refreshes both rows. setConnectedNetwork only stores a string
 * and touches no row.
 */
package com.talritro.adapters;

import android.net.wifi.ScanResult;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritro.R;

import java.util.List;

public class WifiResultAdapter extends ClickableAdapter<ScanResult> implements ClearableAdapter<ScanResult>, ConnectedWifi {

    private List<ScanResult> list;
    /**
     * -1 means no row is marked connected.
     */
    private int connectedPos = -1;
    private String ssid;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_wifi_item, parent, false);
        v.setOnClickListener(this);
        return new WifiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, final int position) {
        if (genericHolder instanceof WifiViewHolder) {
            WifiViewHolder holder = (WifiViewHolder) genericHolder;
            ScanResult item = list.get(position);
            String encription;
            boolean open;

            // capabilities must start with a bracketed tag. For "[WPA2-PSK-CCMP][ESS]", dropping
            // the first character and cutting at the first ']' gives "WPA2-PSK-CCMP".
            encription = item.capabilities.substring(1);
            encription = encription.substring(0, encription.indexOf("]"));

            // When the first tag is ESS or WPS, the label becomes "open" and the icon has no lock.
            if (encription.equalsIgnoreCase("ESS") || encription.equalsIgnoreCase("WPS")) {
                encription = holder.wifiIconImageView.getContext().getString(R.string.open);
                open = true;
            } else {
                open = false;
            }

            holder.ssidTextView.setText(item.SSID);
            // The connected label replaces the security label, but the icon still follows the open
            // flag.
            if (connectedPos == position){
                encription = holder.wifiIconImageView.getContext().getResources().getString(R.string.connected);
            }
            holder.encriptationTextView.setText(encription);
            // level is the signal strength in dBm.
            holder.wifiIconImageView.setImageResource(getSignalDrawable(item.level, open));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Requires setOnClickListener to have been called beforehand.
        onClickListener.onClick(v);
    }

    @Override
    public ScanResult getItemByPos(int pos) {
        return list.get(pos);
    }

    @Override
    public void clear() {
        // The size is captured before clearing so the removal range covers all the old rows.
        int size = list.size();
        list.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public void add(List<ScanResult> list) {
        // Keeps the caller's list itself rather than appending, so a later clear empties that same
        // list. Insertion is reported from position 0, which matches an adapter that was empty.
        this.list = list;
        notifyItemRangeInserted(0, list.size());
    }

    /**
     * Picks bars by dBm: -60 and above gives 4, -61 to -70 gives 3, -71 to -80 gives 2, and
     * anything lower gives 1. For example, -65 maps to 3 bars, using the lock variant unless the
     * network is open.
     */
    private int getSignalDrawable(int signal, boolean open) {
        @DrawableRes
        int drawableRes;

        if (signal >= -60) {
            if (open) {
                drawableRes = R.drawable.ic_signal_wifi_4_bar;
            } else {
                drawableRes = R.drawable.ic_signal_wifi_4_bar_lock;
            }
        } else if (signal < -60 && signal >= -70) {
            if (open) {
                drawableRes = R.drawable.ic_signal_wifi_3_bar;
            } else {
                drawableRes = R.drawable.ic_signal_wifi_3_bar_lock;
            }
        } else if (signal < -70 && signal >= -80) {
            if (open) {
                drawableRes = R.drawable.ic_signal_wifi_2_bar;
            } else {
                drawableRes = R.drawable.ic_signal_wifi_2_bar_lock;
            }
        } else {
            if (open) {
                drawableRes = R.drawable.ic_signal_wifi_1_bar;
            } else {
                drawableRes = R.drawable.ic_signal_wifi_1_bar_lock;
            }
        }

        return drawableRes;
    }

    @Override
    public void setConnectedNetwork(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String getConnectedNetwork() {
        return ssid;
    }

    @Override
    public List<ScanResult> getList() {
        return list;
    }

    @Override
    public void setItemConnected(String connectedNetwork) {
        // The previous position is kept so its row is redrawn without the connected label. The
        // SSID match ignores case, and with duplicate SSIDs only the first is marked.
        int lastPos = connectedPos;
        connectedPos = -1;
        for (int i=0; i<list.size(); i++) {
            ScanResult result = list.get(i);
            if (result.SSID.equalsIgnoreCase(connectedNetwork)) {
                connectedPos = i;
                break;
            }
        }
        notifyItemChanged(lastPos);
        if (connectedPos != -1)
            notifyItemChanged(connectedPos);
    }

    private static class WifiViewHolder extends RecyclerView.ViewHolder {
        private final ImageView wifiIconImageView;
        private final TextView ssidTextView;
        private final TextView encriptationTextView;

        public WifiViewHolder(View itemView) {
            super(itemView);
            wifiIconImageView = itemView.findViewById(R.id.signal_icon_imageview);
            // The SSID goes into the view with id value_textview.
            ssidTextView = itemView.findViewById(R.id.value_textview);
            encriptationTextView = itemView.findViewById(R.id.encriptation_textview);
        }
    }
}
