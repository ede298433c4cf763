/*
 * Displays emoji in chat text and builds the sticker panel's pages. Chat text is put into its
 * TextView unchanged, because a TextView draws Unicode emoji itself. stickerPages turns each row
 * of STICKERS into one pager page, which is a six-column grid titled by the entry at the same
 * index in GROUP_TITLES. A tapped cell passes its emoji string to the caller's callback.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.selnevex.chat.R;

import app.common.callback.ParamCallback;

/**
 * Emoji and stickers in chat. The stickers are Unicode emoji, which a TextView draws as they are,
 * so chat text is shown unchanged; the sticker panel shows them in groups.
 */
public class FaceManager {
    /**
     * Each row is one sticker group and one pager page; the page position is the row index. Each
     * row has 12 stickers, which fill two rows of the six-column grid.
     */
    private static final String[][] STICKERS = {
            {"😀", "😂", "😊", "😍", "😘", "😎", "😉", "😢", "😮", "😡", "👍", "👋"},
            {"❤", "💖", "💋", "🌹", "🎁", "🎉", "🔥", "⭐", "🍰", "🥂", "🌙", "☀"},
    };
    /**
     * Parallel to STICKERS. It must have at least as many entries as STICKERS has rows, because
     * getPageTitle indexes it with positions up to STICKERS.length - 1.
     */
    private static final int[] GROUP_TITLES = {R.string.sticker_group_faces, R.string.sticker_group_love};

    /** Shows text with its emoji in the view; typing tells an input field from a message row. */
    public static void handlerEmojiText(TextView view, String text, boolean typing) {
        // The text is shown as it is; typing does not change the result.
        view.setText(text);
    }

    /** The sticker panel's pages, one grid per group; a tapped sticker goes to the callback. */
    public static PagerAdapter stickerPages(ParamCallback<String> callback) {
        // Each call builds a new adapter, and all of its pages share the one callback.
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return STICKERS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return com.selnevex.chat.util.ResourceUtils.getString(GROUP_TITLES[position]);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built when the pager asks for them and are removed again in
                // destroyItem, so no grid is cached between visits.
                RecyclerView grid = new RecyclerView(container.getContext());
                grid.setLayoutManager(new GridLayoutManager(container.getContext(), 6));
                grid.setAdapter(new StickerAdapter(STICKERS[position], callback));
                // The pager expects the page view to be added to the container and returned;
                // isViewFromObject then matches it by identity.
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
    }

    private static class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] stickers;
        private final ParamCallback<String> callback;

        StickerAdapter(String[] stickers, ParamCallback<String> callback) {
            this.stickers = stickers;
            this.callback = callback;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            // The cell height comes from the chat_sticker_size dimension, and the width fills its
            // grid column.
            int size = parent.getResources().getDimensionPixelSize(R.dimen.chat_sticker_size);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(28);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the cell.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String sticker = stickers[position];
            ((TextView) holder.itemView).setText(sticker);
            // Holders are reused, so the click listener is set again on each bind and captures
            // this position's emoji.
            holder.itemView.setOnClickListener(v -> callback.onValue(sticker));
        }

        @Override
        public int getItemCount() {
            return stickers.length;
        }
    }
}
