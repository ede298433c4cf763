/*
 * Holds the progress bar, the root ConstraintLayout and the VoiceLineView of the
 * view_recorder_wave layout, which a subclass constructor assigns once. Callers create it with the
 * static inflate methods, which inflate that layout by id through ViewDataBinding.inflateInternal
 * and cast the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;
import com.selnevex.chat.widget.recoder.VoiceLineView;

public abstract class RecorderWaveBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final VoiceLineView voiceLine;

    /**
     * localFieldCount is passed straight to ViewDataBinding and gives the number of observable
     * fields the subclass tracks.
     */
    protected RecorderWaveBinding(Object bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , ConstraintLayout rootLayout
        , VoiceLineView voiceLine
        ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.voiceLine = voiceLine;
    }

    @NonNull
    public static RecorderWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecorderWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecorderWaveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_recorder_wave, root, attachToRoot, bindingComponent);
    }

}
