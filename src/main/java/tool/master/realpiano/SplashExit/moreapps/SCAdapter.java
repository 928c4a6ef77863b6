/*
 * Binds a list of MoreHolder entries into item_moreapp rows. Ion loads each icon from the picture
 * URL, and a tap passes the entry's link to the listener. The list is kept by reference and read
 * at each count and bind.
 */
package tool.master.realpiano.SplashExit.moreapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import tool.master.realpiano.R;

/**
 * Grid of apps: each item shows the app's icon and name. The context is also the listener that a
 * tap on an item is handed to.
 */
public class SCAdapter extends RecyclerView.Adapter<SCAdapter.Holder> {
    private final SCItemClickListener listener;
    private final ArrayList<MoreHolder> apps;

    public SCAdapter(Context context, ArrayList<MoreHolder> apps) {
        // The context must implement SCItemClickListener, or this cast throws ClassCastException
        // when the adapter is built.
        this.listener = (SCItemClickListener) context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapp, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MoreHolder app = apps.get(position);
        holder.name.setText(app.name);
        Ion.with(holder.icon).load(app.picture);
        // Set on every bind because holders are recycled; the listener must carry the link of the
        // entry now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSCItemClick(app.link);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up both views once per row, so binds do not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.more_icon);
            name = itemView.findViewById(R.id.more_name);
        }
    }
}
