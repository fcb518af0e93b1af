/*
 * Builds a bottom list panel on top of the popup base: the constructor inflates the list layout,
 * hides its title, wires the cancel button to dismiss, and fills the RecyclerView from the given
 * strings through an anonymous adapter. A tap on a row closes the panel first and then passes the
 * row's adapter position to the listener.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.commonlibrary.R;

import java.util.List;

/**
 * A list of choices sliding up from the bottom (dialog_ass_list); a tap reports the choice's
 * position and closes the list.
 */
public class AssButtomDialog extends AssCustomButtomDialog {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public AssButtomDialog(Context context, final List<String> items, final OnItemClickListener listener) {
        super(context, R.layout.dialog_ass_list);
        TextView title = findViewById(R.id.title);
        // The title starts hidden; SetDiskReservedDialog.setTipContent shows it again when it is
        // given a hint.
        title.setVisibility(View.GONE);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        RecyclerView list = findViewById(R.id.recycleview);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_ass_list_item, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView text = holder.itemView.findViewById(R.id.item);
                text.setText(items.get(position));
                holder.itemView.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        // The position is read when the tap happens rather than taken from the
                        // bind call, so it is the row's adapter position at that moment.
                        listener.onClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A null list gives an empty panel instead of a crash.
                return items == null ? 0 : items.size();
            }
        });
    }
}
