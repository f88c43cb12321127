/*
 * Keeps the pens found during a scan in arrival order, one row per address. add either replaces
 * the existing row for that address in place or appends a new row, and clear empties the list.
 * Each bound row carries its DeviceWrap as the item view's tag, and a tap passes the whole view on
 * to the contract's onItemClick.
 */
package cn.bratafen.app.module.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bratafen.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pens a scan found, one row per address; a tap on a row goes to the listener with the row's
 * DeviceWrap as the view's tag.
 */
public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.Holder> implements View.OnClickListener {

    public static class DeviceWrap {
        private final String name;
        private final String address;
        private final int rssi;

        public DeviceWrap(String name, String address, int rssi, boolean paired) {
            this.name = name;
            this.address = address;
            this.rssi = rssi;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    private final Context context;
    private final DeviceManageContract.View listener;
    /**
     * Order of this list is the order of the rows; each address appears at most once because add
     * replaces matches.
     */
    private final List<DeviceWrap> devices = new ArrayList<>();

    public ScanResultAdapter(Context context, DeviceManageContract.View listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A pen heard again replaces its row.
     */
    public void add(DeviceWrap device) {
        // Linear search by address with equals. For example, a second result for a known address
        // with a new signal strength overwrites row i, and only that row is redrawn.
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).address.equals(device.address)) {
                devices.set(i, device);
                notifyItemChanged(i);
                return;
            }
        }
        devices.add(device);
        notifyItemInserted(devices.size() - 1);
    }

    public void clear() {
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's own context; the adapter itself becomes the click listener
        // of every row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_scan_result, parent, false);
        view.setOnClickListener(this);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceWrap device = devices.get(position);
        holder.itemView.setTag(device);
        // A pen with a null or empty name shows its address as the title instead.
        holder.name.setText(TextUtils.isEmpty(device.name) ? device.address : device.name);
        // The second line is the address and the signal strength, for example the address followed
        // by "  -60 dBm".
        holder.address.setText(device.address + "  " + device.rssi + " dBm");
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view);
    }
}
