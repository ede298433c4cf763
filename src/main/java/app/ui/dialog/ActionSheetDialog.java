/*
 * Builds a bottom sheet of tappable rows, spacers and dividers that are added at runtime into the
 * binding's rootLayout. Rows can only be added once onCreateView has set binding, so callers
 * register sheetCreatedListener, which onViewCreated invokes with the dialog so it can be filled.
 * Row sizes come from the shared LayoutParams fields, and onCreate gives them 8dp side margins. A
 * tapped row runs its listener and then dismisses the sheet, with IllegalStateException from
 * showing or dismissing swallowed.
 */
package app.ui.dialog;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selnevex.chat.R;
import com.selnevex.chat.util.ResourceUtils;

import app.databinding2.BottomSelectDialogBinding;

public class ActionSheetDialog extends BottomSheetDialogFragment {

    public BottomSelectDialogBinding binding;

    /**
     * These params objects are shared by all rows of a kind (56dp buttons, 0.5dp dividers, 6dp
     * spacers), so changing one field's margins changes every row that uses it.
     */
    public LinearLayout.LayoutParams buttonParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(56));
    public LinearLayout.LayoutParams dividerParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(0.5f));
    public LinearLayout.LayoutParams spacerParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(6));
    public LinearLayout.LayoutParams wrapParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // 创建ActionSheet的监听器
    public OnSheetCreatedListener sheetCreatedListener;

    /**
     * 创建一个新的ActionSheetDialog实例
     */
    public static ActionSheetDialog newInstance() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog();
        Bundle args = new Bundle();
        actionSheetDialog.setArguments(args);
        return actionSheetDialog;
    }

    /**
     * 创建一个项目
     */
    private TextView createItem(String name, View.OnClickListener listener) {
        // Needs binding to be set, so calling this before onCreateView throws
        // NullPointerException. The activity is the row's context.
        TextView textView = new TextView(getActivity());
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null listener gives a row that only closes the sheet.
                if (listener != null) {
                    listener.onClick(v);
                }
                try {
                    dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                    // ignore
                }
            }
        });
        //set Ripple
        TypedValue value = new TypedValue();
        // Resolves the theme's selectableItemBackground so the row shows a touch ripple; without
        // an activity the row gets no background. addItem and addCancelItem replace this
        // background with setBackgroundResource.
        if (getActivity() != null) {
            Resources.Theme theme = getActivity().getTheme();
            getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            TypedArray typedArray = theme.obtainStyledAttributes(value.resourceId, new int[]{android.R.attr.selectableItemBackground});
            Drawable drawable = typedArray.getDrawable(0);
            typedArray.recycle();
            textView.setBackground(drawable);
        }
        binding.rootLayout.addView(textView, buttonParams);
        return textView;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Any IllegalStateException from the superclass dismiss is dropped, so a late dismiss
        // cannot crash.
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Side margins are written into the shared params once per instance, before any row is
        // added.
        int dp8 = ResourceUtils.dpToPx(8);
        buttonParams.setMarginEnd(dp8);
        buttonParams.setMarginStart(dp8);
        dividerParams.setMarginEnd(dp8);
        dividerParams.setMarginStart(dp8);
        wrapParams.setMarginEnd(dp8);
        wrapParams.setMarginStart(dp8);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = BottomSelectDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the first point where binding exists, so the listener is where rows should be
        // added.
        if (sheetCreatedListener != null) {
            sheetCreatedListener.onSheetCreated(this);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing after state has been saved throws IllegalStateException, which is dropped
            // here, so the sheet just does not appear.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            if (isAdded()) {
            }
        }
    }

    /**
     * 添加一个空隙
     */
    public ActionSheetDialog addSpacer() {
        View view = new View(getActivity());
        binding.rootLayout.addView(view, spacerParams);
        return this;
    }

    /**
     * 添加一个分隔线
     */
    public ActionSheetDialog addDivider() {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.parseColor("#FFE6E6E6"));
        binding.rootLayout.addView(view, dividerParams);
        return this;
    }

    /**
     * 添加一个项目
     */
    public ActionSheetDialog addItem(String name, View.OnClickListener listener, int textColorRes, int bgRes) {
        // Styles the row after createItem has added it: fake bold text at 18sp, text colours from
        // a colour state list resource, and a background resource that replaces the ripple.
        TextView textView = createItem(name, listener);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(ResourceUtils.getColorStateList(textColorRes));
        textView.setTextSize(18);
        textView.setBackgroundResource(bgRes);
        return this;
    }

    /**
     * 添加一个取消项目
     */
    public ActionSheetDialog addCancelItem(String text, View.OnClickListener listener) {
        TextView textView = createItem(text, listener);
        textView.setTextColor(ResourceUtils.getColorStateList(R.color.selector_cancel_tint));
        textView.setTextSize(18);
        textView.setBackgroundResource(R.drawable.dialog_bg_corner_16dp);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Fresh params give only the cancel row an 8dp bottom margin, leaving the shared
        // buttonParams unchanged. setLayoutParams swaps them in after createItem has added the
        // row.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(56));

        int dp8 = ResourceUtils.dpToPx(8);
        ((LinearLayout.LayoutParams) lp).setMarginEnd(dp8);
        ((LinearLayout.LayoutParams) lp).setMarginStart(dp8);
        ((LinearLayout.LayoutParams) lp).bottomMargin = dp8;

        textView.setLayoutParams(lp);
        return this;
    }

    /**
     * 用于Sheet创建的监听器接口
     */
    public interface OnSheetCreatedListener {
        /**
         * Called from onViewCreated with the dialog whose rows should be added.
         */
        void onSheetCreated(ActionSheetDialog dialog);
    }
}
