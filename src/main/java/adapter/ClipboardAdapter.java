/*
 * Backs a RecyclerView of clips. The owner fills clipboards; onCreateViewHolder inflates item_clip
 * rows, and onBindViewHolder puts each clip's title in its row and sets a tap listener. That
 * listener reads the clip's text through the app's clipboard repository and passes it to
 * copyAndClose. No notify calls are made here.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clipboard.ClipboardMonitor;

import com.brameza.clipboard.R;
import com.brameza.clipboard.activity.MainActivity;
import com.brameza.clipboard.dto.ClipboardDto;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per clip, showing its title. Tapping a row copies the clip's text.
 */
public final class ClipboardAdapter extends RecyclerView.Adapter<ClipboardAdapter.ClipHolder> {

    public final MainActivity activity;
    /**
     * Filled and changed from outside, while getItemCount and onBindViewHolder read it directly,
     * so each change needs a matching notify call on the adapter.
     */
    public final List<ClipboardDto> clipboards = new ArrayList<>();

    public ClipboardAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public ClipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params apply.
        return new ClipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip, parent, false));
    }

    @Override
    public void onBindViewHolder(ClipHolder holder, int position) {
        ClipboardDto clipboard = clipboards.get(position);
        holder.title.setText(clipboard.title);
        // Holders are reused, so each bind sets a new listener; the lambda captures this clip, so
        // a recycled row acts on the clip it now shows.
        holder.itemView.setOnClickListener(v -> {
            // The repository is looked up at tap time, not at bind time.
            ClipboardMonitor repository = activity.app.clipboardRepository;
            repository.copyAndClose(activity, repository.readText(clipboard));
        });
    }

    @Override
    public int getItemCount() {
        return clipboards.size();
    }

    public static final class ClipHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public ClipHolder(View view) {
            super(view);
            title = view.findViewById(R.id.clipTitle);
        }
    }
}
