/*
 * Shows the paired pens as rows of name and address, each with a delete view. One adapter instance
 * is the click listener for every row's delete view, and the row's bound device travels as that
 * view's tag, so a click hands the listener the device the row shows at that moment. Removal takes
 * two steps: the listener is told, then the caller reports back through notifyItemChanged, which
 * drops the row.
 */
package cn.bratafen.app.module.device;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bratafen.app.R;
import cn.bratafen.pen.model.DeviceDescriptor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The paired pens, each with a delete action that goes to the listener.
 */
public class PairedDeviceAdapter extends RecyclerView.Adapter<PairedDeviceAdapter.Holder> implements View.OnClickListener {

    public interface DeleteListener {
        void onDeleted(DeviceDescriptor recod);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    private final DeleteListener listener;
    private List<DeviceDescriptor> data = new ArrayList<>();

    @Inject
    public PairedDeviceAdapter(DeleteListener listener) {
        this.listener = listener;
    }

    public void setData(List<DeviceDescriptor> data) {
        // The list is kept, not copied, so later removals through notifyItemChanged also change
        // the caller's list.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The record has been removed from the history: its row goes.
     */
    public void notifyItemChanged(DeviceDescriptor recod) {
        // indexOf relies on DeviceDescriptor's equals; a descriptor that is not in the list leaves
        // both the list and the rows unchanged.
        int position = data.indexOf(recod);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paired_device, parent, false));
        // The adapter is the click listener for every row; the tag set in onBindViewHolder tells
        // the clicks apart.
        holder.delete.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceDescriptor device = data.get(position);
        holder.name.setText(device.getName() + "  " + device.getMac());
        // Rebinding a recycled row overwrites the tag, so the delete view points at the device the
        // row now shows.
        holder.delete.setTag(device);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        listener.onDeleted((DeviceDescriptor) view.getTag());
    }
}
