package app.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnevex.chat.R;

/**
 * Views of item_near_by_view, one host on the nearby radar: its avatar and distance (or country)
 * inside the content view that is scaled in and out.
 */
public class ItemNearByBinding {
    private final View root;
    public final View content;
    public final SimpleDraweeView avatarView;
    public final TextView distance;

    private ItemNearByBinding(View root) {
        this.root = root;
        content = root.findViewById(R.id.content);
        avatarView = root.findViewById(R.id.avatar_view);
        distance = root.findViewById(R.id.distance);
    }

    public static ItemNearByBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_near_by_view, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new ItemNearByBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
